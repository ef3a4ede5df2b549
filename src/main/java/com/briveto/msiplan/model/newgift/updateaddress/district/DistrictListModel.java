/*
 * Holds one district's name and ID, read-only and filled from outside.
 */
package com.briveto.msiplan.model.newgift.updateaddress.district;

/**
 * 一个区县
 */
public class DistrictListModel {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
