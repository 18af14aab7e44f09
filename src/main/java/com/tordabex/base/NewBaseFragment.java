/*
 * Fragment base that builds its view from a ViewBinding, calling preInitView then createBinding in
 * onCreateView, and initData then initView in onViewCreated. It also provides reflective factory
 * methods and a storage-permission check and request that pick the same permission set by Android
 * version.
 */
package com.tordabex.base;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.tordabex.AssistantApp;
import com.tordabex.home.dialog.PermissionDialog;
import com.hjq.permissions.XXPermissions;
import com.location.appyincang64.R;

public abstract class NewBaseFragment<VB extends ViewBinding> extends Fragment implements PermissionDialog.CallBack {

    protected final String className = getClass().getSimpleName();
    protected VB binding;

    /**
     * 通过 Bundle 参数创建 Fragment 实例
     *
     * @param cls  目标类
     * @param args 参数包
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T newInstanceWithArgs(Class<T> cls, Bundle args) {
        // Uses the public no-argument constructor; any failure, such as its absence, returns null
        // instead of throwing.
        try {
            Fragment instance = cls.newInstance();
            // Null args leave the fragment's arguments unset.
            if (args != null) {
                instance.setArguments(args);
            }
            return (T) instance;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 创建无参数的 Fragment 实例
     */
    public static <T extends Fragment> T newInstance(Class<T> cls) {
        return newInstanceWithArgs(cls, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(savedInstanceState);

        // 初始化数据和视图

        initView();


    }


    /**
     * 初始化视图（子类重写）
     */
    protected abstract void initView();

    /**
     * 创建ViewBinding实例（子类必须实现）
     *
     * @return VB 子类绑定类型
     */
    protected abstract VB createBinding();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before the binding exists, so subclasses can set up state first.
        preInitView();


        // createBinding receives neither the inflater nor the container passed to this method.
        binding = createBinding();
        return binding.getRoot();

    }


    /**
     * 在创建 binding 之前调用
     */
    protected void preInitView() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }


    /**
     * 请求存储权限
     */
    protected void requestStoragePermission() {
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // From API 33 (TIRAMISU) the request is for MANAGE_EXTERNAL_STORAGE alone; earlier
        // versions ask for read and write storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE};
        }

        // This fragment is the dialog's callback, so concrete subclasses receive the result
        // through the PermissionDialog.CallBack methods.
        PermissionDialog pd = new PermissionDialog(getActivity(), this);
        pd.setTitle(getString(R.string.storage_perm_request));
        pd.setContent(getString(R.string.tip_permission_storage));
        pd.showPermissions(permissions);
    }

    /**
     * 判断是否有存储权限
     */
    protected boolean hasStoragePermission() {
        String[] permissions;

        permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Selects the same permissions by version as requestStoragePermission, so a check after a
        // request tests what was asked for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE};

        }
        return XXPermissions.isGranted(AssistantApp.getApp(), permissions);
    }
}
