/*
 * Gathers app, device, network and channel details and writes them into the shared AppDataInfoBean
 * through collectDeviceInfo, which calls each private reader once in a fixed order. Each reader
 * queries the Android framework through AssistantApp's application context, and several catch
 * their errors and fall back to an empty string, null or zero. The client id and udid are
 * generated once and persisted in default SharedPreferences, the OAID is only read from them, and
 * the OAID and MAC address are also kept in static fields. The udid step depends on AndroidId
 * having been stored earlier in the same pass.
 */
package com.tordabex.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.preference.PreferenceManager;

import com.tordabex.AssistantApp;
import com.tordabex.base.AppConfig;
import com.tordabex.home.Utils.AnalysisReportUtil;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

public class AppHelper {
    /**
     * Memory cache for getOaid; while it is empty, each call reads preferences again.
     */
    private static String oaid = "";//app安装OAID

    /**
     * Maps the active connection to an int code: 5 for a non-roaming LTE link, 4 or 6 for the
     * older mobile subtypes tested below, and 2 for Wi-Fi, no connection and anything else.
     * Example: a roaming LTE link fails the first test, matches neither list below, and falls
     * through to 2.
     */
    private static int getNetworkType() {
        ConnectivityManager connectivityManager;
        NetworkInfo info;
        connectivityManager = (ConnectivityManager) AssistantApp.getApp()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        info = connectivityManager.getActiveNetworkInfo();
        // No active network gives the same code, 2, as Wi-Fi.
        if (info == null) {
            return 2;
        } else {
            int netType = info.getType();
            if (netType == ConnectivityManager.TYPE_WIFI) {
                return 2;
            } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                int netSubtype = info.getSubtype();
                TelephonyManager tm = (TelephonyManager) AssistantApp.getApp().getSystemService(Context.TELEPHONY_SERVICE);
                if (netSubtype == TelephonyManager.NETWORK_TYPE_LTE
                        && !tm.isNetworkRoaming()) {
                    return 5;
                } else if (netSubtype == TelephonyManager.NETWORK_TYPE_UMTS
                        || netSubtype == TelephonyManager.NETWORK_TYPE_HSDPA
                        || netSubtype == TelephonyManager.NETWORK_TYPE_EVDO_0
                        && !tm.isNetworkRoaming()) {
                    return 4;
                } else if (netSubtype == TelephonyManager.NETWORK_TYPE_GPRS
                        || netSubtype == TelephonyManager.NETWORK_TYPE_EDGE
                        || netSubtype == TelephonyManager.NETWORK_TYPE_CDMA
                        && !tm.isNetworkRoaming()) {
                    return 6;
                } else {
                    return 2;
                }
            } else {
                return 2;
            }

        }

    }

    private static String getAndroidId() {
        // Uses ANDROID_ID unless it is null, empty or equal to the rejected constant; in those
        // cases it falls back to the persisted client id from getClientId.
        String androidId = Settings.System.getString(
                AssistantApp.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (null != androidId && !androidId.isEmpty() && !androidId.equals("0000000000000000"))
            return androidId;
        else
            return getClientId();
    }

    /**
     * 获取应用程序名称
     */
    private static String getAppName() {
        // Resolves the label resource id from this package's ApplicationInfo into a string; any
        // failure is printed and null is returned.
        String app_name = null;
        PackageManager pm = AssistantApp.getApp().getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(AssistantApp.getApp().getPackageName(), 0);
            app_name = AssistantApp.getApp().getResources().getString(packageInfo.applicationInfo.labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return app_name;
    }

    private static String getAppPackageName() {
        // Returns this package's name, or an empty string when the lookup fails or the name is
        // empty.
        String packName = "";
        try {
            PackageManager packageManager = AssistantApp.getApp().getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(AssistantApp.getApp().getPackageName(), 0);
            packName = packInfo.packageName;
            if (packName != null && packName.length() > 0) {
                return packName;
            } else {
                return "";
            }
        } catch (Exception e) {
            return packName;
        }
    }

    private static String getAppVersionName() {
        // versionName can be null when the manifest omits it; both that case and a failed lookup
        // give an empty string.
        String version = "";
        try {
            PackageManager packageManager = AssistantApp.getApp().getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(AssistantApp.getApp().getPackageName(), 0);
            version = packInfo.versionName;
            if (version != null && version.length() > 0) {
                return version;
            } else {
                return "";
            }
        } catch (Exception e) {
            return version;
        }
    }

    /**
     * 获取自定义id
     **/
    public static String getClientId() {
        // Created once, then reused. The first call stores an MD5 of a random UUID under
        // save_client_id and later calls read it back, so the id lasts until app data is cleared.
        String client_id = PreferenceManager.getDefaultSharedPreferences(AssistantApp.getApp()).getString("save_client_id", "");
        if (TextUtils.isEmpty(client_id)) {
            client_id = MD5Utils.md5(UUID.randomUUID().toString());
            // apply writes to disk asynchronously, but the in-memory preferences already hold the
            // value, so an immediate second call returns the same id.
            PreferenceManager.getDefaultSharedPreferences(AssistantApp.getApp()).edit().putString("save_client_id",
                    client_id).apply();
        }
        return client_id;
    }

    /**
     * Declares no methods.
     */
    public interface HandleOAIDCallback {
    }
    /**
     * 获取imei
     */
    private static String getImei() {
        // Returns the telephony device id, or an empty string when it is empty or the call throws.
        // getDeviceId can throw a SecurityException without the phone-state permission. The
        // failure is reported as event 3000003 only when AppConfig.getUser() is non-null.
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) AssistantApp.getApp().
                    getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
            if(Helper.isEmpty(imei)){
                return "";
            }
        } catch (Exception e) {
            if(AppConfig.getUser() != null){
                AnalysisReportUtil.reportEvent(AssistantApp.getApp(),"3000003","获取imei崩溃");
            }
            return "";
        }
        return imei;
    }

    /**
     * 得到手机mac地址
     */
    private static String getMacAddress() {
        // Reads the MAC once and caches it in Constants.macAddress. An empty or null result leaves
        // the cache empty, so the interface scan runs again on the next call.
        if (!TextUtils.isEmpty(Constants.macAddress))
            return Constants.macAddress;
        else {
            Constants.macAddress = readWlanMacAddress();
            return Constants.macAddress;
        }
    }

    /**
     * Finds the interface named wlan0, ignoring case, and formats its hardware address as
     * uppercase hex pairs joined by colons; e.g. bytes 0x0A and 0xFF give "0A:FF". Returns null
     * when wlan0 has no hardware address, and an empty string when wlan0 is absent or enumeration
     * throws.
     */
    private static String readWlanMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] hardwareAddress = ni.getHardwareAddress();
                if (hardwareAddress == null) {
                    return null;
                }
                StringBuilder buf = new StringBuilder();
                for (byte aHardwareAddress : hardwareAddress) {
                    buf.append(String.format("%02X:", aHardwareAddress));
                }
                // Drops the colon appended after the last byte; the length check keeps an empty
                // address array from throwing.
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * 获取oaid
     */
    private static String getOaid() {
        // Only reads the value stored under save_oaid; nothing in this class writes that key.
        if (!TextUtils.isEmpty(oaid))
            return oaid;
        else {
            oaid = PreferenceManager.getDefaultSharedPreferences(AssistantApp.getApp()).getString("save_oaid", "");
            return oaid;
        }

    }

    /**
     * 获取系统属性
     *
     * @param key 属性名
     * @return 属性值，失败时为 null
     */
    private static String getSystemProperty(String key) {
        // Calls the static android.os.SystemProperties.get(String) by reflection, passing the
        // class object as the receiver. Any failure, including a null result, returns null.
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class);
            String value = method.invoke(spClz, key).toString();
            return value;
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Android 系统版本号
     */
    private static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Android SDK版本号
     */
    private static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Hashes the first signing certificate with SHA-1 and renders the digest as uppercase hex
     * pairs joined by colons. A missing package or algorithm prints the stack trace and returns
     * null.
     */
    public static String getSignatureSha1() {
        try {
            PackageInfo packageInfo = AssistantApp.getApp()
                    .getPackageManager()
                    .getPackageInfo(
                            AssistantApp.getApp().getPackageName(),
                            PackageManager.GET_SIGNATURES);
            Signature sign = packageInfo.signatures[0];
            byte[] cert = sign.toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < publicKey.length; i++) {
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                // Pads single-digit values, so 0x05 becomes "05" rather than "5".
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                // Adds no colon after the last byte, so a 20-byte digest gives 59 characters: 40
                // hex digits and 19 colons.
                if (i != publicKey.length - 1)
                    hexString.append(":");
            }
            return hexString.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 高德地图 ApiKey
     */
    private static String getAmapApiKey() {
        // Reads the manifest meta-data entry com.amap.api.v2.apikey from this package's
        // ApplicationInfo.
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = AssistantApp.getApp().getPackageManager()
                    .getApplicationInfo(AssistantApp.getApp().getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return applicationInfo.metaData.getString("com.amap.api.v2.apikey");
    }


    /**
     * 手机型号
     */
    private static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 设备号
     */
    private static String getUdid() {
        // Returns the persisted udid or creates one. It hashes AndroidId with MD5 when that field
        // is set, otherwise a random UUID, and stores the result under save_udid.
        String udid = PreferenceManager.getDefaultSharedPreferences(AssistantApp.getApp()).getString("save_udid", "");
        if (TextUtils.isEmpty(udid)) {
            // Relies on collectDeviceInfo having set AndroidId first; without it, a random UUID is
            // hashed and that value is kept from then on.
            if (null != AppDataInstance.getInstance().AndroidId
                    && !AppDataInstance.getInstance().AndroidId.isEmpty())
                udid = MD5Utils.md5(AppDataInstance.getInstance().AndroidId);
            else
                udid = MD5Utils.md5(UUID.randomUUID().toString());
            PreferenceManager.getDefaultSharedPreferences(AssistantApp.getApp()).edit().putString("save_udid",
                    udid).apply();
        }

        return udid;
    }

    /**
     * 浏览器的user-agent
     */
    private static String getUserAgent() {
        // Builds a throwaway WebView on the application context only to read its default
        // user-agent string; failures are logged and give an empty string.
        String userAgent = "";

        try {
            WebView webView = new WebView(AssistantApp.getApp());
            userAgent = webView.getSettings().getUserAgentString();
        } catch (Exception e) {
            Log.e("TAG", "getUserAgent error: " + e.getMessage());
        }
        return userAgent;
    }

    /**
     * 获取应用的版本号
     */
    private static long getVersionCode() {
        // Uses getLongVersionCode on API 28 and later, which includes the major version, and the
        // int versionCode before that. A failed lookup returns 0.
        Context context = AssistantApp.getApp();
        long versionCode = 0;
        long currentVersionCode = 0;
        PackageManager pm = context.getApplicationContext().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= 28) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        currentVersionCode = versionCode;
        return currentVersionCode;
    }


    /**
     * 获取设备信息
     */
    public static void collectDeviceInfo() {
        // Fills the bean fields one after another. AndroidId must be set before the UUID line,
        // because getUdid reads it. If ANDROID_ID is rejected, getClientId runs twice and both
        // calls return the same stored id.
        AppDataInstance.getInstance().AppVersionName = AppHelper.getAppVersionName();
        AppDataInstance.getInstance().AppName = AppHelper.getAppName();
        AppDataInstance.getInstance().AppPackageName = AppHelper.getAppPackageName();
        AppDataInstance.getInstance().APNType = AppHelper.getNetworkType();
        AppDataInstance.getInstance().AndroidId = AppHelper.getAndroidId();
        AppDataInstance.getInstance().SDKIncremental = AppHelper.getReleaseVersion();
        AppDataInstance.getInstance().SystemModel = AppHelper.getSystemModel();
        AppDataInstance.getInstance().ChannelName = ChannelHelper.getChannelName();
        AppDataInstance.getInstance().IMEI = AppHelper.getImei();
        AppDataInstance.getInstance().OAID = AppHelper.getOaid();
        AppDataInstance.getInstance().MacAddress = AppHelper.getMacAddress();
        AppDataInstance.getInstance().UUID = AppHelper.getUdid();
        AppDataInstance.getInstance().SDKVersion = AppHelper.getSdkVersion();
        AppDataInstance.getInstance().UserAgent = AppHelper.getUserAgent();
        // Stores the meta-data key read by getAmapApiKey in the field named Surprise.
        AppDataInstance.getInstance().Surprise = AppHelper.getAmapApiKey();
        AppDataInstance.getInstance().VersionCode = AppHelper.getVersionCode();
        // Reads the ro.miui.ui.version.name property; the result is null when reflection fails.
        AppDataInstance.getInstance().RoMiui = AppHelper.getSystemProperty("ro.miui.ui.version.name");
        AppDataInstance.getInstance().sign = AppHelper.getSignatureSha1();
        AppDataInstance.getInstance().clientId = AppHelper.getClientId();
    }

}
