/*
 * Fragment base that obtains a view model of the subclass-given class before its binding is
 * created.
 */
package com.tordabex.base;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewbinding.ViewBinding;

public abstract class NewBaseVmFragment<VB extends ViewBinding, VM extends ViewModel> extends NewBaseFragment<VB> {
    protected VM viewModel;


    /**
     * 获取ViewModel类型（子类必须实现）
     * @return VM 子类ViewModel类型
     */
    protected abstract Class<VM> getViewModelClass();

    /**
     * 初始化ViewModel
     */
    @Override
    protected void preInitView() {
        // Scoped to this fragment, so it is not shared with the host activity.
        super.preInitView();
        // 使用 AndroidX ViewModelProviders
        viewModel = ViewModelProviders.of(this).get(getViewModelClass());
    }
}
