package com.tordabex.home.Value;

/**
 * 百度 对接的AppID
 *
 */
public class BaiduAppID {
}
