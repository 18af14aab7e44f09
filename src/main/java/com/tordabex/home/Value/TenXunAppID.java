package com.tordabex.home.Value;

/**
 * 腾讯 的对接AppID
 */
public class TenXunAppID {
}
