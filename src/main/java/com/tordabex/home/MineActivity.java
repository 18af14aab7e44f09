/*
 * Hosts MineFragment in one container, under transparent system bars with light status text and
 * dark navigation icons.
 */
package com.tordabex.home;

import android.content.Context;
import android.content.Intent;

import com.tordabex.base.NewBaseActivity;
import com.tordabex.base.NewBaseFragment;
import com.tordabex.databinding.ActivityMineContainerBinding;
import com.gyf.immersionbar.ImmersionBar;

public class MineActivity extends NewBaseActivity<ActivityMineContainerBinding> {
    @Override
    protected ActivityMineContainerBinding createBinding() {
        return ActivityMineContainerBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .transparentBar()
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(true)
                .fullScreen(false)
                .init();
        // The fragment is added only when the container is empty. After recreation the restored
        // fragment is kept rather than a second one added.
        if (getSupportFragmentManager().findFragmentById(binding.rootContainer.getId()) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.rootContainer.getId(), NewBaseFragment.newInstance(MineFragment.class))
                    .commit();
        }
    }

    /**
     * Starts the screen with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MineActivity.class);
        context.startActivity(intent);
    }
}
