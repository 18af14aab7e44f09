/*
 * Robolectric tests for FeedbackActivity and what it sends to the test backend. openFeedback
 * installs one fake app and wraps it in an ApplicationInfoWrapper. It launches the screen through
 * FeedbackActivity.startActivity from a plain host activity and then builds the activity from the
 * intent that was captured. Each test picks a type checkbox, optionally picks an app and types
 * text, then submits. Submissions are looked up in Backend.get().feedback() by their remark, and
 * refusals are checked through the latest toast and an unchanged record count.
 */
package com.tordabex.home.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.location.appyincang64.R;
import com.tordabex.Backend;
import com.tordabex.Idle;
import com.tordabex.home.FeedbackActivity;
import com.tordabex.home.shelter.util.ApplicationInfoWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Job H5: the feedback screen sends a type, a text and an app to the backend. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {

    /** Signs the device in as SplashActivity does (token). */
    @Before
    public void signIn() {
        // Runs before each test so the submit call has a token to send.
        Backend.signIn();
    }

    /** FeedbackActivity as its own startActivity(activity, list) opens it, with one device app listed. */
    private static FeedbackActivity openFeedback() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = "org.sample.notes";
        // The label "Notes" and the package name are expected to combine into the sent appName
        // "Notes_org.sample.notes".
        info.name = "Notes";
        info.nonLocalizedLabel = "Notes";
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = info.packageName;
        // This versionName is expected back as the record's appVersion.
        pkg.versionName = "2.1";
        pkg.applicationInfo = info;
        shadowOf(pm).installPackage(pkg);
        List<ApplicationInfoWrapper> apps = Collections.singletonList(new ApplicationInfoWrapper(pm, info));

        // A bare host activity is needed only to call the static launcher and capture the intent
        // it starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FeedbackActivity.startActivity(host, apps);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
    }

    /**
     * Matching on remark picks out this test's submission from whatever records the backend
     * already holds.
     */
    private static List<Map<String, Object>> feedbackOf(String remark) {
        return Backend.get().feedback().stream().filter(f -> remark.equals(f.get("remark")))
                .collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void H5_feedbackWithTypeTextAndAppReachesBackend() {
        FeedbackActivity activity = openFeedback();
        activity.findViewById(R.id.fb_cb_type_2).performClick();
        activity.findViewById(R.id.fb_rl_app_info).performClick();
        RecyclerView list = activity.findViewById(R.id.fb_rv_app_list);
        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition below would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getAdapter().getItemCount());  // the app and "other app"
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Notes", ((TextView) activity.findViewById(R.id.fb_tv_app_name)).getText().toString());
        ((EditText) activity.findViewById(R.id.fb_et_des)).setText("H5 crashes on open");

        activity.findViewById(R.id.fb_ib_submit).performClick();
        // The screen finishes only after a successful submit, so waiting on isFinishing also waits
        // for the network round trip.
        Idle.until(activity::isFinishing);

        List<Map<String, Object>> sent = feedbackOf("H5 crashes on open");
        assertEquals(1, sent.size());
        // Checkbox fb_cb_type_2 is expected to send type 2, just as fb_cb_type_7 sends 7 in the
        // next test.
        assertEquals(2, sent.get(0).get("type"));
        assertEquals("Notes_org.sample.notes", sent.get(0).get("appName"));
        assertEquals("2.1", sent.get(0).get("appVersion"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void H5_otherTypeNeedsNoAppAndEmptyTextSendsTypeLabel() {
        FeedbackActivity activity = openFeedback();
        // Type 7 is submitted with no app picked and no text, and the test expects it to go
        // through.
        activity.findViewById(R.id.fb_cb_type_7).performClick();
        activity.findViewById(R.id.fb_ib_submit).performClick();
        Idle.until(activity::isFinishing);

        // With empty text, the remark sent is expected to be the type's own label, so the record
        // is found by that label.
        String label = activity.getString(R.string.feedback_type_other);
        assertFalse(feedbackOf(label).isEmpty());
        assertEquals(7, feedbackOf(label).get(0).get("type"));
    }

    @Test
    public void H5_refusedOnScreenWithoutAppOrOverLength() {
        FeedbackActivity activity = openFeedback();
        int before = Backend.get().feedback().size();
        // Type 3 with text but no app is expected to be refused with the pick-an-app toast.
        activity.findViewById(R.id.fb_cb_type_3).performClick();
        ((EditText) activity.findViewById(R.id.fb_et_des)).setText("no app picked");
        activity.findViewById(R.id.fb_ib_submit).performClick();
        assertEquals("请选择需要提交反馈的应用", ShadowToast.getTextOfLatestToast());

        EditText text = activity.findViewById(R.id.fb_et_des);
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 500; i++) {
            longText.append('x');
        }
        text.setText(longText);
        // The cursor is moved to the end first so append adds the 501st character, which the field
        // is expected to reject with the over-length toast while keeping 500.
        text.setSelection(500);
        text.append("y");
        assertEquals(500, text.getText().length());
        assertEquals("超过长度限制", ShadowToast.getTextOfLatestToast());
        assertEquals("500/500", ((TextView) activity.findViewById(R.id.fb_tv_des_count)).getText().toString());

        assertFalse(activity.isFinishing());
        // Neither refusal may finish the screen or add a backend record.
        assertEquals(before, Backend.get().feedback().size());
    }
}
