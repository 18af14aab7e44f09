/*
 * Holds main-screen state: the signed-in user's profile, the package names returned by
 * SpUtils.getInstallInHomePkgs, and the nine most recently modified JPEG or PNG images.
 * fetchUserInfo and loadHideApps fill their LiveData directly. The image path runs through the
 * nested static classes: RecentImagesSource calls loadImages through a static accessor, and
 * MediaListConsumer or MediaErrorConsumer post the result, or an empty list, to mediaLiveData.
 * Each nested class reaches the private members only through those accessors, and its viewModel
 * field must be set before it runs.
 */
package com.tordabex.home.viewmodel;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.tordabex.AssistantApp;
import com.tordabex.base.AppConfig;
import com.tordabex.base.net.BaseBean;
import com.tordabex.base.net.BaseCallback;
import com.tordabex.base.net.OkHttpHelp;
import com.tordabex.base.net.UrlHelper;
import com.tordabex.bean.UserBean;
import com.tordabex.home.Utils.AppUtils;
import com.tordabex.home.Utils.SpUtils;
import com.tordabex.home.bean.HideAppBean;
import com.tordabex.home.bean.MediaFileItem;
import com.tordabex.utils.Helper;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MainViewModel extends ViewModel {

    private final String tag = MainViewModel.class.getSimpleName();

    private MutableLiveData<UserBean> userLiveData = new MutableLiveData<>();

    private MutableLiveData<List<MediaFileItem>> mediaLiveData = new MutableLiveData<>();

    private final Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    private MutableLiveData<List<HideAppBean>> hideAppLiveData = new MutableLiveData<>();

    /**
     * Queries MediaStore for JPEG or PNG images, newest DATE_MODIFIED first, and stops after nine
     * rows. Sizes become whole kilobytes by integer division, so 1,500 bytes becomes 1 and 2,048
     * becomes 2.
     */
    private List<MediaFileItem> loadImages(){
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
            int count = 0;
            while(cursor.moveToNext()){
                String imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                long imgSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE)) / 1024;
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));

                MediaFileItem fileItem = new MediaFileItem();
                fileItem.setName(name);
                fileItem.setAbsolutePath(imgPath);
                fileItem.setFileSize(imgSize);
                mediaFileItems.add(fileItem);
                count++;

                // count is checked after the add, so the loop keeps at most nine items.
                if (count >= 9){
                    break;
                }
            }

            return mediaFileItems;
        }catch (Exception e){

        }finally {
            if(!cursor.isClosed()) {
                cursor.close();
            }
        }

        // Reached only when the loop threw; the items read before the failure are returned.
        return mediaFileItems;
    }

    public void fetchUserInfo() {
        // Posts an empty body. Only a response with non-empty data changes state: the parsed
        // UserBean is first saved through AppConfig and then published. Errors are ignored, so
        // userLiveData keeps its last value.
        OkHttpHelp.post(UrlHelper.USER_INFO, "", new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (Helper.isNotEmpty(bean.getData())){
                    UserBean userBean = JSON.parseObject(bean.getData(), UserBean.class);
                    AppConfig.saveUser(userBean);
                    userLiveData.postValue(userBean);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Do nothing
            }
        }));
    }

    /**
     * Builds one HideAppBean per stored package name, in stored order, and posts the list;
     * postValue lets this run from any thread.
     */
    public void loadHideApps(){
        List<HideAppBean> hideAppBeans = new ArrayList<>();
        List<String> apk = SpUtils.getInstallInHomePkgs();
        AssistantApp.getApp().getPackageManager();
        for (String s : apk) {
            hideAppBeans.add(new HideAppBean(s));
        }

        hideAppLiveData.postValue(hideAppBeans);
    }

    public MutableLiveData<List<HideAppBean>> getHideAppLiveData() {
        return hideAppLiveData;
    }

    public MutableLiveData<UserBean> getUserLiveData() {
        return userLiveData;
    }

    // Accessors for the callback classes below.
    static MutableLiveData<List<MediaFileItem>> getMediaLiveData(MainViewModel model) {
        return model.mediaLiveData;
    }

    /**
     * Lets RecentImagesSource run the private nine-item image query.
     */
    static List<MediaFileItem> loadRecentImages(MainViewModel model) {
        return model.loadImages();
    }

    /**
     * Posts the emitted image list to the owning model's mediaLiveData; viewModel must be assigned
     * first, or getMediaLiveData dereferences null.
     */
    static class MediaListConsumer implements Consumer<List<MediaFileItem>> {
        MainViewModel viewModel;
        @Override
        public void accept(List<MediaFileItem> mediaFileItems) throws Exception {
            MainViewModel.getMediaLiveData(viewModel).postValue(mediaFileItems);
        }
    }

    /**
     * Turns a failure into an empty list, so observers of mediaLiveData still get a value.
     */
    static class MediaErrorConsumer implements Consumer<Throwable> {
        MainViewModel viewModel;

        @Override
        public void accept(Throwable throwable) throws Exception {
            MainViewModel.getMediaLiveData(viewModel).postValue(new ArrayList<MediaFileItem>());
        }
    }

    /**
     * Emits the image query once and completes; the query runs on whatever thread the Flowable is
     * subscribed on.
     */
    static class RecentImagesSource implements FlowableOnSubscribe<List<MediaFileItem>> {
        MainViewModel viewModel;
        @Override
        public void subscribe(FlowableEmitter<List<MediaFileItem>> emitter) throws Exception {
            emitter.onNext(MainViewModel.loadRecentImages(viewModel));
            emitter.onComplete();
        }
    }
}
