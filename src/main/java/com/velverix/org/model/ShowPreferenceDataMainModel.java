package com.velverix.org.model;

/**
 * Response wrapper for the saved profile and preferences, a message, an int status and an int
 * datetimestatus (0 when no free dates are saved yet).
 */
public class ShowPreferenceDataMainModel {
    private ShowPreferenceDataModel response;
    private String message;
    private int status;
    private int datetimestatus;

    public ShowPreferenceDataModel getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public int getDatetimestatus() {
        return datetimestatus;
    }
}
