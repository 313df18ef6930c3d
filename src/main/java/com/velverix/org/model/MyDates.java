package com.velverix.org.model;

/**
 * Element type of the preferences screen's unused date list; nothing reads or fills it.
 */
public class MyDates {
}
