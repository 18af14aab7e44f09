package com.tordabex.utils;

/**
 * Description ： 位置计算工具类
 */
public class LocationUtils {

}
