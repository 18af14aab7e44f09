/*
 * Declares an empty final class with no fields or methods.
 */
package com.tordabex.home.parser.ui.activity;

public final class EmptyActivityMarker {
}
