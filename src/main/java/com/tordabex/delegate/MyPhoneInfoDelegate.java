/*
 * Implements PhoneInfoDelegate while adding no members of its own.
 */
package com.tordabex.delegate;

import com.app.lib.client.hook.delegate.PhoneInfoDelegate;

public class MyPhoneInfoDelegate implements PhoneInfoDelegate {
}
