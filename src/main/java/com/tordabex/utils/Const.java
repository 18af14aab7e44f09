/*
 * Declares an empty class with no fields or methods.
 */
package com.tordabex.utils;

public class Const {
}
