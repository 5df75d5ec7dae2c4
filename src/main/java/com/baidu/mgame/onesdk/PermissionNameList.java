/*
 * Holds two static permission-name lists filled once at class load: the must-have list stays
 * empty, and the normal list gets storage read/write and phone-state permissions.
 */
package com.baidu.mgame.onesdk;

import java.util.ArrayList;

/**
 * @name: PermissionNameList.java
 * @Description: 必须权限，普通权限列表
 */
public class PermissionNameList {
    /**
     * 运行必须的权限
     */
    private static ArrayList<String> mustPerList = new ArrayList<String>();
    /**
     * 允许征求提示的权限
     */
    private static ArrayList<String> normalPerList = new ArrayList<String>();

    static {

        normalPerList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        normalPerList.add("android.permission.READ_EXTERNAL_STORAGE");
        normalPerList.add("android.permission.READ_PHONE_STATE");
    }

    /**
     * 获取不可拒绝权限
     * @return ArrayList<String>
     */
    public static ArrayList<String> getMustList(){
        // Returns the live list, not a copy, so a caller's changes are seen by every later caller.
        return mustPerList;
    }

    /**
     * 获取普通权限
     * @return ArrayList<String>
     */
    public static ArrayList<String> getNormalList(){
        return normalPerList;
    }
}
