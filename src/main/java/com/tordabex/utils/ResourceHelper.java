/*
 * Looks up a string resource by id through AssistantApp.getApp().
 */
package com.tordabex.utils;

import com.tordabex.AssistantApp;

public class ResourceHelper {

    public static String getString2(int id){
        return AssistantApp.getApp().getString(id);
    }
}
