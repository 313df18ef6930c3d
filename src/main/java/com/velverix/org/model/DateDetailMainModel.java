package com.velverix.org.model;

/**
 * Response wrapper for one date's details, a message and an int status. The mutualLikes array of
 * the same reply is read straight from the JSON.
 */
public class DateDetailMainModel {
    private DateDetalDataModel response;
    private String message;
    private int status;

    public DateDetalDataModel getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
