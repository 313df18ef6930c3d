package com.velverix.org.model;

/**
 * Reply of "contactus": an int status (1 when the message was received) and the message to show.
 */
public class ConatctUsResponseModel {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
