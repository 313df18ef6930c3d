package com.velverix.org.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper for the ask out cards, a message and an int status.
 */
public class ProfileDataMainModel {
    private List<ProfileDataInnerObject> response = new ArrayList<>();
    private String message;
    private int status;

    public List<ProfileDataInnerObject> getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
