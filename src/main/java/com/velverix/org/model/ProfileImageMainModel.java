package com.velverix.org.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper for the user's photos, a message and an int status.
 */
public class ProfileImageMainModel {
    private List<ProfileImagesDataModel> response = new ArrayList<>();
    private String message;
    private int status;

    public List<ProfileImagesDataModel> getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
