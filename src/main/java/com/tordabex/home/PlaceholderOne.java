/*
 * Empty final class: it has no fields or methods and cannot be subclassed.
 */
package com.tordabex.home;

public final class PlaceholderOne {
}
