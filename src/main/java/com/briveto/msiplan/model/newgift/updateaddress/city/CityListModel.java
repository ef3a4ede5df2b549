/*
 * Holds one city's name and ID, read-only and filled from outside.
 */
package com.briveto.msiplan.model.newgift.updateaddress.city;

/**
 * 一个城市
 */
public class CityListModel {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
