/*
 * String constants for the upgrade code: two key names, a version flag and an upgrade file name.
 */
package com.alnevel.library.upgrade;

public class UpgradeConst {

    public static final String SOFTWARE_ID_KEY = "softwareId";
    public static final String VERSION_NUM_KEY = "versionNum";
    public static final String VERSION_FLAG = "0";
    public static final String UPGRADE_FILE_NAME = "upgrade";
}
