package com.tordabex.home.viewmodel;

import com.tordabex.home.bean.MediaFileItem;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.List;

/**
 * Emits one list of at most nine recent images, then completes. viewModel must be assigned before
 * subscription.
 */
class MainViewModel$4 implements FlowableOnSubscribe<List<MediaFileItem>>{
    MainViewModel viewModel;
    @Override
    public void subscribe(FlowableEmitter<List<MediaFileItem>> emitter) throws Exception {
        emitter.onNext(MainViewModel.loadRecentImages(viewModel));
        emitter.onComplete();
    }
}
