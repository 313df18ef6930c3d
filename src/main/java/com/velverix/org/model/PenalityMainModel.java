package com.velverix.org.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper for the user's penalty cards, a message and an int status.
 */
public class PenalityMainModel {
    private List<PenalityDataModel> response = new ArrayList<>();
    private String message;
    private int status;

    public List<PenalityDataModel> getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
