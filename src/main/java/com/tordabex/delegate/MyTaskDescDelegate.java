/*
 * Rewrites an activity's task description so its label begins with the current virtual user's name
 * in square brackets, keeping its icon and primary color.
 */
package com.tordabex.delegate;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.os.Build;

import com.app.lib.client.hook.delegate.TaskDescriptionDelegate;
import com.app.lib.os.VUserManager;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MyTaskDescDelegate implements TaskDescriptionDelegate {

	@Override
	public ActivityManager.TaskDescription getTaskDescription(ActivityManager.TaskDescription taskDescription) {
		// A null description passes through as null, with no prefix added.
		if (taskDescription == null) {
			return null;
		}
		String userName = VUserManager.get().getUserName();
		String title = "[" + userName + "] ";
		// A null label counts as empty, so the result is just the prefix, e.g. user "u1" with
		// label "Notes" gives "[u1] Notes".
		String rawLabel = taskDescription.getLabel() != null ? taskDescription.getLabel() : "";
		// Prefix the label with the virtual user's name once
		if (!rawLabel.startsWith(title)) {
			return new ActivityManager.TaskDescription(title + rawLabel, taskDescription.getIcon(),
					taskDescription.getPrimaryColor());
		}
		// The label already starts with the prefix, so this object is returned unchanged and
		// repeated calls never stack prefixes.
		return taskDescription;
	}
}
