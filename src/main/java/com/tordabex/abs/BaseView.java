/*
 * View contract that receives its presenter and exposes its Context and Activity.
 */
package com.tordabex.abs;

import android.app.Activity;
import android.content.Context;

public interface BaseView<T> {

    void setPresenter(T presenter);

    Context getContext();

    Activity getActivity();
}
