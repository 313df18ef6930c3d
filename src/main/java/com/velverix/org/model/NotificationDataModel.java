package com.velverix.org.model;

/**
 * One notification: id, heading, message, logged_on time ("yyyy-MM-dd HH:mm:ss"), can_delete and
 * msg_read ("0" or "1"). counter is kept on the device only: UNDO sets it to 1 so that the
 * swiped row is not deleted on the server.
 */
public class NotificationDataModel {
    private String id;
    private String heading;
    private String message;
    private String logged_on;
    private String can_delete;
    private String msg_read;
    private int counter;

    public String getId() {
        return id;
    }

    public String getHeading() {
        return heading;
    }

    public String getMessage() {
        return message;
    }

    public String getLogged_on() {
        return logged_on;
    }

    public String getCan_delete() {
        return can_delete;
    }

    public String getMsg_read() {
        return msg_read;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }
}
