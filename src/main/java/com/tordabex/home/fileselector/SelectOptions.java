package com.tordabex.home.fileselector;

/**
 * Options of the file selector, shared between {@link FileSelector} (which fills them) and
 * FileSelectorActivity (which reads them). {@link #getCleanInstance()} resets them for each start.
 */
public class SelectOptions {

    private static SelectOptions instance;

    //是否单选
    public boolean singleSelect = false;
    //最多可选数量，未设置时不限
    public int maxCount = Integer.MAX_VALUE;
    //文件类型 0：全部文件（只用到这一种）
    private int fileType = 0;
    private String defaultPath = null;
    //是否过滤隐藏文件
    private boolean filterHidden = true;

    public static SelectOptions getInstance() {
        if (instance == null) {
            instance = new SelectOptions();
        }
        return instance;
    }

    public static SelectOptions getCleanInstance() {
        instance = new SelectOptions();
        return instance;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    /**
     * @return the name suffixes to show; an empty array (type 0) shows every file.
     */
    public String[] getFileTypes() {
        return new String[0];
    }

    public int getMaxSelectable() {
        return maxCount;
    }

    public boolean getFilterFlag() {
        return filterHidden;
    }

    public String getDefaultPath() {
        return defaultPath;
    }
}
