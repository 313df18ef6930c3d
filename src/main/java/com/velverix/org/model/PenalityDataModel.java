package com.velverix.org.model;

/**
 * One penalty card: its type ("1" yellow, "2" red) and the reason it was issued.
 */
public class PenalityDataModel {
    private String card_type;
    private String reason_for_issue;

    public String getCard_type() {
        return card_type;
    }

    public String getReason_for_issue() {
        return reason_for_issue;
    }
}
