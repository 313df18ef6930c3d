package com.velverix.org.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper for the meeting place list, a message and an int status.
 */
public class LocationResponseMainModel {
    private List<LocationResponse> response = new ArrayList<>();
    private String message;
    private int status;

    public List<LocationResponse> getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
