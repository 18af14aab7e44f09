/*
 * Sends analytics events through MobclickAgent, tagging each one with the user's membership. The
 * four track methods differ only in parameter names. Each builds a one-entry map whose key is "会员"
 * when UserUtils reports VIP status 1 and "非会员" for any other status, with the second argument as
 * the value. It then sends the map under the first argument, using the context stored in AppUtils.
 */
package com.tordabex.home.Utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsUtils {

    public static void trackMemberEvent(String moduleId, String actionCode, String content) {
        Map<String, Object> map = new HashMap<>();
        String memberType = UserUtils.getVipStatus() == 1 ? "会员" : "非会员";
        map.put(memberType, actionCode);
        sendUmengEvent(resolveContext(), moduleId, content, map);
    }

    public static void trackMemberPageEvent(String pageId, String memberType, String pageDes) {
        Map<String, Object> map = new HashMap<>();
        String memberStatus = UserUtils.getVipStatus() == 1 ? "会员" : "非会员";
        map.put(memberStatus, memberType);
        sendUmengEvent(resolveContext(), pageId, pageDes, map);
    }

    public static void trackMemberActionEvent(String actionId, String memberAction, String actionDetail) {
        Map<String, Object> map = new HashMap<>();
        String memberStatus = UserUtils.getVipStatus() == 1 ? "会员" : "非会员";
        map.put(memberStatus, memberAction);
        sendUmengEvent(resolveContext(), actionId, actionDetail, map);
    }

    public static void trackMemberStateEvent(String stateId, String memberState, String stateDetail) {
        Map<String, Object> map = new HashMap<>();
        String memberStatus = UserUtils.getVipStatus() == 1 ? "会员" : "非会员";
        map.put(memberStatus, memberState);
        sendUmengEvent(resolveContext(), stateId, stateDetail, map);
    }

    private static Context resolveContext() {
        // Returns null until AppUtils.setContext has been called, so events sent before that carry
        // no context.
        return AppUtils.getContext();
    }

    // 发送统计数据
    public static void sendUmengEvent(Context context, String eventId, String eventName, Map<String, Object> map) {
        // Event ids need at least four characters, or substring throws.
        String positionId = eventId.substring(0, 4);
        MobclickAgent.onEventObject(context, eventId, map);
    }
}
