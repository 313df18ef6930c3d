package com.velverix.org.model;

/**
 * Declares no fields or methods, so an instance carries no values.
 */
public class ConatctUsResponseModel {
}
