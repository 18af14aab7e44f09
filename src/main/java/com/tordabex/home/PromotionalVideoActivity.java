/*
 * Plays a looping promotional video and reports analytics: the page view (skipped in audit mode),
 * clicks, and a dwell event after 30% of the video's length. Playback starts in onResume and stops
 * in onPause, and onStop disposes of the dwell timer. Back does nothing. The page closes through
 * the close button or any EventBus MessageEvent, and both clear NewMainActivity.promotionEnabled
 * and return result 30003.
 */
package com.tordabex.home;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tordabex.home.bean.MessageEvent;
import com.tordabex.home.Utils.AnalysisReportUtil;
import com.tordabex.home.Utils.UserUtils;
import com.tordabex.utils.MainCollector;
import com.blankj.utilcode.util.BarUtils;
import com.location.appyincang64.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 宣传视频页：循环播放宣传视频，并上报停留与点击事件。
 */
public class PromotionalVideoActivity extends AppCompatActivity {

  private VideoView videoView;
  /**
   * Video length in milliseconds, taken from the prepared MediaPlayer.
   */
  private int videoDuration;
  private Disposable watchTimerDisposable;

  public static void launch(Activity activity) {
    // The caller receives 30003 when the page is closed through closeAndReturn.
    activity.startActivityForResult(new Intent(activity, PromotionalVideoActivity.class),
        30001);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_promotional_video);
    MainCollector.prepareActivity(this);

    BarUtils.setStatusBarLightMode(this, true);

    initViews();
    // Unregistered in onDestroy.
    EventBus.getDefault().register(this);

    // Audit mode skips this report.
    if (!UserUtils.isAuditMode()) {
      AnalysisReportUtil.reportEvent(this, "316001", "视频引导");
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    MainCollector.removeActivity(this);
  }
  private void initViews() {
    ImageView btnClose = findViewById(R.id.close_btn);
    boolean closeVisible = UserUtils.isCloseButtonShown();
    btnClose.setVisibility(closeVisible ? View.VISIBLE : View.GONE);
    btnClose.setOnClickListener(v -> {
      AnalysisReportUtil.reportEvent(this, "100012", "用户在“宣传视频”页面点击“关闭”");
      closeAndReturn();
    });
    videoView = findViewById(R.id.promotional_video);
    findViewById(R.id.tv_learn_immediately).setOnClickListener(v -> {
      AnalysisReportUtil.reportEvent(this, "100010", "用户点击“立即了解”");
      // Opens AccountActivity without closing this page.
      AccountActivity.launch(this);
    });
    findViewById(R.id.setting_privacy).setOnClickListener(view -> {
      WebActivity.launch(this, "隐私政策", "https://app.example/yinsi.html");
    });
  }

  private void playVideo() {
    videoView.setVideoURI(Uri.parse(
        "android.resource://" + getPackageName() + "/2131755008"));
    videoView.start();

    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mp) {
        // The dwell timer needs this duration, so it can only start after preparation.
        videoDuration = mp.getDuration();
        // 停留超过视频时长30%时上报
        startWatchTimer();
        // 开始播放
        if (!mp.isPlaying()) {
          mp.start();
          // Looping is set after start on the prepared player.
          mp.setLooping(true);
        }
      }
    });
  }

  /**
   * 启动停留计时
   */
  private void startWatchTimer() {
    // 30% of the length, converted to whole seconds and truncated. For example, 20000 ms gives
    // 6000 ms, so 6 s. A video shorter than about 3334 ms gives 0 and reports at once.
    long time = Double.valueOf(videoDuration * 0.3).longValue() / 1000;
    if (watchTimerDisposable != null) {
      // Disposes of any earlier timer, so each resume restarts the count instead of stacking
      // reports.
      watchTimerDisposable.dispose();
    }
    // Observable.timer emits on RxJava's computation scheduler by default, so the report runs off
    // the main thread.
    watchTimerDisposable = Observable.timer(time, TimeUnit.SECONDS)
        .subscribe((Long l) -> AnalysisReportUtil.reportEvent(this, "100011", "用户单次在 “宣传视频” 页面停留超过" + time + "秒"));
  }


  private void closeAndReturn() {
    // Clears a static flag on NewMainActivity before returning.
    NewMainActivity.promotionEnabled = false;
    setResult(30003);
    finish();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(MessageEvent messageEvent) {
    // Closes on any MessageEvent, whatever it contains.
    closeAndReturn();
  }

  /**
   * Back does nothing. The page closes through the close button, which the config may hide, or
   * through a MessageEvent.
   */
  @Override
  public void onBackPressed() {
    // 屏蔽返回键
  }

  @Override
  protected void onResume() {
    super.onResume();
    playVideo();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Releases playback. playVideo sets the URI again on the next resume.
    videoView.stopPlayback();
  }

  @Override
  protected void onStop() {
    super.onStop();

    // 停止播放
    videoView.setOnCompletionListener(null);
    videoView.suspend();

    // 销毁倒计时
    if (watchTimerDisposable != null) {
      watchTimerDisposable.dispose();
      // Setting it to null lets later null checks skip the dispose.
      watchTimerDisposable = null;
    }
  }
}
