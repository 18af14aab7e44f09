package com.tordabex.utils;

/**
 * 其他工具类
 */
public class Utils {

}
