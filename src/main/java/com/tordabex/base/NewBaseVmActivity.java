/*
 * Activity base that adds a view model of the subclass-given class and sets up immersive bars.
 */
package com.tordabex.base;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewbinding.ViewBinding;

public abstract class NewBaseVmActivity<B extends ViewBinding, VM extends ViewModel> extends NewBaseActivity<B> {
    protected VM viewModel;

    /**
     * 获取ViewModel类型（子类必须实现）
     *
     * @return VM 子类ViewModel类型
     */
    protected abstract Class<VM> getViewModelClass();

    /**
     * 初始化ViewModel
     */
    private void initViewModel() {
        // 使用 AndroidX ViewModel 工厂
        viewModel = ViewModelProviders.of(this).get(getViewModelClass());
    }

    @Override
    protected void preInit() {
        // Both run in preInit, before the binding is created; the view model is scoped to this
        // activity.
        super.preInit();
        // 初始化ViewModel
        initViewModel();

        // 初始化沉浸式
        initImmersionBar();
    }


}
