/*
 * Declares an empty holder class with no fields or methods.
 */
package com.tordabex.home;

public class GMAdManagerHolder {
}
