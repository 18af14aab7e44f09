package com.tordabex.home.fileselector.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One crumb of the breadcrumb bar: the shown name, the folder path it stands for (with a trailing
 * separator) and the list scroll offset to restore when that folder is shown again.
 */
public class BreadModel {

    private String curName;
    private String path;
    private int scrollOffset = 0;

    public BreadModel(String curName, String path) {
        this.curName = curName;
        this.path = path;
    }

    public String getCurName() {
        return curName;
    }

    public String getPath() {
        return path;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    /**
     * @return the crumbs of newModels beyond the length of oldModels (the deeper levels to append).
     */
    public static List<BreadModel> getNewBreadModels(List<BreadModel> oldModels, List<BreadModel> newModels) {
        List<BreadModel> result = new ArrayList<>();
        for (int i = oldModels.size(); i < newModels.size(); i++) {
            result.add(newModels.get(i));
        }
        return result;
    }

    /**
     * @return how many leading crumbs of both lists stand for the same folder.
     */
    public static int getSameCount(List<BreadModel> oldModels, List<BreadModel> newModels) {
        int count = 0;
        int size = Math.min(oldModels.size(), newModels.size());
        for (int i = 0; i < size; i++) {
            if (!oldModels.get(i).getPath().equals(newModels.get(i).getPath())) {
                break;
            }
            count++;
        }
        return count;
    }
}
