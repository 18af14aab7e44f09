/*
 * Declares an empty utility class with no fields or methods.
 */
package com.tordabex.utils;

public class ByteUtil {
}
