package com.tordabex.home.shelter.receivers;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import com.tordabex.home.shelter.util.ProfileUtils;

/**
 * The admin NewMainActivity names when it asks the system for a work profile. Once the system has
 * made the profile, this app is its owner and gets onProfileProvisioningComplete inside it: it sets
 * the profile up for the main user's screen and switches it on.
 */
public class ShelterDeviceAdminReceiver extends DeviceAdminReceiver {

    @Override
    public void onProfileProvisioningComplete(Context context, Intent intent) {
        super.onProfileProvisioningComplete(context, intent);
        ProfileUtils.setupProfile(context);
        ProfileUtils.activateProfile(context);
    }
}
