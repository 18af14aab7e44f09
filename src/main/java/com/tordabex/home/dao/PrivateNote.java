/*
 * A serializable note row for the PrivateNote table, with a generated int id, a title, body text
 * and a long time value. Room reads and writes these fields through the plain getters and setters
 * when it stores and rebuilds notes.
 */
package com.tordabex.home.dao;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * @description: 笔记的实体类
 */
@Entity
public class PrivateNote implements Serializable {

    /**
     * A new note should keep 0 here, because the insert statement's nullif(?, 0) then lets SQLite
     * assign the next id; any nonzero value is stored as given.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    /**笔记的标题*/
    @ColumnInfo
    private String title;

    /**笔记的内容*/
    @ColumnInfo
    private String content;

    /**笔记的时间*/
    @ColumnInfo
    private long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "PrivateNote{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", time=" + time +
                '}';
    }
}
