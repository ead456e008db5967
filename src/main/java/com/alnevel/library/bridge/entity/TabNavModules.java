package com.alnevel.library.bridge.entity;

import java.util.ArrayList;
import java.util.List;

/** The home screen's tiles and the data blocks that fill its paper list. */
public class TabNavModules {
    /**
     * Both lists start empty and stay non-null unless a setter is given null.
     */
    private List<TabNavEntity> modules = new ArrayList<>();
    private List<DataBlockEntity> dataBlocks = new ArrayList<>();

    /**
     * Returns the list itself; changes made through it change this object.
     */
    public List<TabNavEntity> getModules() {
        return modules;
    }

    public void setModules(List<TabNavEntity> modules) {
        this.modules = modules;
    }

    public List<DataBlockEntity> getDataBlocks() {
        return dataBlocks;
    }

    public void setDataBlocks(List<DataBlockEntity> dataBlocks) {
        this.dataBlocks = dataBlocks;
    }

}
