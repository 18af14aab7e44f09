package com.tordabex.home.constant;

/**
 * description: SharedPreference相关的常量
 */
public interface SpConst {
}
