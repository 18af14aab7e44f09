package com.tordabex.home.scanpay;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tordabex.base.net.BaseBean;
import com.tordabex.base.net.BaseCallback;
import com.tordabex.base.net.OkHttpHelp;
import com.tordabex.base.net.UrlHelper;
import com.blankj.utilcode.util.GsonUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 支付宝扫码支付下单服务。
 *
 * <p>向支付网关发送下单请求，成功后提取并返回支付宝二维码授权链接。
 * 调用成功则通过 callback.onSuccess 回调二维码链接；
 * URL 未找到、响应无效或网络失败时回调 callback.onFailure。
 *
 * @see #requestOrder(int, int, Callback)
 */
public class ScanPayOrderService implements ScanPayController.OrderService {

    /**
     * 构建下单请求参数。
     *
     * @param paymentId      签约 ID
     * @param rechargeItemId 产品 ID
     * @return 请求参数 Map，包含 paymentId、rechargeItemId、enableAliPayQrCode
     */
    static Map<String, Object> buildOrderParams(int paymentId, int rechargeItemId) {
        Map<String, Object> params = new HashMap<>();
        params.put("paymentId", paymentId);
        params.put("rechargeItemId", rechargeItemId);
        // This class always sends 1 here.
        params.put("enableAliPayQrCode", 1);
        return params;
    }

    /**
     * 从支付网关响应中提取支付宝二维码授权链接。
     *
     * <p>仅当 error 为 0 且 body 为支付宝二维码授权链接时匹配成功。
     * 其他情况返回 null。
     *
     * @param error 响应 error 字段（0 表示成功）
     * @param data  响应 data JSON 字符串（{@code {"body":"..."}}）
     * @return 支付宝二维码授权链接，或 null
     */
    @Nullable
    static String extractAlipayQrUrl(int error, @Nullable String data) {
        // A non-zero error or missing data counts as "no link", which the caller reports as a
        // failure.
        if (error != 0 || data == null || data.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = JSON.parseObject(data);
            if (json == null) return null;
            String body = json.getString("body");
            if (body == null || body.isEmpty()) return null;
            // Only links on the two Alipay QR hosts pass. Any other body is treated like a missing
            // one.
            if (!isAlipayQrUrl(body)) return null;
            return body;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 判断 URL 是否为支付宝二维码授权链接。
     *
     * <p>允许的前缀：{@code https://qr.alipay.com/} 或 {@code https://qr.alipaydev.com/}
     *
     * @param url 待校验链接
     * @return 是否匹配支付宝二维码授权链接
     */
    static boolean isAlipayQrUrl(@NonNull String url) {
        // Locale.US keeps lowercasing independent of the device locale; Turkish dotted i would
        // otherwise break the match. The trailing slash stops hosts that merely begin with these
        // names, such as qr.alipay.com.example, from matching.
        String lower = url.toLowerCase(Locale.US);
        return lower.startsWith("https://qr.alipay.com/")
                || lower.startsWith("https://qr.alipaydev.com/");
    }

    /**
     * 发送下单请求到支付网关，提取支付宝二维码链接后回调。
     *
     * <p>网络请求通过 {@link OkHttpHelp#post} 发送。
     * 请求失败、响应为空或 URL 验证失败都通过 callback.onFailure() 报告。
     *
     * @param paymentId      签约 ID
     * @param rechargeItemId 产品 ID
     * @param callback       用于成功（含 URL）或失败的回调
     */
    @Override
    public void requestOrder(int paymentId, int rechargeItemId,
                             @NonNull ScanPayController.OrderService.Callback callback) {
        // The params are sent as a JSON string body.
        String params = GsonUtils.toJson(buildOrderParams(paymentId, rechargeItemId));
        BaseCallback baseCallback = new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean result) {
                // Every path ends in exactly one callback: onSuccess with a checked link, or
                // onFailure for a null result, a rejected link or a network error.
                if (result == null) {
                    callback.onFailure();
                    return;
                }
                String url = extractAlipayQrUrl(result.getError(), result.getData());
                if (url == null) {
                    callback.onFailure();
                    return;
                }
                callback.onSuccess(url);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFailure();
            }
        });
        OkHttpHelp.post(UrlHelper.CREATE_ORDER, params, baseCallback);
    }
}
