package com.tordabex.abs;

/**
 * 回调
 */
public interface Callback<T> {
}
