/*
 * Holds two directory paths under the application's data directory, computed once when the
 * interface is first loaded.
 */
package com.tordabex.home.constant;

import com.tordabex.AssistantApp;

public interface PathConst {
    /**应用沙盒中 视频文件所在目录的路径*/
    String videoDir = AssistantApp.getApp().getApplicationInfo().dataDir+"/mediavideo/";
    /**应用沙盒中 图片文件所在目录的路径*/
    String photoDir = AssistantApp.getApp().getApplicationInfo().dataDir+"/mediaphoto/";
}
