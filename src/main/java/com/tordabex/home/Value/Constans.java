/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.tordabex.home.Value;

public class Constans {
}
