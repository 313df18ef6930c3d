/*
 * Declares an empty public class with no fields or methods.
 */
package com.velverix.org.util;

public class TestDeMoc {
}
