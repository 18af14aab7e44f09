/*
 * Wraps a File together with its absolute path, a checked flag and child counts that stay null
 * until set. Name and directory status are read from the file system on each call. Parceling
 * writes the path, the flag and the two counts in that order, and the Parcel constructor reads
 * them back in the same order, rebuilding the File from the path.
 */
package com.tordabex.home.fileselector.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * One entry (file or folder) of the file selector list. Parcelable so the selection can be put in
 * a result Intent.
 */
public class EssFile implements Parcelable {

    /**
     * Stored separately because it is what gets parceled.
     */
    private final String absolutePath;
    private final File file;
    private boolean checked = false;
    //文件夹内的文件数、文件夹数，未统计时为null
    private String childFileCount;
    /**
     * Set only together with the file count through setChildCounts.
     */
    private String childFolderCount;

    public EssFile(File file) {
        this.file = file;
        this.absolutePath = file.getAbsolutePath();
    }

    protected EssFile(Parcel in) {
        absolutePath = in.readString();
        // Only the path crosses the parcel; the File is created again on the receiving side.
        file = new File(absolutePath);
        // The flag travels as one byte, 1 for checked and 0 otherwise.
        checked = in.readByte() != 0;
        childFileCount = in.readString();
        // Reads must follow the write order in writeToParcel, or the fields would swap.
        childFolderCount = in.readString();
    }

    public static final Creator<EssFile> CREATOR = new Creator<EssFile>() {
        @Override
        public EssFile createFromParcel(Parcel in) {
            return new EssFile(in);
        }

        @Override
        public EssFile[] newArray(int size) {
            return new EssFile[size];
        }
    };

    public String getName() {
        return file.getName();
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public File getFile() {
        return file;
    }

    public boolean isDirectory() {
        // Checks the disk each time, and is false for a path that no longer exists.
        return file.isDirectory();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getChildFileCount() {
        return childFileCount;
    }

    public String getChildFolderCount() {
        return childFolderCount;
    }

    public void setChildCounts(String childFileCount, String childFolderCount) {
        this.childFileCount = childFileCount;
        this.childFolderCount = childFolderCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(absolutePath);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeString(childFileCount);
        dest.writeString(childFolderCount);
    }
}
