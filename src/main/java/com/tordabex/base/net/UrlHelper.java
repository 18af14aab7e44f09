/*
 * Holds the endpoint URLs as constants, each being baseUrl followed by a relative path, so
 * changing the base moves all of them at once. All the values are computed when the class first
 * loads. Aliases are plain references to one constant, so editing the source constant changes all
 * of its aliases.
 */
package com.tordabex.base.net;

/**
 * The app's server endpoints. The base URL is a setting: the system property "backend.url"
 * (ending in "/"), by default the backend stand-in on this machine. Several names that callers use
 * for one endpoint name the same path.
 */
public class UrlHelper {

    public static final String baseUrl = System.getProperty("backend.url", "http://localhost:8391/");

    // 设备令牌
    public static final String TOKEN_URL = baseUrl + "user/token";
    // 设备登录，返回应用配置
    public static final String CONFIG_URL = baseUrl + "app/config";
    // 短信验证码与验证码登录
    public static final String smsCodeUrl = baseUrl + "user/smsCode";
    public static final String loginUrl = baseUrl + "user/smsLogin";
    // 用户信息
    public static final String USER_INFO = baseUrl + "user/info";
    /**
     * USER_INFO_URL, userInfo and getUserInfoUrl are the same string as USER_INFO, so requests
     * through any of them reach one endpoint.
     */
    public static final String USER_INFO_URL = USER_INFO;
    public static final String userInfo = USER_INFO;
    public static final String getUserInfoUrl = USER_INFO;
    // 注销账号
    public static final String CANCEL_ACCOUNT = baseUrl + "user/cancel";
    // 邀请码与分享
    public static final String INVITE_CODE_URL = baseUrl + "user/inviteCode";
    public static final String SHARE_URL = baseUrl + "user/share";
    // 我邀请成功的好友列表、填写好友邀请码
    public static final String INVITE_PEOPLE_URL = baseUrl + "user/invitePeople";
    public static final String INPUT_INVITE_CODE_URL = baseUrl + "user/inputInviteCode";
    // 试用、会员时间领取
    public static final String CLAIM_TRIAL = baseUrl + "vip/claimTrial";
    /**
     * CLAIM_TRIAL, FREE_TRIAL, USE_VIP and RECEIVE_VIP_TIME are four distinct paths, unlike the
     * aliased groups.
     */
    public static final String FREE_TRIAL = baseUrl + "vip/freeTrial";
    public static final String USE_VIP = baseUrl + "vip/use";
    public static final String RECEIVE_VIP_TIME = baseUrl + "vip/receiveTime";
    // 充值项与支付方式
    public static final String PAYMENT_LIST = baseUrl + "pay/list";
    /**
     * Six aliases, from PAYMENT_LIST_URL to payDataUrl, all resolve to pay/list.
     */
    public static final String PAYMENT_LIST_URL = PAYMENT_LIST;
    public static final String PAYMENT_INFO = PAYMENT_LIST;
    public static final String paymentInfo = PAYMENT_LIST;
    public static final String paymentInfoUrl = PAYMENT_LIST;
    public static final String rechargeItemsUrl = PAYMENT_LIST;
    public static final String payDataUrl = PAYMENT_LIST;
    // 下单
    public static final String CREATE_ORDER = baseUrl + "pay/createOrder";
    /**
     * CREATE_ORDER_URL, payOrder and paySubmitUrl all resolve to pay/createOrder, while
     * PAY_SUCCESS_URL below is a separate path.
     */
    public static final String CREATE_ORDER_URL = CREATE_ORDER;
    public static final String payOrder = CREATE_ORDER;
    public static final String paySubmitUrl = CREATE_ORDER;
    public static final String PAY_SUCCESS_URL = baseUrl + "pay/success";
    // 支付宝签约（自动续费）
    public static final String SIGN_INFO = baseUrl + "pay/signInfo";
    public static final String ALIPAY_SIGN = baseUrl + "pay/alipaySign";
    public static final String TERMINATE_CONTRACT = baseUrl + "pay/terminateContract";
    // 上报、反馈、问题
    public static final String POST_INSTALL_APP = baseUrl + "app/install";
    public static final String FEEDBACK = baseUrl + "feedback/submit";
    public static final String SUBMIT_QUESTION = baseUrl + "feedback/question";
    // 版本更新
    public static final String updateUrl = baseUrl + "app/update";
}
