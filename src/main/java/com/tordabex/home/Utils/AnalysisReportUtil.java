/*
 * Builds event payloads from caller fields plus device details read from AppDataInstance and
 * DeviceUtil, and sends them over HTTP. Event logs go through postEventLog, which DES-encrypts the
 * JSON, hex-encodes it and posts it wrapped as {"data": hex}. Ad events go through reportAdEvent
 * as plain signed JSON, and payment errors go through reportPayError to payMonitorUrl. Every
 * sender returns silently when NetWorkHelper reports no network, and responses are ignored, so
 * nothing is queued or retried beyond OkGo's retry count.
 */
package com.tordabex.home.Utils;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tordabex.AssistantApp;
import com.tordabex.base.net.BaseBean;
import com.tordabex.base.net.BaseCallback;
import com.tordabex.base.net.OkHttpHelp;
import com.tordabex.base.net.UrlHelper;
import com.tordabex.utils.AppDataInstance;
import com.tordabex.utils.DesInfoMation;
import com.tordabex.utils.DeviceHelper;
import com.tordabex.utils.NetWorkHelper;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.location.appyincang64.R;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;

public class AnalysisReportUtil {


    public final static String baseUrl = UrlHelper.baseUrl;

    /**
     * Target of reportPayError; it is not final, so it can be reassigned before a report.
     */
    public static String payMonitorUrl = "https://pay-monitor.example/dingdingMonitor/businessMonitor/payMonitor";

    /**
     * Session id put into reportEventWithSession payloads; it stays null until resetSessionId
     * runs.
     */
    private static String reportSessionId = null;

    /**
     * Same payload as buildReportJson, but it never adds the sign field.
     */
    public static String buildEventJson(String eventId, String adId, String adTime, String adCount, String positionId,
                                        String des) {
        return buildReportJson(eventId,adId,adTime,adCount,positionId,des,false);
    }

    /**
     * Nests three maps: event_data holds the five caller values, device holds identifiers and app
     * info, and device.analysis holds environment checks such as root, emulator, charging and
     * permissions. The sign is added at the root only when hasSign is true. Device values are read
     * from AppDataInstance at call time, so they are whatever it holds then.
     */
    public static String buildReportJson(String eventId, String adId, String adTime, String adCount, String positionId, String des,boolean hasSign) {
        Context context = AssistantApp.getApp().getApplicationContext();
        Map<String, Object> rootMap = new HashMap<>();
        Map<String, Object> eventDataMap = new HashMap<>();
        Map<String, Object> deviceMap = new HashMap<>();
        Map<String, Object> analysisMap = new HashMap<>();
        eventDataMap.put("ad_id", adId);
        eventDataMap.put("ad_time", adTime);
        eventDataMap.put("ad_count", adCount);
        eventDataMap.put("position_id", positionId);
        eventDataMap.put("description", des);
        deviceMap.put("client_id", AppDataInstance.getInstance().clientId);
        deviceMap.put("imei", AppDataInstance.getInstance().IMEI);
        deviceMap.put("oaid", AppDataInstance.getInstance().OAID);
        deviceMap.put("android_id", AppDataInstance.getInstance().AndroidId);
        deviceMap.put("mac", AppDataInstance.getInstance().MacAddress);
        deviceMap.put("sys_version_code", AppDataInstance.getInstance().SDKVersion);
        deviceMap.put("sys_version_name", AppDataInstance.getInstance().SDKIncremental);
        deviceMap.put("machine", AppDataInstance.getInstance().SystemModel);
        deviceMap.put("brand", Build.BRAND);
        deviceMap.put("channel", AppDataInstance.getInstance().ChannelName);
        deviceMap.put("app_version", AppDataInstance.getInstance().AppVersionName);
        deviceMap.put("app_package", AppDataInstance.getInstance().AppPackageName);
        deviceMap.put("app_name", context.getString(R.string.app_name));
        deviceMap.put("product_id", context.getString(R.string.pid));
        deviceMap.put("ua", AppDataInstance.getInstance().UserAgent);
        // The network value joins the APN type and the operator name with an underscore.
        deviceMap.put("network", AppDataInstance.getInstance().APNType + "_" + DeviceHelper.getOperatorName());
        analysisMap.put("aliLastModified", DeviceUtil.getAliLastModified(context));
        analysisMap.put("batteryLevel", DeviceUtil.getBatteryLevel(context));
        analysisMap.put("brightness", DeviceUtil.getBrightness(context));
        java.util.Map<String, Object> cellMap = new HashMap<>();
        final DeviceUtil.SimInfo simInfo = DeviceUtil.getSimInfo(context);
        // Cell id and area code go into a nested cell object under analysis.
        cellMap.put("CID", simInfo.cid);
        cellMap.put("LAC", simInfo.lac);
        analysisMap.put("cell", cellMap);
        analysisMap.put("hasLocationPermission", DeviceUtil.hasLocationPermission(context));
        analysisMap.put("hasSimCard", DeviceUtil.hasSimCard(context));
        analysisMap.put("hasStoragePermission", DeviceUtil.hasStoragePermission(context));
        analysisMap.put("isCharging", DeviceUtil.isCharging(context));
        analysisMap.put("isInEmulator", DeviceUtil.isInEmulator());
        analysisMap.put("isInVirtual", DeviceUtil.isInVirtual(AppDataInstance.getInstance().AppPackageName));
        analysisMap.put("isRoot", DeviceUtil.isRoot());
        analysisMap.put("isXposedExist", DeviceUtil.isXposedExist());
        analysisMap.put("qqLastModified", DeviceUtil.getQqLastModified(context));
        analysisMap.put("wxLastModified", DeviceUtil.getWxLastModified(context));
        deviceMap.put("analysis", analysisMap);
        rootMap.put("event_id", eventId);
        rootMap.put("event_data", eventDataMap);
        rootMap.put("device", deviceMap);
        if (hasSign) rootMap.put("sign", AppDataInstance.getInstance().sign);
        return JSON.toJSONString(rootMap);
    }

    private static void buildBundle(String id, String des) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("des", des);
    }

    /**
     * Call before reportEventWithSession; each call starts a new random UUID session.
     */
    public static void resetSessionId() {
        reportSessionId = UUID.randomUUID().toString();
    }

    public static void reportEventWithSession(String eventId, String description, String createTime) {
        // The position id is the first four characters of the event id, e.g. "1001005" gives
        // "1001"; ids shorter than four characters throw StringIndexOutOfBoundsException.
        String positionId = eventId.substring(0, 4);
        postEventLog(eventId, reportSessionId, createTime, positionId, description);
        buildBundle(eventId, description);
    }

    public static void reportEvent(Context context, String eventId, String des) {
        String positionId = eventId.substring(0, 4);
        String createTime = "";
        // Unlike the session variant, this sends an empty session id and creation time, and also
        // logs the event id through MobclickAgent.
        postEventLog(eventId, "", createTime, positionId, des);
        MobclickAgent.onEvent(context, eventId);
    }

    public static void postEventLog(String eventId, @Nullable String sessionId, @Nullable String createTime, String positionId, String des) {
        if (!NetWorkHelper.isNetworkAvailable()) return;
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // Fields shift into the ad slots: sessionId lands in ad_id, createTime in ad_time, and
        // ad_count is empty.
        String json = buildEventJson(eventId, sessionId, createTime, "", positionId, des);
        // The key is fetched from KeyUtils on each call; the ciphertext becomes hex text, so the
        // body is plain JSON holding one data string.
        String key = KeyUtils.getDesKey();
        try {
            byte[] encrypt = DesInfoMation.encrypt(json, key);
            String job = DesInfoMation.bytesToHexString(encrypt);
            Map<Object, Object> map = new HashMap<>();
            map.put("data", job);
            // OkGo retries a failed request up to twice; vapi and pkg are sent as request
            // parameters alongside the JSON body.
            OkGo.<String>post("https://eventlog.example/eventlog")
                    .retryCount(2)
                    .params("vapi", "1")
                    .params("pkg", AppDataInstance.getInstance().AppPackageName)
                    .upString(JSON.toJSONString(map), mediaType)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportPayError(String appId, String sellerId, String errorMsg) {
        if (!NetWorkHelper.isNetworkAvailable()) return;
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("paySellerId", sellerId);
        // errorMsg is prefixed with the app name, and the common request parameters from
        // OkHttpHelp are embedded as a JSON string under query.
        map.put("errorMsg", StringUtils.getString(R.string.app_name) + errorMsg);
        map.put("query", JSON.toJSONString(OkHttpHelp.getCommonParams()));
        String json = JSON.toJSONString(map);
        try {
            // Encrypted and hex-encoded like event logs, but with a fixed key instead of one from
            // KeyUtils.
            byte[] encrypt = DesInfoMation.encrypt(json, "YOUR_KEY");
            String job = DesInfoMation.bytesToHexString(encrypt);
            Map<Object, Object> map33 = new HashMap<>();
            map33.put("data", job);
            OkGo.<String>post(payMonitorUrl)
                    .retryCount(2)
                    .upString(JSON.toJSONString(map33), mediaType)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportAdEvent(String eventId, String description, @Nullable String createTime) {
        if (!NetWorkHelper.isNetworkAvailable()) return;
        // Unlike postEventLog, this sends unencrypted JSON with the sign to baseUrl plus
        // advert/addevent; createTime fills the ad_count slot, with null turned into an empty
        // string, while ad_id and ad_time stay empty.
        String json = buildReportJson(eventId, "", "", createTime != null ? createTime : "", eventId.substring(0, 4), description, true);
        try {
            OkHttpHelp.postJson(baseUrl + "advert/addevent", json, new BaseCallback(new BaseCallback.BaseInterface() {
                @Override
                public void onSuccess(BaseBean baseBean) {

                }

                @Override
                public void onError(int i, String errorMsg) {

                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Extending fastjson's TypeReference keeps Map<String, String> available at runtime, so it can
     * be passed to typed parse calls.
     */
    static class StringMapType extends TypeReference<Map<String, String>> {
    }
}
