package com.tordabex.home.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * description: 备忘录的操作接口
 */
@Dao
public interface PrivateNoteDao {
    /**取出添加的所有的笔记信息，按id倒序*/
    @Query("SELECT * FROM privatenote ORDER BY id DESC")
    List<PrivateNote> getAll();

    /**根据标题删除笔记*/
    @Query("DELETE FROM privatenote WHERE title = :filePath")
    void deleteByTitle(String filePath);

    /**删除指定的笔记*/
    @Delete
    void delete(PrivateNote privateNote);

    /**更新指定的笔记*/
    @Update
    void update(PrivateNote privateNote);

    /**添加笔记*/
    @Insert
    void insert(PrivateNote privateNote);

    /**根据时间找到对应的笔记*/
    @Query("SELECT * FROM privatenote WHERE time = :time")
    PrivateNote findByTime(long time);

    /**根据id找到对应的笔记*/
    @Query("SELECT * FROM privatenote WHERE id = :id")
    PrivateNote findById(int id);

    /**删除所有的笔记*/
    @Query("DELETE FROM privatenote")
    void deleteAll();
}
