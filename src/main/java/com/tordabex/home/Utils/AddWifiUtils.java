/*
 * Persists a list of WifiBean records as one JSON array string under key "wifi_str" in the
 * "wifiList" preferences file, and reads it back into beans. Load and save use the same four keys,
 * BSSID, MAC, SSID and Date, so renaming one side needs the other renamed too.
 */
package com.tordabex.home.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tordabex.bean.WifiBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddWifiUtils {
    public static List<WifiBean> loadWifiList(Context context){
        List<WifiBean> wifiList = new ArrayList<>();
        SharedPreferences sharedPreferences = context.getSharedPreferences("wifiList", Context.MODE_PRIVATE);
        String jsonWifiString = sharedPreferences.getString("wifi_str", "");
        // The default is an empty string, which is not null; parsing it throws JSONException, so
        // when nothing is saved the catch leaves the returned list empty.
        if (jsonWifiString != null) {
            try {
                JSONArray jsonArray = new JSONArray(jsonWifiString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    WifiBean wifiBean = new WifiBean(jsonObject.getString("BSSID"),
                            jsonObject.getString("MAC"), jsonObject.getString("SSID"), jsonObject.getString("Date"));
                    wifiList.add(wifiBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return wifiList;
    }

    public static void saveWifiList(Context context,List<WifiBean> wifiBeans){
        SharedPreferences sharedPreferences = context.getSharedPreferences("wifiList", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < wifiBeans.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("BSSID", wifiBeans.get(i).getBSSID());
                jsonObject.put("MAC", wifiBeans.get(i).getMAC());
                jsonObject.put("SSID", wifiBeans.get(i).getSSID());
                jsonObject.put("Date", wifiBeans.get(i).getDate());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Each save replaces the whole stored array; apply writes to disk in the background.
        editor.putString("wifi_str", jsonArray.toString());
        editor.apply();
    }
}
