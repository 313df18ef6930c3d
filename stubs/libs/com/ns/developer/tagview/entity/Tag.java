/*
 * Stand-in for the Tag entity of the TagCloudLinkView library (com.ns.developer.tagview), which no
 * registry serves. One tag of a TagCloudLinkView.
 */
package com.ns.developer.tagview.entity;

public class Tag {

    private final String mText;

    public Tag(int id, String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
