/*
 * Shows one image or video preview, loaded from a file path or from a bundled demo resource, with
 * a mask view placed over the area the picture is drawn in, and a card that leads to the VIP page.
 * The two static starters put "is_video", "is_demo" and either "file_path" or "demo_res_id" into
 * the intent. onCreate reads them through loadIntentMedia, which loads with Glide using one shared
 * listener. When a resource is ready, the listener posts layoutMediaView so the mask is sized from
 * the image matrix. Each resume checks VIP status: at 1 it posts a MediaRefreshEvent and closes
 * the screen.
 */
package com.tordabex.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tordabex.databinding.ActivityBlurMediaPreviewBinding;
import com.tordabex.home.Utils.UserUtils;
import com.tordabex.home.event.MediaRefreshEvent;
import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gyf.immersionbar.ImmersionBar;
import com.location.appyincang64.R;

import java.io.File;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class BlurMediaPreviewActivity extends AppCompatActivity {

    private ActivityBlurMediaPreviewBinding binding;

    /**
     * Both Glide loads share this listener. Returning false from both callbacks leaves Glide's
     * default handling in place, so the target still shows the image or the error drawable.
     */
    private final RequestListener<Drawable> glideListener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
            return false;
        }
        @Override
        public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
            // Glide calls the listener before it gives the drawable to the target. Posting to the
            // view defers layoutMediaView until the ImageView holds the new drawable, so the
            // matrix read there matches the new picture.
            binding.ivBlurPreview.post(this::reloadLayoutAfterLoad);
            return false;
        }
        private void reloadLayoutAfterLoad() {
            layoutMediaView();
        }
    };

    /**
     * The file goes through the intent as its absolute path string. "is_demo" false sends
     * loadIntentMedia down the file branch.
     */
    public static void startWithFile(Context context, File file, boolean isVideo) {
        Intent intent = new Intent(context, BlurMediaPreviewActivity.class);
        intent.putExtra("file_path", file.getAbsolutePath());
        intent.putExtra("is_video", isVideo);
        intent.putExtra("is_demo", false);
        context.startActivity(intent);
    }

    /**
     * A demoResId of 0 counts as absent in loadIntentMedia, which then shows pic_demo_1 instead.
     */
    public static void startWithDemo(Context context, int demoResId, boolean isVideo) {
        Intent intent = new Intent(context, BlurMediaPreviewActivity.class);
        intent.putExtra("demo_res_id", demoResId);
        intent.putExtra("is_video", isVideo);
        intent.putExtra("is_demo", true);
        context.startActivity(intent);
    }



    // Sizes and positions the mask view to cover the displayed image area
    private void layoutMediaView() {
        ImageView iv = binding.ivBlurPreview;

        Drawable drawable = iv.getDrawable();
        // Without a drawable (load still pending, or failed with no error image) there is nothing
        // to measure, so the mask keeps its current params.
        if (drawable == null) {
            return;
        }

        // The image matrix maps drawable pixels to view pixels, and its scale and translation give
        // the drawn rectangle. With a fit-center scale type, a 1000x500 drawable in a 500x800 view
        // gets scale 0.5 and translation (0, 275), so the mask becomes 500x250 at top margin 275.
        float[] values = new float[9];
        iv.getImageMatrix().getValues(values);
        float scaleX = values[Matrix.MSCALE_X];
        float scaleY = values[Matrix.MSCALE_Y];
        float transX = values[Matrix.MTRANS_X];
        float transY = values[Matrix.MTRANS_Y];

        int originalWidth = drawable.getIntrinsicWidth();
        int originalHeight = drawable.getIntrinsicHeight();
        // The int casts truncate, so the mask can come out up to one pixel smaller than the drawn
        // image on each axis.
        int displayWidth = (int) (originalWidth * scaleX);
        int displayHeight = (int) (originalHeight * scaleY);

        View vMask = binding.vMask;
        // The cast needs the mask's parent to be a RelativeLayout. The margins count from that
        // parent's top-left corner, so the mask lines up with the image only when the ImageView
        // also starts at that corner.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) vMask.getLayoutParams();
        rlp.width = displayWidth;
        rlp.height = displayHeight;
        rlp.setMargins((int) transX, (int) transY, 0, 0);
        // Anchoring to the parent's start and top makes the margins plain offsets from the
        // parent's corner.
        rlp.addRule(RelativeLayout.ALIGN_PARENT_START);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        vMask.setLayoutParams(rlp);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be set before the steps below, which all read it.
        binding = ActivityBlurMediaPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupStatusBar();

        loadIntentMedia();

        bindClickListeners();

        setCardImageByLocale();
    }

    /**
     * Any region of the "zh" language gets the Chinese card art; every other language gets the
     * English one.
     */
    private void setCardImageByLocale() {
        String langCode = Locale.getDefault().getLanguage();
        if ("zh".equals(langCode)) {
            binding.tvBecomeVip.setImageResource(R.drawable.bg_open_private_space_card_cn);
        } else {
            binding.tvBecomeVip.setImageResource(R.drawable.bg_open_private_space_card_en);
        }
    }

    private void loadIntentMedia() {
        Intent intent = getIntent();
        boolean isVideo = intent.getBooleanExtra("is_video", false);
        boolean isDemo = intent.getBooleanExtra("is_demo", false);

        // The play icon marks videos only. The lock icon is always hidden on this screen.
        binding.ivPlayIcon.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        binding.ivLock.setVisibility(View.GONE);

        if (isDemo) {
            // 0 is what getIntExtra returns when the extra is missing. This fallback uses
            // setImageResource without Glide, so the listener never fires and the mask is not
            // resized.
            int demoResId = intent.getIntExtra("demo_res_id", 0);
            if (demoResId != 0) {
                loadDemoResource(demoResId);
            } else {
                binding.ivBlurPreview.setImageResource(R.drawable.pic_demo_1);
            }
        } else {
            String filePath = intent.getStringExtra("file_path");
            // A missing or empty path leaves the preview blank.
            if (filePath != null && !filePath.isEmpty()) {
                loadFile(new File(filePath));
            }
        }
    }

    private void loadFile(File file) {
        Glide.with(this)
                .load(file)
                .listener(glideListener)
                .into(binding.ivBlurPreview);
    }

    /**
     * Load failures show pic_demo_1 through error() and reach the listener. The catch handles only
     * exceptions thrown while the request is built, and then tries to set the resource directly.
     */
    private void loadDemoResource(int resId) {
        try {
            Glide.with(this)
                    .load(resId)
                    .listener(glideListener)
                    .error(R.drawable.pic_demo_1)
                    .into(binding.ivBlurPreview);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                binding.ivBlurPreview.setImageResource(resId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void setupStatusBar() {
        // The bar listener passes the navigation bar height as t. applyInsetsPadding uses only t,
        // so the root layout gets bottom padding equal to the navigation bar height.
        ImmersionBar.with(this)
                .navigationBarColor(R.color.colorLine)
                .statusBarDarkFont(true)
                .setOnBarListener(bar -> applyInsetsPadding(0, bar.getNavigationBarHeight(), 0, bar.getStatusBarHeight()))
                .init();

        BarUtils.setNavBarLightMode(this, false);

        BarUtils.transparentNavBar(this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void bindClickListeners() {
        binding.ivBack.setOnClickListener(this::onCloseClick);

        binding.tvBecomeVip.setOnClickListener(this::onVipClick);
    }


    /**
     * Only t is applied, as bottom padding; l, r and b are ignored. Nothing happens if root_layout
     * is not in the layout.
     */
    private void applyInsetsPadding(int l, int t, int r, int b) {
        final View container = findViewById(R.id.root_layout);
        if (container != null) {
            container.setPadding(0, 0, 0, t);
        }
    }

    private void onCloseClick(View v) {
        finish();
    }

    private void onVipClick(View v) {
        // When the user comes back from the VIP page, onResume closes this screen if the status is
        // now 1.
        VipCenterActivity.start4(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on the first resume, so a user who is already at status 1 sees the screen
        // close at once. Subscribers to the event get the chance to refresh their media.
        if (UserUtils.getVipStatus() == 1) {
            EventBus.getDefault().post(new MediaRefreshEvent());
            finish();
        }
    }
}
