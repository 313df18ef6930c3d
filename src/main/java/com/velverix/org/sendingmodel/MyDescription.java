package com.velverix.org.sendingmodel;

/**
 * Body of the description request: user id, height, about me, institute id, course id and the voice
 * note as base64. The field names are the keys sent.
 */
public class MyDescription {
    private String id;
    private String height;
    private String user_about_me;
    private String institute;
    private String course;
    private String voice;

    public void setId(String id) {
        this.id = id;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setUser_about_me(String user_about_me) {
        this.user_about_me = user_about_me;
    }

    public void setInstitute(String institute) {
        this.institute = institute;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }
}
