package com.tordabex.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

public final class GlideApp {

    /**
     * Static helper only, so it is never instantiated.
     */
    private GlideApp() { }

    /**
     * This cast throws ClassCastException unless Glide is configured to produce GlideRequests
     * managers.
     */
    @NonNull
    public static GlideRequests getRequests(@NonNull Context context) {
        // Return the generated GlideRequests class instead of the normal RequestManager.
        return (GlideRequests)Glide.with(context);
    }
}
