/*
 * Fragment base that holds a presenter field for subclasses and can finish its host activity while
 * attached.
 */
package com.tordabex.abs.ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.tordabex.abs.BasePresenter;

public class BaseFragment<T extends BasePresenter> extends Fragment {

    protected T presenter;

    public void finishActivity(){
        Activity activity = getActivity();
        if(activity != null){
            activity.finish();
        }
    }

}
