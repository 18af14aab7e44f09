/*
 * Static helpers for null and emptiness tests, for string comparison with optional trimming and
 * case folding, and for opening a URL through an ACTION_VIEW intent.
 */
package com.tordabex.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.location.appyincang64.R;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class Helper {

    /**
     * 字符串比较，区分大小写
     *
     * @param str1
     * @param str2
     * @param isCaseSensitive 为true时先分别去除两个字符串中的前导后导空字符再比较
     * @return
     */
    public static boolean equalsTrimmed(String str1, String str2, boolean isCaseSensitive) {
        // The third argument only switches trimming, and the comparison here is always
        // case-sensitive: (" a", "a", true) is true, but ("A", "a", true) is false.
        return equalsWithOptions(str1, str2, isCaseSensitive, false);
    }

    public static boolean equalsWithOptions(String str1, String str2, boolean isTrimmed, boolean isCaseInsensitive) {
        // Two nulls count as equal and exactly one null as unequal, so the trim and case branches
        // below never dereference null.
        if (isNull(str1) && isNull(str2)) {
            return true;
        }

        if ((isNull(str1) && isNotNull(str2)) || (isNull(str2) && isNotNull(str1))) {
            return false;
        }

        if (isTrimmed) {
            if (isCaseInsensitive) {
                return str1.trim().toLowerCase().equals(str2.trim().toLowerCase());
            } else {
                return str1.trim().equals(str2.trim());
            }
        } else {
            if (isCaseInsensitive) {
                return str1.toLowerCase().equals(str2.toLowerCase());
            } else {
                return str1.equals(str2);
            }
        }
    }

    /**
     * 判断obj是否为空
     *
     * @param obj
     * @return
     */
    @SuppressWarnings("unchecked")
    public static boolean isEmpty(Object obj) {
        boolean b = false;

        if (isNull(obj)) {
            b = true;
            return b;
        }

        // Only exact sentinels count as empty: "" but not " ", Long.MIN_VALUE and
        // Integer.MIN_VALUE but not 0, a Date at epoch millisecond 0, and collections, maps and
        // JSON objects with no entries; any other object is empty only when its toString() is "".
        if (obj instanceof String) {
            b = ((String) obj).equals("");
        } else if (obj instanceof Date) {
            long time = ((Date) obj).getTime();
            if (time == 0) {
                b = true;
            }
        } else if (obj instanceof Long) {
            long l = ((Long) obj).longValue();
            if (l == Long.MIN_VALUE) {
                b = true;
            }
        } else if (obj instanceof Integer) {
            int i = ((Integer) obj).intValue();
            if (i == Integer.MIN_VALUE) {
                b = true;
            }
        } else if (obj instanceof Collection) {
            int size = ((Collection) obj).size();
            if (size == 0) {
                b = true;
            }
        } else if (obj instanceof Map) {
            int size = ((Map) obj).size();
            if (size == 0) {
                b = true;
            }
        } else if (obj instanceof JSONObject) {
            Iterator iter = ((JSONObject) obj).keys();
            if (!iter.hasNext()) {
                b = true;
            }
        } else {
            b = obj.toString().equals("");
        }

        return b;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    public static boolean isNotNull(Object obj) {
        return !isNull(obj);
    }

    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK lets the call work from a non-Activity context such as the
            // application object.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as no app handling the URI, is logged and reported with a short
            // toast instead of being thrown.
            e.printStackTrace();
            Toast.makeText(context, R.string.task_open_browser_fail,
                    Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }
}
