package com.velverix.org.model;

/**
 * One institute of the institute list: its id (an integer as text) and its name.
 */
public class Institute {
    private String id;
    private String institution_name;

    public String getId() {
        return id;
    }

    public String getInstitution_name() {
        return institution_name;
    }
}
