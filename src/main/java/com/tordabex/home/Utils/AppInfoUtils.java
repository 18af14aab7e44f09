/*
 * Empty utility class with no fields, methods or declared constructor.
 */
package com.tordabex.home.Utils;

public class AppInfoUtils {
}
