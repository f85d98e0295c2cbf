/*
 * Empty class with no members, fields or methods at all.
 */
package com.prineza.motivationstories.utils;

public class Utils {
}
