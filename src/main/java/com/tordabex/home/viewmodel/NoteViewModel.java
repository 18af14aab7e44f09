/*
 * Keeps private notes in a local database and reports the results of loading, saving and deleting
 * them through LiveData fields that the UI observes. Each database operation runs in a Flowable on
 * the io scheduler and delivers its outcome on the Android main thread, where the matching
 * LiveData is set. Saving matches a note by its time value, deleting matches by id, and loaded
 * lists are ordered newest first. It also fetches the user's info over the network and stores it
 * through AppConfig.
 */
package com.tordabex.home.viewmodel;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.tordabex.base.AppConfig;
import com.tordabex.base.net.BaseBean;
import com.tordabex.base.net.BaseCallback;
import com.tordabex.base.net.OkHttpHelp;
import com.tordabex.base.net.UrlHelper;
import com.tordabex.bean.UserBean;
import com.tordabex.home.Utils.AppUtils;
import com.tordabex.home.dao.PrivateNote;
import com.tordabex.home.dao.PrivateNoteDao;
import com.tordabex.home.dao.base.BaseRoomDatabase;
import com.tordabex.utils.Helper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NoteViewModel extends ViewModel {
    private final String tag = NoteViewModel.class.getSimpleName();

    /**
     * Receives the parsed user after a successful loadUserInfo call.
     */
    private MutableLiveData<UserBean> user = new MutableLiveData<>();

    public MutableLiveData<List<PrivateNote>> getNotes() {
        return notes;
    }

    /**
     * Holds the last loaded list sorted newest first, an empty list when no notes exist, or null
     * when the load threw.
     */
    private MutableLiveData<List<PrivateNote>> notes = new MutableLiveData<>();

    /**
     * True after a note was found and deleted; false when the id matched nothing or the database
     * work threw.
     */
    private MutableLiveData<Boolean> deleteResult = new MutableLiveData<>();


    public MutableLiveData<Boolean> getDeleteResult() {
        return deleteResult;
    }

    public MutableLiveData<Boolean> getSaveResult() {
        return saveResult;
    }

    /**
     * True once saveNote inserted or updated the note, false when the database work threw.
     */
    private MutableLiveData<Boolean> saveResult = new MutableLiveData<>();

    /**
     * 获取所有私密便签
     */
    @SuppressLint("CheckResult")
    public void loadNotes() {
        // The read and the sort run on an io thread through subscribeOn, and only the setValue
        // calls run on the main thread through observeOn.
        Flowable.create(new FlowableOnSubscribe<List<PrivateNote>>() {
            @Override
            public void subscribe(FlowableEmitter<List<PrivateNote>> emitter) throws Exception {
                PrivateNoteDao privateNoteDao = BaseRoomDatabase.getInstance(AppUtils.getContext()).getPrivateNoteDao();
                List<PrivateNote> allPrivateNotes = privateNoteDao.getAll();
                // An empty list skips sorting but is still emitted, so observers get an empty list
                // rather than null.
                if (!allPrivateNotes.isEmpty()) {
                    Collections.sort(allPrivateNotes, new Comparator<PrivateNote>() {
                        @Override
                        public int compare(PrivateNote o1, PrivateNote o2) {
                            // Arguments are swapped to sort by time in descending order, so notes
                            // with times 100, 300 and 200 come out as 300, 200, 100.
                            return Long.compare(o2.getTime(), o1.getTime());
                        }
                    });
                }
                emitter.onNext(allPrivateNotes);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<PrivateNote>>() {
            @Override
            public void accept(List<PrivateNote> privateNotes) throws Exception {
                notes.setValue(privateNotes);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Null tells observers the load failed, which is distinct from an empty list of
                // notes.
                notes.setValue(null);
            }
        });
    }

    /**
     * 保存私密便签
     *
     * @param note 要保存的便签
     */
    @SuppressLint("CheckResult")
    public void saveNote(PrivateNote note) {
        Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                PrivateNoteDao privateNoteDao = BaseRoomDatabase.getInstance(AppUtils.getContext()).getPrivateNoteDao();
                // The note's time serves as its lookup key: a stored row with the same time makes
                // this an edit, and no match makes it a new insert.
                PrivateNote privateNote = privateNoteDao.findByTime(note.getTime());
                if (privateNote != null) {
                    // An edited note gets the current time, which changes the caller's object in
                    // place and puts it first in the next newest-first load.
                    note.setTime(System.currentTimeMillis());
                    privateNoteDao.update(note);
                } else {
                    privateNoteDao.insert(note);
                }
                // An exception thrown by the DAO before this point goes to the error consumer
                // instead, which sets saveResult to false.
                emitter.onNext(true);
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean result) throws Exception {
                Log.e(tag, "保存私密便签成功");
                saveResult.setValue(true);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e(tag, "保存私密便签失败"+throwable.getMessage());
                saveResult.setValue(false);
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void loadUserInfo() {
        // Sends an empty body to the user info endpoint and parses the response data from JSON
        // into a UserBean.
        OkHttpHelp.request(UrlHelper.getUserInfoUrl, "", new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean obj) {
                // Empty data is ignored, which leaves both the stored user and the LiveData
                // unchanged.
                if (Helper.isNotEmpty(obj.getData())) {
                    UserBean userBean = JSON.parseObject(obj.getData(), UserBean.class);
                    // The user is persisted through AppConfig as well as posted to the LiveData.
                    AppConfig.saveUser(userBean);
                    user.setValue(userBean);
                }
            }

            // Failures are dropped silently, and the user LiveData keeps its previous value.
            @Override
            public void onError(int errCode,String msg) {
            }
        }));
    }

    /**
     * 删除私密便签
     *
     * @param noteId 要删除的便签id
     */
    @SuppressLint("CheckResult")
    public void deleteNote(int noteId) {
        Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                PrivateNoteDao privateNoteDao = BaseRoomDatabase.getInstance(AppUtils.getContext()).getPrivateNoteDao();
                // Deletion looks a note up by id, while saveNote looks it up by time.
                PrivateNote privateNote = privateNoteDao.findById(noteId);
                if (privateNote != null) {
                    privateNoteDao.delete(privateNote);
                    emitter.onNext(true);
                } else {
                    // A missing id is reported as false rather than as an error.
                    emitter.onNext(false);
                }
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean result) throws Exception {
                deleteResult.setValue(result);
                if (result) {
                    Log.e(tag, "删除便签成功");
                }else{
                    Log.e(tag, "删除便签失败");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                deleteResult.setValue(false);
                Log.e(tag, "删除便签失败");
            }
        });
    }
}
