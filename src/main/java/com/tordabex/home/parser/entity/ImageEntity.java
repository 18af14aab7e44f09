/*
 * Row of a grouped image list: header rows carry a folder name, image rows a file.
 */
package com.tordabex.home.parser.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.File;

public final class ImageEntity implements MultiItemEntity {

    public final boolean header;

    public final File file;

    public final String folderName;

    public ImageEntity(File file, String folderName, boolean header) {
        this.header = header;
        this.file = file;
        this.folderName = folderName;
    }

    @Override
    public int getItemType() {
        // Headers report view type -99 and image rows -100, so a multi-type adapter can choose a
        // layout per row.
        return header ? -99 : -100;
    }
}
