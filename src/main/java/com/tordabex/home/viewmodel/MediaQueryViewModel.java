/*
 * Queries MediaStore for the device's images or videos on an IO thread and publishes the result
 * through mediaLiveData. loadMedia picks the query from its type argument: 1 for JPEG or PNG
 * images, 2 for videos with their thumbnail paths, and any other value publishes an empty list.
 * queryImages and queryVideos each close their own cursors and return whatever they collected if
 * reading fails partway. A failure in the stream itself posts null, so observers of
 * getMediaLiveData must handle null as well as empty lists.
 */
package com.tordabex.home.viewmodel;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tordabex.home.Utils.AppUtils;
import com.tordabex.home.bean.MediaFileItem;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaQueryViewModel extends ViewModel {
    /**
     * The external-volume content URIs that the two queries read.
     */
    private final Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private final Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    private MutableLiveData<List<MediaFileItem>> mediaLiveData = new MutableLiveData<>();

    /**
     * Reads every JPEG or PNG row, newest DATE_MODIFIED first, and turns SIZE into whole kilobytes
     * by integer division, so 3,000 bytes becomes 2.
     */
    private List<MediaFileItem> queryImages(){
        List<MediaFileItem> mediaFileItems = new ArrayList<>();
        String[] imageProjection = new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DISPLAY_NAME };
        String imageSelection = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?";
        String[] imageSelectionArgs = new String[] { "image/jpeg", "image/png" };
        String imageSortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc";

        final ContentResolver contentResolver = AppUtils.getContext().getContentResolver();
        Cursor cursor = contentResolver.query(imageUri, imageProjection, imageSelection, imageSelectionArgs, imageSortOrder);
        if(cursor == null) {
            return mediaFileItems;
        }
        try {
            // Each row becomes a MediaFileItem with name, path and size; no row limit applies,
            // unlike the nine-item query in MainViewModel.
            while(cursor.moveToNext()){
                String imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                long imgSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE)) / 1024;
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));

                MediaFileItem fileItem = new MediaFileItem();
                fileItem.setName(name);
                fileItem.setAbsolutePath(imgPath);
                fileItem.setFileSize(imgSize);
                mediaFileItems.add(fileItem);
            }

            return mediaFileItems;
        }catch (Exception e){

        }finally {
            if(!cursor.isClosed()) {
                cursor.close();
            }
        }

        // Reached only after an exception in the loop; the items read before it are still
        // returned.
        return mediaFileItems;
    }

    /**
     * Lists every video, newest first, with its path, duration, size in kilobytes, display name
     * and the path of its thumbnail.
     */
    private List<MediaFileItem> queryVideos(){
        List<MediaFileItem> mediaFileItems = new ArrayList<>();
        String[] videoProjection = new String[] { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.VideoColumns.DATE_MODIFIED };
        String videoSortOrder = MediaStore.Video.Media.DATE_MODIFIED + " desc";

        final ContentResolver contentResolver = AppUtils.getContext().getContentResolver();
        Cursor cursor = contentResolver.query(videoUri, videoProjection, null, null, videoSortOrder);
        if(cursor == null) {
            return mediaFileItems;
        }
        try {
            // A failure outside the inner thumbnail loop ends the whole loop, and the list built
            // so far is returned.
            while(cursor.moveToNext()){
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                String videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                // skip videos without a positive duration
                if (duration <= 0) continue;

                long videoSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)) / 1024;
                // A negative reported size falls back to the file's length on disk, also divided
                // by 1024; a file that does not exist yields 0.
                if (videoSize < 0){
                    Log.e("dml", "this video size < 0 " + videoPath);
                    videoSize = new File(videoPath).length() / 1024;
                }
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_MODIFIED));

                //获取缩略图
                MediaStore.Video.Thumbnails.getThumbnail(contentResolver, id, MediaStore.Video.Thumbnails.MICRO_KIND, null);
                String thumbPath = "";
                String[] thumbProjection = {MediaStore.Video.Thumbnails._ID, MediaStore.Video.Thumbnails.DATA};
                // Looks up thumbnail rows by VIDEO_ID; if several rows match, the loop keeps the
                // last one's DATA, and with no match thumbPath stays empty.
                Cursor thumbCursor = contentResolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbProjection, MediaStore.Video.Thumbnails.VIDEO_ID + "=?", new String[]{"" + id}, null);
                if (thumbCursor == null) {
                    return mediaFileItems;
                }
                try {
                    while (thumbCursor.moveToNext()) {
                        //获取到缩略图路径并保存
                        thumbPath = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                    }
                }catch (Exception e){}
                finally {
                    if(!thumbCursor.isClosed()) {
                        thumbCursor.close();
                    }
                }

                MediaFileItem fileItem = new MediaFileItem();
                // Type 1 marks the item as a video; image items from queryImages leave the type at
                // MediaFileItem's default.
                fileItem.setType(1);
                fileItem.setAbsolutePath(videoPath);
                fileItem.setThumbPath(thumbPath);
                // duration is the MediaStore DURATION value as read, in milliseconds.
                fileItem.setDuration(duration);
                fileItem.setFileSize(videoSize);
                fileItem.setName(name);
                mediaFileItems.add(fileItem);
            }
        }catch (Exception e){

        }finally {
            if (!cursor.isClosed()){
                cursor.close();
            }
        }

        return mediaFileItems;
    }

    /**
     * Runs the selected query inside subscribe on an IO thread and posts the result from the main
     * thread. For type 1 the list is replaced by queryImages' result; for type 2 the videos are
     * appended to an empty list, so one call never mixes images and videos.
     */
    public void loadMedia(final int type) {
        Flowable.create(new FlowableOnSubscribe<List<MediaFileItem>>() {
            @Override
            public void subscribe(FlowableEmitter<List<MediaFileItem>> emitter) throws Exception {
                List<MediaFileItem> mediaFileItemList = new ArrayList<>();
                if (type == 1) {
                    mediaFileItemList = queryImages();
                }

                if (type == 2) {
                    List<MediaFileItem> videoList = queryVideos();
                    if (videoList != null && !videoList.isEmpty()) {
                        mediaFileItemList.addAll(videoList);
                    }
                }
                emitter.onNext(mediaFileItemList);
                // Each loadMedia call emits one list, which may be empty.
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MediaFileItem>>() {
                    @Override
                    public void accept(List<MediaFileItem> mediaFileItems) throws Exception {
                        mediaLiveData.postValue(mediaFileItems);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mediaLiveData.postValue(null);
                    }
                });

    }

    /**
     * Returns the mutable LiveData itself, so callers can also post to it.
     */
    public MutableLiveData<List<MediaFileItem>> getMediaLiveData() {
        return mediaLiveData;
    }
}
