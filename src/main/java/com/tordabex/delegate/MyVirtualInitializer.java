/*
 * Passes the application and VirtualCore to BaseVirtualInitializer's constructor, adding no
 * behavior of its own.
 */
package com.tordabex.delegate;

import android.app.Application;

import com.app.lib.client.core.VirtualCore;

public class MyVirtualInitializer extends BaseVirtualInitializer {

    public MyVirtualInitializer(Application mApp, VirtualCore core) {
        super(mApp, core);
    }
}
