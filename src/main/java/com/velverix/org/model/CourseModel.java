package com.velverix.org.model;

/**
 * One course of the course list: its id (an integer as text) and its name.
 */
public class CourseModel {
    private String id;
    private String course_name;

    public String getId() {
        return id;
    }

    public String getCourse_name() {
        return course_name;
    }
}
