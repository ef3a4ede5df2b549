/*
 * Holds one province's name and ID, read-only and filled from outside.
 */
package com.briveto.msiplan.model.newgift.updateaddress.province;

/**
 * 一个省份
 */
public class MapListModel {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
