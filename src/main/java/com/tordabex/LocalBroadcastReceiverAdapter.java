/*
 * Declares an empty final class; it has no declared fields or methods.
 */
package com.tordabex;

public final class LocalBroadcastReceiverAdapter {
}
