package com.tordabex.utils;

/**
 * 对话框工具类
 */
public class DialogUtil{

}
