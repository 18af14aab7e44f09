package com.tordabex.home.viewmodel;

import com.tordabex.home.bean.MediaFileItem;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * viewModel must be set before accept runs, or getMediaLiveData dereferences null.
 */
class MainViewModel$2 implements Consumer<List<MediaFileItem>>{
    MainViewModel viewModel;
    @Override
    public void accept(List<MediaFileItem> mediaFileItems) throws Exception {
        MainViewModel.getMediaLiveData(viewModel).postValue(mediaFileItems);
    }
}
