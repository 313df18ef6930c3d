package com.velverix.org.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper for the course list, a message and an int status.
 */
public class CourseList {
    private List<CourseModel> response = new ArrayList<>();
    private String message;
    private int status;

    public List<CourseModel> getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
