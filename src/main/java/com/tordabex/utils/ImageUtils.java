package com.tordabex.utils;

/**
 * Description ： 图片工具类
 */
public class ImageUtils {

}
