package com.velverix.org.model;

/**
 * One meeting place of the location list: its id (an integer as text) and its name.
 */
public class LocationResponse {
    private String location_id;
    private String location_name;

    public String getLocation_id() {
        return location_id;
    }

    public String getLocation_name() {
        return location_name;
    }
}
