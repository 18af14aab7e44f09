/*
 * Supplies the ComponentDelegate hooks that run before and after activity create, resume, pause
 * and destroy, around application creation, and when a broadcast is sent. Every body is empty, so
 * no hook changes the activity, application or intent it receives.
 */
package com.tordabex.delegate;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.app.lib.client.hook.delegate.ComponentDelegate;

public class MyComponentDelegate implements ComponentDelegate {
    @Override
    public void beforeActivityCreate(Activity activity) {

    }

    @Override
    public void beforeActivityResume(Activity activity) {

    }

    @Override
    public void beforeActivityPause(Activity activity) {

    }

    @Override
    public void beforeActivityDestroy(Activity activity) {

    }

    @Override
    public void afterActivityCreate(Activity activity) {

    }

    @Override
    public void beforeApplicationCreate(Application application) {

    }

    @Override
    public void afterActivityResume(Activity activity) {

    }

    @Override
    public void afterActivityPause(Activity activity) {

    }

    /**
     * Gets the Intent of a broadcast being sent, and the empty body neither reads nor changes it.
     */
    @Override
    public void onSendBroadcast(Intent intent) {

    }

    @Override
    public void afterApplicationCreate(Application application) {

    }

    @Override
    public void afterActivityDestroy(Activity activity) {

    }
}
