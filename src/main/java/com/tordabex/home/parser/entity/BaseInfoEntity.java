package com.tordabex.home.parser.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the base-info sheet. Type 0 is a plain info row and type 1 a signature row; name and
 * info are shown, title and content are what a tap shares (the same texts).
 */
public final class BaseInfoEntity implements MultiItemEntity {

    public final int type;

    public final String name;

    public final String info;

    public final String title;

    public final String content;

    public BaseInfoEntity(int type, String name, String info) {
        this.type = type;
        this.name = name;
        this.info = info;
        this.title = name;
        this.content = info;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
