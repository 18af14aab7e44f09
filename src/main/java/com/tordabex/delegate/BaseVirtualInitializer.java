/*
 * Keeps the Application and VirtualCore given at construction. In the main-process callback it
 * installs the app's component, phone-info and task-description delegates and the crash handler on
 * that VirtualCore, each as a fresh instance per call.
 */
package com.tordabex.delegate;

import android.app.Application;

import com.app.lib.client.core.VirtualCore;

/**
 * Registers the app's delegates and crash handler with the virtual engine when it initializes.
 */
public class BaseVirtualInitializer extends VirtualCore.VirtualInitializer {

    protected final Application application;
    protected final VirtualCore virtualCore;

    public BaseVirtualInitializer(Application application, VirtualCore virtualCore) {
        this.application = application;
        this.virtualCore = virtualCore;
    }

    @Override
    public void onMainProcess() {
        virtualCore.setComponentDelegate(new MyComponentDelegate());
        virtualCore.setPhoneInfoDelegate(new MyPhoneInfoDelegate());
        virtualCore.setTaskDescriptionDelegate(new MyTaskDescDelegate());
        virtualCore.setCrashHandler(new BaseCrashHandler());
    }
}
