package com.velverix.org.model;

/**
 * Type of the home screen's unused ask out and match fields; nothing reads or fills them.
 */
public class AskoutDataModel {
}
