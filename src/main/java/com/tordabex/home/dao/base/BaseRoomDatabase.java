/*
 * Declares the Room database with the PrivateNote entity at version 1 and hands out a single
 * process-wide instance, built lazily on the first request.
 */
package com.tordabex.home.dao.base;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.tordabex.home.dao.PrivateNote;
import com.tordabex.home.dao.PrivateNoteDao;

/**
 * description: Room数据库工具类
 */
@Database(
        entities = {PrivateNote.class},
        version = 1,
        exportSchema = false
)
public abstract class BaseRoomDatabase extends RoomDatabase {
    private static BaseRoomDatabase instance;
    /**
     * 修饰方法的时候，添加了 Synchronized，
     * 则表示线程安全，不会获取到异步线程中的过度处理的instance实体类，
     * 如果没有添加，则表示多线程模式下，会获取到中间变量导致空指针或者读取的数据不完整*/
    public static synchronized BaseRoomDatabase getInstance(Context context) {
        // The builder gets the application context, so the context passed in is not kept by the
        // singleton. fallbackToDestructiveMigration drops and recreates the tables when no
        // migration covers a version change, so stored notes are lost in that case.
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(),
                            BaseRoomDatabase.class, "base_room_database")
                    //版本升级出现问题，重新匹配版本
                    .fallbackToDestructiveMigration()
                    //创建对应的数据库
                    .build();
        }
        return instance;
    }

    /**获取 笔记的数据层*/
    public abstract PrivateNoteDao getPrivateNoteDao();
}
