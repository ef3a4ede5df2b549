/*
 * Holds one street's name and ID, read-only and filled from outside.
 */
package com.briveto.msiplan.model.newgift.updateaddress.street;

/**
 * 一个街道
 */
public class StreetListModel {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
