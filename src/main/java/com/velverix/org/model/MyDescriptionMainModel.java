package com.velverix.org.model;

/**
 * Response wrapper for the saved description, a message and an int status.
 */
public class MyDescriptionMainModel {
    private MyDescriptionResponse response;
    private String message;
    private int status;

    public MyDescriptionResponse getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
