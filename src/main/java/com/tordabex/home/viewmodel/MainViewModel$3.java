package com.tordabex.home.viewmodel;

import com.tordabex.home.bean.MediaFileItem;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * Turns any failure into an empty list. viewModel must be assigned before use.
 */
class MainViewModel$3 implements Consumer<Throwable>{
    MainViewModel viewModel;

    @Override
    public void accept(Throwable throwable) throws Exception {
        MainViewModel.getMediaLiveData(viewModel).postValue(new ArrayList<MediaFileItem>());
    }
}
