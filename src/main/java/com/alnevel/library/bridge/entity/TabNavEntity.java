/*
 * Holds one home-screen tile: its name, its icon and the ConfigListEntity list that says where a
 * tap leads. The empty constructor starts name as empty and configs as an empty list. The
 * three-argument constructor and the setters store what they are given, null included, and
 * getConfigs returns the held list itself.
 */
package com.alnevel.library.bridge.entity;

import java.util.ArrayList;

/** A tile of the home screen's navigation. */
public class TabNavEntity {
    public TabNavEntity() {
    }

    public TabNavEntity(String name, String icon, ArrayList<ConfigListEntity> configs) {
        this.name = name;
        this.icon = icon;
        this.configs = configs;
    }

    private String name = "";
    private String icon;
    private ArrayList<ConfigListEntity> configs = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public ArrayList<ConfigListEntity> getConfigs() {
        return configs;
    }

    public void setConfigs(ArrayList<ConfigListEntity> configs) {
        this.configs = configs;
    }

}
