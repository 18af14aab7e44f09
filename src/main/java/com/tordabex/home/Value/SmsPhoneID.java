package com.tordabex.home.Value;

/**
 * 短信验证码对接的APPID
 */
public class SmsPhoneID {
}
