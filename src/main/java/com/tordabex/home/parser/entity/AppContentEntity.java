package com.tordabex.home.parser.entity;

/**
 * One cell of the app's content grid: a name and its value. While loading is true the value is
 * still being worked out and a progress bar stands in for it.
 */
public final class AppContentEntity {

    public final String name;

    public String info;

    /**
     * 是否正在加载
     */
    public boolean loading;

    public AppContentEntity(String name, String info, boolean loading) {
        this.name = name;
        this.info = info;
        this.loading = loading;
    }
}
