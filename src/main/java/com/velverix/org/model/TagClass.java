package com.velverix.org.model;

/**
 * One tag shown in a tag view; only its name is read.
 */
public class TagClass {
    private String name;

    public String getName() {
        return name;
    }
}
