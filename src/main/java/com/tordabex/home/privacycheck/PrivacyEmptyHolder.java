/*
 * Declares a final class with no declared fields, constructors or methods.
 */
package com.tordabex.home.privacycheck;

public final class PrivacyEmptyHolder {
}
