package com.velverix.org.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper for the institute list, a message and an int status.
 */
public class InstituteList {
    private List<Institute> response = new ArrayList<>();
    private String message;
    private int status;

    public List<Institute> getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
