/*
 * Runs the vault jobs end to end under Robolectric. Each test writes device media or hidden items
 * to disk, signs in through Backend, opens MainActivity and drives the UI with clicks, dialog taps
 * and delivered results. It then checks the files in the vault folders, the preferences and the
 * row counts of the lists. setUp clears state that outlives a test (the vault folders, the static
 * lists of DeviceMedia, the album guide, an SPUtils key), and tearDown destroys every activity
 * built through start. Background work is awaited with Idle.until, while idle and finishLoading
 * advance the paused main looper.
 */
package com.tordabex.home.vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.Backend;
import com.tordabex.Idle;
import com.tordabex.base.AppConfig;
import com.tordabex.base.net.AppNet;
import com.tordabex.bean.ConfigBean;
import com.tordabex.home.AlbumFragment;
import com.tordabex.home.FileFragment;
import com.tordabex.home.MainActivity;
import com.tordabex.home.BlurMediaPreviewActivity;
import com.tordabex.home.FileOperateActivity;
import com.tordabex.home.HideMediaFileActivity;
import com.tordabex.home.MediaOperateActivity;
import com.tordabex.home.MediaPreviewActivity;
import com.tordabex.home.MediaVideoOperateActivity;
import com.tordabex.home.TakePictureActivity;
import com.tordabex.home.Utils.CameraImageSaverUtils;
import com.tordabex.home.fileselector.ui.FileSelectorActivity;
import com.blankj.utilcode.util.SPUtils;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Mode;
import com.tordabex.home.MediaSelectorActivity;
import com.tordabex.home.PrivateSpaceFragment;
import com.tordabex.home.dialog.LoadingDialog;
import com.tordabex.home.VideoFragment;
import com.tordabex.home.VipCenterActivity;
import com.tordabex.home.Utils.DataHelper;
import com.tordabex.home.Utils.OriginPathManager;
import com.tordabex.home.Utils.UserUtils;
import com.tordabex.home.album.AlbumGuideManager;
import com.tordabex.home.constant.PathConst;
import com.tordabex.home.fileselector.utils.FileUtils;
import com.location.appyincang64.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Vault jobs C1-C11, run from the app's start: the device signs in as the splash does, MainActivity
 * opens and its private space tab (tab 0) hosts PrivateSpaceFragment with the photo, video and file
 * sub-tabs. The device's media are files the test writes to shared storage and lists in a MediaStore
 * provider of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class VaultJobsTest {

    /**
     * Each controller built through start, in start order; tearDown destroys them from the last
     * one back.
     */
    private Context app;
    private File storage;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        Backend.get();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("save_use_argee_data", false).apply();
        DataHelper.putBoolean(app, "change_icon_guide_finish", true);
        // Shared storage exists and the app may manage it (the storage permission the app asks for
        // from API 33).
        ShadowEnvironment.addExternalDir("storage");
        // Once the dir is added, getExternalStorageDirectory points at it. devicePhoto,
        // deviceVideo and the file tests write under it.
        storage = Environment.getExternalStorageDirectory();
        allFilesAccess(true);
        // The vault folders are worked out once per run (PathConst), so earlier tests' items go.
        FileUtils.delete(new File(PathConst.photoDir));
        FileUtils.delete(new File(PathConst.videoDir));
        // The provider's lists are static, so they are emptied before each test registers a new
        // provider.
        DeviceMedia.images.clear();
        DeviceMedia.videos.clear();
        DeviceMedia.sizes.clear();
        // Registered under the authority media, so the app's MediaStore queries are answered by
        // DeviceMedia.query.
        ShadowContentResolver.registerProviderInternal("media", new DeviceMedia());
        // The album guide is marked completed by default; C4 turns it back on.
        setGuideDone(true);
        // blankj's SPUtils keeps its store across tests: ask before deleting again.
        SPUtils.getInstance().remove("hide_delete_dialog");
    }

    /**
     * Sets the all-files-access app op for this app's uid and package. The assertion confirms that
     * Environment.isExternalStorageManager reports the same thing: MODE_ALLOWED for true,
     * MODE_IGNORED for false.
     */
    private void allFilesAccess(boolean allowed) {
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid,
                app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
        assertEquals(allowed, Environment.isExternalStorageManager());
    }

    @After
    public void tearDown() {
        SPUtils.getInstance().remove("hide_delete_dialog");
        // Destroying the screens unregisters them from EventBus, whose default bus outlives a test.
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app
            }
        }
    }

    // ---------------------------------------------------------------- app start and state

    private void setGuideDone(boolean done) {
        // commit rather than apply, so the value is on disk before AlbumGuideManager.initState
        // runs.
        app.getSharedPreferences("album_guide_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("album_guide_completed", done).commit();
        AlbumGuideManager.initState(app);
    }

    /**
     * Signs the device in as SplashActivity does (token, config, user), sets the VIP state, opens
     * MainActivity with the intent MainActivity.start builds for the splash (tab 4) and taps the
     * private space tab. The stand-in's config sends every non-VIP import tap to the VIP centre
     * (funcGuideJump 1); the tests of the free user's own limits turn that off as a server may.
     */
    private MainActivity openVault(boolean vip) {
        return openVault(vip, 0);
    }

    /**
     * funcGuideJump is 0 for the one-argument form, so a free user's import tap reaches the app's
     * own limits; C2_serverGuideJump passes 1.
     */
    private MainActivity openVault(boolean vip, int funcGuideJump) {
        Backend.signIn();
        ConfigBean config = AppConfig.getConfig();
        // The config is changed after signIn, so the local value replaces the one that the sign-in
        // stored.
        config.setFuncGuideJump(funcGuideJump);
        AppConfig.saveConfig(config);
        setVip(vip);
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class).putExtra("index", 4));
        // The tap switches to tab 0. idle then runs the fragment transaction, so child can find
        // PrivateSpaceFragment.
        main.findViewById(R.id.ll_tab_PrivateSpace).performClick();
        idle();
        return main;
    }

    private void setVip(boolean vip) {
        // The backend record changes first, then AppNet.refreshUser pulls it into the app. The
        // wait ends when its callback fires, and UserUtils must report 1 for VIP and 0 otherwise.
        Backend.get().setVip(AppConfig.getUser().getUserId(), vip);
        AtomicBoolean done = new AtomicBoolean();
        AppNet.refreshUser(() -> done.set(true));
        Idle.until(done::get);
        assertEquals(vip ? 1 : 0, UserUtils.getVipStatus());
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start, postCreate, resume and visible. The
        // controller is kept so tearDown can destroy it.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The screen the last action started, started the way Android would start it. */
    private <T extends Activity> T next(Activity from, Class<T> cls) {
        // Takes the next intent the shadow recorded and fails if there is none or it names another
        // class. It then builds that class from the same intent, so the extras reach the new
        // screen as they would on a device.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /**
     * Gives null rather than failing when nothing was started, so a test can compare the class
     * name directly.
     */
    private static String nextStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void idle() {
        // Runs only the tasks due now on the paused main looper; a delayed task needs idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a LoadingDialog run its 3 s progress, and waits for the work it stands for to end. */
    private static void finishLoading() {
        // 3.5 s of looper time covers the 3 s progress with room to spare. The wait then ends once
        // the latest dialog is no longer a LoadingDialog or has closed, which also covers work
        // done off the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        Idle.until(() -> !(ShadowDialog.getLatestDialog() instanceof LoadingDialog)
                || !ShadowDialog.getLatestDialog().isShowing());
    }

    // ---------------------------------------------------------------- views

    private static <F extends Fragment> F child(MainActivity main, Class<F> cls) {
        // PrivateSpaceFragment lives in MainActivity's fragment manager, and the photo, video and
        // file tabs live in its child manager. Asking for PrivateSpaceFragment itself returns it
        // directly; a tab that is not attached gives null.
        PrivateSpaceFragment space = find(main.getSupportFragmentManager().getFragments(), PrivateSpaceFragment.class);
        assertNotNull(space);
        return cls == PrivateSpaceFragment.class ? cls.cast(space) : find(space.getChildFragmentManager().getFragments(), cls);
    }

    private static <F extends Fragment> F find(List<Fragment> fragments, Class<F> cls) {
        // The first fragment of that class wins; null when none matches.
        for (Fragment f : fragments) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    private static void layout(View root) {
        // Measures and lays out at exactly 1080×1920, so the RecyclerViews in the window create
        // and bind their view holders.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static View row(RecyclerView list, int position) {
        // Lays the whole window out before looking up the holder. A position below the 1920-pixel
        // area has no holder, and the assertion fails.
        layout(list.getRootView());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " bound", holder);
        return holder.itemView;
    }

    private static int rows(RecyclerView list) {
        // 0 while no adapter is set, so Idle.until can poll a list before it is filled.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static Dialog dialog() {
        // The latest dialog Robolectric recorded must exist and still be showing; an earlier
        // dialog that was dismissed fails here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        assertTrue("the dialog is showing", dialog.isShowing());
        return dialog;
    }

    /** Taps a view of the dialog on screen. */
    private static void tap(int id) {
        // idle runs what the click posted, so the next dialog or screen is already there for the
        // following step.
        dialog().findViewById(id).performClick();
        idle();
    }

    /** The text of the last toast, also when it was shown with a view of its own (blankj's ToastUtils). */
    private static String toast() {
        // ShadowToast gives the text of toasts made with text. When it has none, the toast's own
        // view is walked depth first and the first TextView's text is taken; an empty view gives
        // null.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> texts = new ArrayList<>();
        collectTexts(toast.getView(), texts);
        return texts.isEmpty() ? null : texts.get(0);
    }

    private static void collectTexts(View view, List<String> texts) {
        // Only TextViews add text; other views that are not groups are skipped.
        if (view instanceof TextView) {
            texts.add(text(view));
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectTexts(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    // ---------------------------------------------------------------- device media

    private File devicePhoto(String name) throws IOException {
        // A real 40×30 JPEG, so the app can decode it. Its place in DeviceMedia.images sets its
        // _ID; the first photo gets 1.
        File file = new File(storage, "DCIM/Camera/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        DeviceMedia.images.add(file);
        return file;
    }

    private File deviceVideo(String name, long durationMs) throws IOException {
        // The video's bytes are plain text. Only the duration the provider reports matters, and C3
        // shows that a duration of 0 keeps a video out of the selector.
        File file = write(new File(storage, "Movies/" + name), "video " + name);
        DeviceMedia.videos.add(file);
        DeviceMedia.durations.put(file.getAbsolutePath(), durationMs);
        return file;
    }

    /**
     * Creates the parent folders and overwrites any existing file. The bytes use the platform's
     * default charset, which read also uses.
     */
    private static File write(File file, String content) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes());
        }
        return file;
    }

    private static List<String> names(String dir) {
        // A missing folder gives an empty list, because listFiles returns null there. The names
        // are sorted, so the comparisons do not depend on listing order.
        File[] files = new File(dir).listFiles();
        List<String> names = new ArrayList<>();
        if (files != null) {
            for (File f : files) {
                names.add(f.getName());
            }
        }
        names.sort(null);
        return names;
    }

    /**
     * The device's MediaStore: images and videos the test made, with the columns the app's queries
     * ask for.
     */
    public static class DeviceMedia extends ContentProvider {
        /**
         * Static, so the provider registered in setUp sees the files that tests add later.
         */
        static final List<File> images = new ArrayList<>();
        static final List<File> videos = new ArrayList<>();
        static final java.util.Map<String, Long> durations = new java.util.HashMap<>();
        /** Sizes the MediaStore reports instead of the file's length. */
        static final java.util.Map<String, Long> sizes = new java.util.HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The columns follow the caller's projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            // A URI outside the images and video tables gets an empty cursor with the requested
            // columns.
            boolean video = uri.getPath().contains("/video/media");
            if (!video && !uri.getPath().contains("/images/media")) {
                return cursor;
            }
            List<File> files = video ? videos : images;
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                // A selection containing _data=? is taken as a lookup by path that keeps only
                // args[0]; any other selection is ignored and all files are listed. For example,
                // _data=? with the path of the second image gives one row, with _ID 2.
                if (selection != null && selection.contains(MediaStore.MediaColumns.DATA + "=?")
                        && !file.getAbsolutePath().equals(args[0])) {
                    continue;
                }
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        // The 1-based position in its own list, so images and videos can share
                        // IDs.
                        case MediaStore.MediaColumns._ID: row[c] = i + 1; break;
                        case MediaStore.MediaColumns.DATA: row[c] = file.getAbsolutePath(); break;
                        case MediaStore.MediaColumns.DISPLAY_NAME: row[c] = file.getName(); break;
                        case MediaStore.MediaColumns.SIZE:
                            // An entry in sizes wins over the file's real length, so C2 can report
                            // 600 MB for a tiny file.
                            row[c] = sizes.getOrDefault(file.getAbsolutePath(), file.length());
                            break;
                        case MediaStore.MediaColumns.DURATION:
                            row[c] = durations.getOrDefault(file.getAbsolutePath(), 0L);
                            break;
                        // Any other requested column reads 0.
                        default: row[c] = 0; break;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only query answers. The other calls return null or 0 and change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- C1

    @Test
    public void C1_privateSpaceSubTabsAndOneKeyRestoreOfPhotosAndFiles() throws Exception {
        // Where report.txt is recorded as coming from; nothing exists there until the restore.
        File origin = new File(storage, "Documents/report.txt");
        vaultPhoto("beach.jpg", 1_000_000L);
        MainActivity main = openVault(true);
        PrivateSpaceFragment space = child(main, PrivateSpaceFragment.class);
        View recover = space.getView().findViewById(R.id.ll_recover);
        assertTrue(child(main, AlbumFragment.class).isVisible());
        RecyclerView grid = child(main, AlbumFragment.class).getView().findViewById(R.id.rv_album);
        // A VIP's grid is the add tile plus one row per photo: 1 + 1 = 2.
        assertEquals(2, rows(grid));

        // Restoring every photo moves it to the camera album and empties the photo tab.
        recover.performClick();
        // Confirm the restore, let its loading run, then close the result dialog with its confirm
        // button.
        tap(R.id.tv_confirm);
        finishLoading();
        tap(R.id.tv_confirm);
        // The photo goes back to DCIM/Camera under its own name, the photo folder empties, and the
        // grid keeps only the add tile.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/beach.jpg").exists());
        assertEquals(Arrays.asList(), names(PathConst.photoDir));
        assertEquals(1, rows(grid));
        // The restore button hides once the current tab holds nothing to restore.
        assertEquals(View.GONE, recover.getVisibility());

        // A hidden file with its recorded original place; the file sub-tab offers to restore it.
        write(new File(FileFragment.FILE_DIR, "report.txt"), "numbers");
        OriginPathManager.saveOriginPath(app, "report.txt", origin.getAbsolutePath());
        space.getView().findViewById(R.id.ct_file).performClick();
        idle();
        assertTrue(child(main, FileFragment.class).isVisible());
        assertFalse(child(main, AlbumFragment.class).isVisible());
        // Shown again because the file tab holds an item it can restore.
        assertEquals(View.VISIBLE, recover.getVisibility());

        recover.performClick();
        // Clicked without idle, so the loading dialog has not started counting yet.
        dialog().findViewById(R.id.tv_confirm).performClick();
        // The copy ends first; the second restore still waits for its own loading to fill up.
        ProgressBar progress = dialog().findViewById(R.id.progress);
        // Polls for up to 500 × 20 ms = 10 s until the file is at its origin and gone from the
        // vault, while the main looper is left paused.
        for (int i = 0; i < 500 && !(origin.exists() && names(FileFragment.FILE_DIR).isEmpty()); i++) {
            Thread.sleep(20);   // the main thread stays still, so the loading has not run yet
        }
        Thread.sleep(200);
        finishLoading();
        // The bar must reach 100 after its full run, even though the copy ended first.
        assertEquals(100, progress.getProgress());
        tap(R.id.tv_confirm);
        assertEquals("numbers", new String(java.nio.file.Files.readAllBytes(origin.toPath())));
        assertEquals(Arrays.asList(), names(FileFragment.FILE_DIR));
        assertEquals(View.GONE, recover.getVisibility());
    }

    @Test
    public void C1_oneKeyRestoreIsForVipOnly() throws IOException {
        vaultPhoto("beach.jpg", 1_000_000L);
        MainActivity main = openVault(false);
        View recover = child(main, PrivateSpaceFragment.class).getView().findViewById(R.id.ll_recover);
        // A free user sees the button too, but the tap goes to the VIP centre instead of
        // restoring.
        assertEquals(View.VISIBLE, recover.getVisibility());
        // Drops the intents recorded while opening, so nextStarted sees only what the tap started.
        shadowOf(main).clearNextStartedActivities();
        recover.performClick();
        assertEquals(VipCenterActivity.class.getName(), nextStarted(main));
    }

    // ---------------------------------------------------------------- C2

    @Test
    public void C2_hideTwoDevicePhotosAndDeleteOriginals() throws IOException {
        File first = devicePhoto("IMG_001.jpg");
        File second = devicePhoto("IMG_002.jpg");
        MainActivity main = openVault(false);
        child(main, AlbumFragment.class).getView().findViewById(R.id.iv_import).performClick();
        MediaSelectorActivity selector = next(main, MediaSelectorActivity.class);
        RecyclerView gallery = selector.findViewById(R.id.rv_gallery);
        // The selector loads media in the background, so the test waits until both DeviceMedia
        // images are listed.
        Idle.until(() -> rows(gallery) == 2);

        row(gallery, 0).findViewById(R.id.checkbox).performClick();
        row(gallery, 1).findViewById(R.id.checkbox).performClick();
        selector.findViewById(R.id.btn_import).performClick();
        finishLoading();
        // Imported: keep or delete the originals? Delete.
        tap(R.id.tv_confirm);
        // The delete runs behind its own loading, and a result dialog follows, closed with
        // confirm.
        finishLoading();
        tap(R.id.tv_confirm);

        // The hidden copies keep their device names, and both originals are gone.
        assertEquals(Arrays.asList("IMG_001.jpg", "IMG_002.jpg"), names(PathConst.photoDir));
        assertFalse(first.exists());
        assertFalse(second.exists());
        assertTrue(selector.isFinishing());
        // The album grid shows the add tile and the two photos.
        assertEquals(3, rows(child(main, AlbumFragment.class).getView().findViewById(R.id.rv_album)));
    }

    @Test
    public void C2_freeUserHoldsAtMostTwentyPhotos() throws IOException {
        // Twenty photos already in the folder put the free user at the limit before the vault
        // opens.
        for (int i = 0; i < 20; i++) {
            write(new File(PathConst.photoDir, "p" + i + ".jpg"), "photo " + i);
        }
        devicePhoto("IMG_001.jpg");
        devicePhoto("IMG_002.jpg");
        MainActivity main = openVault(false);
        View album = child(main, AlbumFragment.class).getView();
        // At the limit, the import tap shows the limit toast and goes to the VIP centre instead of
        // the selector.
        shadowOf(main).clearNextStartedActivities();
        album.findViewById(R.id.iv_import).performClick();
        assertEquals(app.getString(R.string.import_limit_reached), toast());
        assertEquals(VipCenterActivity.class.getName(), nextStarted(main));

        // With 19 hidden, one more may be picked; the second pick is refused.
        new File(PathConst.photoDir, "p0.jpg").delete();
        album.findViewById(R.id.iv_import).performClick();
        MediaSelectorActivity selector = next(main, MediaSelectorActivity.class);
        RecyclerView gallery = selector.findViewById(R.id.rv_gallery);
        Idle.until(() -> rows(gallery) == 2);
        row(gallery, 0).findViewById(R.id.checkbox).performClick();
        row(gallery, 1).findViewById(R.id.checkbox).performClick();
        // The second pick is refused with a toast naming the 1 place left, and the button still
        // counts one.
        assertEquals(app.getString(R.string.import_reach_limit, 1), toast());
        assertEquals(app.getString(R.string.confirm_select, 1), text(selector.findViewById(R.id.btn_import)));
    }

    @Test
    public void C2_serverGuideJumpSendsFreeUserImportToVipCentre() throws IOException {
        devicePhoto("IMG_001.jpg");
        MainActivity main = openVault(false, 1);
        shadowOf(main).clearNextStartedActivities();
        child(main, AlbumFragment.class).getView().findViewById(R.id.iv_import).performClick();
        assertEquals(VipCenterActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void C2_previewPicksPhotosAndImportsThem() throws IOException {
        File first = devicePhoto("IMG_001.jpg");
        devicePhoto("IMG_002.jpg");
        MainActivity main = openVault(false);
        child(main, AlbumFragment.class).getView().findViewById(R.id.iv_import).performClick();
        MediaSelectorActivity selector = next(main, MediaSelectorActivity.class);
        RecyclerView gallery = selector.findViewById(R.id.rv_gallery);
        Idle.until(() -> rows(gallery) == 2);

        // A pick made in the preview comes back to the selector.
        row(gallery, 0).performClick();
        MediaPreviewActivity preview = next(selector, MediaPreviewActivity.class);
        // iv_check picks the photo that the preview shows.
        preview.findViewById(R.id.iv_check).performClick();
        assertEquals(app.getString(R.string.confirm_select, 1), text(preview.findViewById(R.id.btn_import)));
        // Back finishes the preview with a result, which is handed to the selector with the intent
        // that the selector started for a result.
        preview.findViewById(R.id.iv_back).performClick();
        shadowOf(selector).receiveResult(shadowOf(selector).getNextStartedActivityForResult().intent,
                shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(app.getString(R.string.confirm_select, 1), text(selector.findViewById(R.id.btn_import)));

        // The preview of the other photo imports what is picked.
        row(gallery, 1).performClick();
        preview = next(selector, MediaPreviewActivity.class);
        preview.findViewById(R.id.btn_import).performClick();
        finishLoading();
        // Imported; the originals are kept.
        tap(R.id.tv_cancel);

        // Only the first photo was hidden, and cancel kept its original.
        assertEquals(Arrays.asList("IMG_001.jpg"), names(PathConst.photoDir));
        assertTrue(first.exists());
        // An import from the preview closes both the preview and the selector.
        assertTrue(preview.isFinishing());
        assertTrue(selector.isFinishing());
    }

    @Test
    public void C2_bigSelectionAndTakenNamesAreAskedAbout() throws IOException {
        // A hidden IMG_001.jpg makes the device photo of the same name a taken name.
        write(new File(PathConst.photoDir, "IMG_001.jpg"), "hidden before");
        File big = devicePhoto("IMG_001.jpg");
        devicePhoto("IMG_002.jpg");
        // The provider reports 600 MB for a file that is only a few bytes, which is enough to
        // trigger the big-file question.
        DeviceMedia.sizes.put(big.getAbsolutePath(), 600L * 1024 * 1024);
        MainActivity main = openVault(false);
        child(main, AlbumFragment.class).getView().findViewById(R.id.iv_import).performClick();
        MediaSelectorActivity selector = next(main, MediaSelectorActivity.class);
        RecyclerView gallery = selector.findViewById(R.id.rv_gallery);
        Idle.until(() -> rows(gallery) == 2);
        row(gallery, 0).findViewById(R.id.checkbox).performClick();
        row(gallery, 1).findViewById(R.id.checkbox).performClick();
        selector.findViewById(R.id.btn_import).performClick();

        // Over 500 MB: go on anyway.
        assertEquals(app.getString(R.string.vault_big_file_content), text(dialog().findViewById(R.id.dialog_content)));
        tap(R.id.tv_confirm);
        // One name is taken in the vault: skip it.
        assertEquals(app.getString(R.string.duplicate_files, 1), text(dialog().findViewById(R.id.tv_content)));
        // Cancel skips the taken name, then the loading runs and cancel keeps the originals.
        tap(R.id.tv_cancel);
        finishLoading();
        tap(R.id.tv_cancel);

        // The hidden file keeps its old content, so the photo with the taken name was not copied
        // over it.
        assertEquals("hidden before", read(new File(PathConst.photoDir, "IMG_001.jpg")));
        assertTrue(new File(PathConst.photoDir, "IMG_002.jpg").exists());
    }

    @Test
    public void C2_photoThatCannotBeCopiedIsReportedAndKept() throws IOException {
        devicePhoto("IMG_001.jpg");
        File gone = devicePhoto("IMG_002.jpg");
        MainActivity main = openVault(false);
        child(main, AlbumFragment.class).getView().findViewById(R.id.iv_import).performClick();
        MediaSelectorActivity selector = next(main, MediaSelectorActivity.class);
        RecyclerView gallery = selector.findViewById(R.id.rv_gallery);
        Idle.until(() -> rows(gallery) == 2);
        row(gallery, 0).findViewById(R.id.checkbox).performClick();
        row(gallery, 1).findViewById(R.id.checkbox).performClick();
        // The file goes away after the media list was read.
        assertTrue(gone.delete());
        selector.findViewById(R.id.btn_import).performClick();
        finishLoading();

        // The failure count is 1; confirm moves on.
        assertEquals(app.getString(R.string.dialog_import_error_content, 1), text(dialog().findViewById(R.id.tv_content)));
        tap(R.id.tv_confirm);
        // One photo made it, so the keep-or-delete question follows.
        assertEquals(Arrays.asList("IMG_001.jpg"), names(PathConst.photoDir));
        // A cancel button means the keep-or-delete question for the one imported photo is now on
        // screen.
        assertNotNull(dialog().findViewById(R.id.tv_cancel));
    }

    // ---------------------------------------------------------------- C3

    @Test
    public void C3_hideVideosAndFreeUserSeesDemoTiles() throws IOException {
        File clip = deviceVideo("clip.mp4", 5000);
        // A video with no duration, which the selector leaves out.
        deviceVideo("empty.mp4", 0);
        MainActivity main = openVault(false);
        child(main, PrivateSpaceFragment.class).getView().findViewById(R.id.ct_video).performClick();
        idle();
        View videoTab = child(main, VideoFragment.class).getView();
        RecyclerView grid = videoTab.findViewById(R.id.rv_video);
        // The add tile and five demo tiles.
        assertEquals(6, rows(grid));

        videoTab.findViewById(R.id.iv_import).performClick();
        MediaSelectorActivity selector = next(main, MediaSelectorActivity.class);
        RecyclerView gallery = selector.findViewById(R.id.rv_gallery);
        // Only the video with a duration is offered.
        Idle.until(() -> rows(gallery) == 1);
        row(gallery, 0).findViewById(R.id.checkbox).performClick();
        selector.findViewById(R.id.btn_import).performClick();
        finishLoading();
        // Cancel keeps the original, as the clip.exists check confirms.
        tap(R.id.tv_cancel);

        assertEquals(Arrays.asList("clip.mp4"), names(PathConst.videoDir));
        assertTrue(clip.exists());
        // The add tile, five demos and the new video: 1 + 5 + 1 = 7.
        assertEquals(7, rows(grid));
    }

    // ---------------------------------------------------------------- C4

    @Test
    public void C4_firstRunAlbumGuideImportsDemosAndLeadsToFirstPhoto() throws IOException {
        File first = devicePhoto("IMG_001.jpg");
        devicePhoto("IMG_002.jpg");
        // With the guide not done, the vault opens at guide state 1.
        setGuideDone(false);
        MainActivity main = openVault(false);
        assertEquals(1, AlbumGuideManager.getState());
        child(main, AlbumFragment.class).getView().findViewById(R.id.iv_import).performClick();
        MediaSelectorActivity selector = next(main, MediaSelectorActivity.class);
        RecyclerView gallery = selector.findViewById(R.id.rv_gallery);
        Idle.until(() -> rows(gallery) == 2);
        // In the guide, the selector adds a row of three demo pictures.
        assertEquals(3, rows(selector.findViewById(R.id.rv_demo)));

        // One tap picks every real item (up to 10) besides the three demo pictures.
        row(gallery, 0).performClick();
        // 2 device photos + 3 demos = 5 picked by one tap.
        assertEquals(app.getString(R.string.confirm_select, 5), text(selector.findViewById(R.id.btn_import)));
        selector.findViewById(R.id.btn_import).performClick();
        finishLoading();

        // The demos are saved as guide_demo_1 to guide_demo_3 beside the two device photos.
        assertEquals(Arrays.asList("IMG_001.jpg", "IMG_002.jpg", "guide_demo_1.jpg", "guide_demo_2.jpg",
                "guide_demo_3.jpg"), names(PathConst.photoDir));
        assertTrue("no delete question in the guide", first.exists());
        assertTrue(selector.isFinishing());
        // State 4 is the step that waits on the first hidden photo.
        assertEquals(4, AlbumGuideManager.getState());

        // Step 4: the first hidden photo is highlighted; tapping it ends the guide.
        RecyclerView albumGrid = child(main, AlbumFragment.class).getView().findViewById(R.id.rv_album);
        shadowOf(main).clearNextStartedActivities();
        // Row 0 is the add tile, so row 1 is the first photo. Tapping it completes the guide and
        // still sends this free user to the VIP centre.
        row(albumGrid, 1).performClick();
        assertTrue(AlbumGuideManager.isGuideCompleted(app));
        assertEquals(VipCenterActivity.class.getName(), nextStarted(main));
    }

    // ---------------------------------------------------------------- C5

    private File vaultPhoto(String name, long modified) throws IOException {
        // A real 40×30 JPEG with a fixed modification time. C5 shows that the newer photo comes
        // first: beach at 2,000,000 ms is row 1, ahead of party at 1,000,000 ms.
        File file = new File(PathConst.photoDir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void C5_photoViewerRenamesRestoresAndDeletes() throws IOException {
        vaultPhoto("beach.jpg", 2_000_000L);
        vaultPhoto("party.jpg", 1_000_000L);
        MainActivity main = openVault(true);
        RecyclerView grid = child(main, AlbumFragment.class).getView().findViewById(R.id.rv_album);
        // The add tile plus two photos.
        assertEquals(3, rows(grid));
        row(grid, 1).performClick();
        MediaOperateActivity viewer = next(main, MediaOperateActivity.class);
        viewer.findViewById(R.id.tv_info).performClick();
        assertEquals("beach.jpg", text(viewer.findViewById(R.id.tv_info_name)));
        // The info shows the 40×30 size of the JPEG written.
        assertTrue(text(viewer.findViewById(R.id.tv_info_resolution)).contains("40×30"));

        // The name of another photo is not taken, so that photo stays.
        viewer.findViewById(R.id.tv_set_up).performClick();
        ((EditText) dialog().findViewById(R.id.et_rename)).setText("party");
        tap(R.id.tv_save);
        assertEquals(Arrays.asList("beach.jpg", "party.jpg"), names(PathConst.photoDir));

        viewer.findViewById(R.id.tv_set_up).performClick();
        ((EditText) dialog().findViewById(R.id.et_rename)).setText("holiday");
        tap(R.id.tv_save);
        // The extension is kept, so holiday becomes holiday.jpg.
        assertEquals(Arrays.asList("holiday.jpg", "party.jpg"), names(PathConst.photoDir));

        viewer.findViewById(R.id.tv_recover).performClick();
        tap(R.id.tv_confirm);
        File restored = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/holiday.jpg");
        // The restore runs in the background; the test waits for the file and then for the restore
        // button to be enabled again.
        Idle.until(restored::exists);
        Idle.until(() -> viewer.findViewById(R.id.tv_recover).isEnabled());
        assertEquals(Arrays.asList("party.jpg"), names(PathConst.photoDir));

        // The restored photo left the viewer; delete the one now shown, never asking again.
        viewer.findViewById(R.id.tv_delete).performClick();
        // Ticking don't-ask-again stores hide_delete_dialog as true; setUp and tearDown remove the
        // key.
        tap(R.id.ll_no_tip_again);
        tap(R.id.tv_confirm);
        assertFalse(new File(PathConst.photoDir, "party.jpg").exists());
        assertTrue(SPUtils.getInstance().getBoolean("hide_delete_dialog"));
        // Once the last photo is deleted, the viewer closes.
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void C5_freeUserTappingAHiddenPhotoGoesToVipCentre() throws IOException {
        vaultPhoto("beach.jpg", 1_000_000L);
        MainActivity main = openVault(false);
        shadowOf(main).clearNextStartedActivities();
        // Row 1 is the hidden photo, after the add tile.
        row(child(main, AlbumFragment.class).getView().findViewById(R.id.rv_album), 1).performClick();
        assertEquals(VipCenterActivity.class.getName(), nextStarted(main));
    }

    // ---------------------------------------------------------------- C6

    /** A hidden video the player can play (Robolectric's player is told its length). */
    private File vaultVideo(String name, int durationMs) throws IOException {
        // Robolectric's player finds its duration by data source. The source is built from a URI
        // parsed from the absolute path, so a player given that path gets this duration.
        File file = write(new File(PathConst.videoDir, name), "video " + name);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(file.getAbsolutePath())),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return file;
    }

    @Test
    public void C6_videoPlayerPlaysRenamesAndRestores() throws IOException {
        vaultVideo("clip.mp4", 65_000);
        MainActivity main = openVault(true);
        child(main, PrivateSpaceFragment.class).getView().findViewById(R.id.ct_video).performClick();
        idle();
        RecyclerView grid = child(main, VideoFragment.class).getView().findViewById(R.id.rv_video);
        assertEquals(2, rows(grid));
        row(grid, 1).performClick();
        MediaVideoOperateActivity player = next(main, MediaVideoOperateActivity.class);
        // 65,000 ms is 65 s, shown as 01:05.
        assertEquals("01:05", text(player.findViewById(R.id.tv_total_time)));
        player.findViewById(R.id.icon_play).performClick();
        // The play icon is selected while the video plays.
        assertTrue(player.findViewById(R.id.icon_play).isSelected());
        player.findViewById(R.id.tv_info).performClick();
        assertEquals("clip.mp4", text(player.findViewById(R.id.tv_info_name)));

        player.findViewById(R.id.tv_set_up).performClick();
        ((EditText) dialog().findViewById(R.id.et_rename)).setText("trip");
        tap(R.id.tv_save);
        assertEquals(Arrays.asList("trip.mp4"), names(PathConst.videoDir));

        player.findViewById(R.id.tv_recover).performClick();
        tap(R.id.tv_confirm);
        // Videos are restored to DCIM/Camera as well.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/trip.mp4").exists());
        assertEquals(Arrays.asList(), names(PathConst.videoDir));
        // With the vault folder empty, the player closes.
        assertTrue(player.isFinishing());
    }

    @Test
    public void C6_deleteVideoAfterAskingAboutVideos() throws IOException {
        vaultVideo("clip.mp4", 5_000);
        MainActivity main = openVault(true);
        child(main, PrivateSpaceFragment.class).getView().findViewById(R.id.ct_video).performClick();
        idle();
        RecyclerView grid = child(main, VideoFragment.class).getView().findViewById(R.id.rv_video);
        row(grid, 1).performClick();
        MediaVideoOperateActivity player = next(main, MediaVideoOperateActivity.class);
        player.findViewById(R.id.tv_delete).performClick();
        // The delete dialog uses the wording for videos.
        assertEquals(app.getString(R.string.dialog_delete_video_content), text(dialog().findViewById(R.id.content_tv)));
        tap(R.id.tv_confirm);
        assertEquals(Arrays.asList(), names(PathConst.videoDir));
        assertTrue(player.isFinishing());
        // Only the add tile is left.
        assertEquals(1, rows(grid));
    }

    // ---------------------------------------------------------------- C7

    @Test
    public void C7_freeUserSeesVideosBlurredUntilVip() throws IOException {
        write(new File(PathConst.videoDir, "clip.mp4"), "video");
        MainActivity main = openVault(false);
        child(main, PrivateSpaceFragment.class).getView().findViewById(R.id.ct_video).performClick();
        idle();
        RecyclerView grid = child(main, VideoFragment.class).getView().findViewById(R.id.rv_video);
        // Add tile, five demos, then the hidden video.
        assertEquals(7, rows(grid));
        // Row 1 is a demo tile, which opens the blurred preview with is_demo true.
        row(grid, 1).performClick();
        Intent demo = shadowOf(main).getNextStartedActivity();
        assertEquals(BlurMediaPreviewActivity.class.getName(), demo.getComponent().getClassName());
        assertTrue(demo.getBooleanExtra("is_demo", false));
        // Row 6 is the hidden video: the add tile is row 0 and the demos are rows 1 to 5.
        row(grid, 6).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BlurMediaPreviewActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<BlurMediaPreviewActivity> blur = Robolectric.buildActivity(BlurMediaPreviewActivity.class, intent).setup();
        // Added to started so tearDown destroys it.
        started.add(blur);
        assertEquals(View.VISIBLE, blur.get().findViewById(R.id.iv_play_icon).getVisibility());

        blur.get().findViewById(R.id.tv_become_vip).performClick();
        assertEquals(VipCenterActivity.class.getName(), nextStarted(blur.get()));
        // Back from the VIP centre as a VIP: the preview closes.
        blur.pause();
        setVip(true);
        blur.resume();
        assertTrue(blur.get().isFinishing());
    }

    // ---------------------------------------------------------------- C8

    @Test
    public void C8_cameraScreenWithoutACameraAndThePhotoSaver() {
        MainActivity main = openVault(false);
        PrivateSpaceFragment space = child(main, PrivateSpaceFragment.class);
        space.getView().findViewById(R.id.ct_file).performClick();
        idle();
        child(main, FileFragment.class).getView().findViewById(R.id.camera_entrance_iv).performClick();
        TakePictureActivity camera = next(main, TakePictureActivity.class);
        // Asked for the camera first; the user allows it (and storage and the microphone).
        assertEquals(app.getString(R.string.camera_permission), text(dialog().findViewById(R.id.tv_content)));
        tap(R.id.tv_confirm);
        // The grants are made after confirm, as the system's permission dialog would make them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // Half a second of looper time lets the camera view settle before its mode is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        CameraView cameraView = camera.findViewById(R.id.camera_view);
        assertEquals(Mode.PICTURE, cameraView.getMode());
        // The shutter asks the library for a picture; with no camera opened none comes.
        camera.findViewById(R.id.icon_big_camera).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // No picture is being taken, and nothing was saved.
        assertFalse(cameraView.isTakingPicture());
        assertEquals(Arrays.asList(), names(PathConst.photoDir));
        camera.findViewById(R.id.ico_camera).performClick();
        idle();
        // The switch-camera button shows the no-camera toast.
        assertEquals(app.getString(R.string.tip_device_no_camera), toast());

        // Video mode: recording needs a camera, and this device has none.
        camera.findViewById(R.id.btn_record_video).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The record button switches the view to video mode.
        assertEquals(Mode.VIDEO, cameraView.getMode());
        camera.findViewById(R.id.icon_big_camera).performClick();
        idle();
        assertEquals(app.getString(R.string.tip_device_no_camera), toast());

        // A picture the camera hands over is written into the photo folder, and the album reloads.
        new CameraImageSaverUtils(camera).saveImage(Bitmap.createBitmap(1000, 750, Bitmap.Config.ARGB_8888));
        // The test waits for the file on disk and then for the success toast, since the save can
        // finish off the main thread.
        Idle.until(() -> names(PathConst.photoDir).size() == 1);
        Idle.until(() -> app.getString(R.string.camera_save_success).equals(toast()));
        // Named by digits only, followed by .jpg.
        assertTrue(names(PathConst.photoDir).get(0).matches("\\d+\\.jpg"));
        android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The name is appended straight to PathConst.photoDir, so that path ends with a separator.
        android.graphics.BitmapFactory.decodeFile(PathConst.photoDir + names(PathConst.photoDir).get(0), bounds);
        assertEquals(1000, bounds.outWidth);
        // The album reloads: the add tile plus the new photo.
        assertEquals(2, rows(child(main, AlbumFragment.class).getView().findViewById(R.id.rv_album)));

        // No picture: nothing is written.
        new CameraImageSaverUtils(camera).saveImage(null);
        idle();
        assertEquals(app.getString(R.string.camera_save_failed), toast());
        assertEquals(1, names(PathConst.photoDir).size());

        // The gallery icon closes the camera and shows the album tab.
        camera.findViewById(R.id.icon_gallery).performClick();
        idle();
        // The gallery icon finishes the camera screen and leaves the album tab visible.
        assertTrue(camera.isFinishing());
        assertTrue(child(main, AlbumFragment.class).isVisible());
    }

    // ---------------------------------------------------------------- C9

    private FileSelectorActivity openFileSelector(MainActivity main) {
        // Switches to the file tab, taps import and waits until the selector lists the storage
        // root.
        child(main, PrivateSpaceFragment.class).getView().findViewById(R.id.ct_file).performClick();
        idle();
        child(main, FileFragment.class).getView().findViewById(R.id.iv_import).performClick();
        FileSelectorActivity selector = next(main, FileSelectorActivity.class);
        RecyclerView list = selector.findViewById(R.id.rcv_file_list);
        Idle.until(() -> rows(list) > 0);
        return selector;
    }

    /** Opens the folder of that name in the selector's list. */
    private static RecyclerView openFolder(FileSelectorActivity selector, String name) {
        // Finds the row by its shown name and clicks it. The wait ends when the list is not empty
        // and its first row no longer shows that name, which shows the folder's contents have
        // replaced the parent list. Fails when no row has the name.
        RecyclerView list = selector.findViewById(R.id.rcv_file_list);
        for (int i = 0; i < rows(list); i++) {
            if (name.equals(text(row(list, i).findViewById(R.id.tv_item_file_name)))) {
                row(list, i).performClick();
                String folder = name;
                Idle.until(() -> rows(list) > 0 && !folder.equals(text(row(list, 0).findViewById(R.id.tv_item_file_name))));
                return list;
            }
        }
        throw new AssertionError("no folder " + name);
    }

    @Test
    public void C9_hideFilesRecordsWhereTheyCameFrom() throws IOException {
        File a = write(new File(storage, "Documents/a.txt"), "alpha");
        File b = write(new File(storage, "Documents/b.txt"), "beta");
        MainActivity main = openVault(false);
        FileSelectorActivity selector = openFileSelector(main);
        RecyclerView list = openFolder(selector, "Documents");
        // Documents holds the two files.
        assertEquals(2, rows(list));
        // Crumbs: the storage root and Documents.
        assertEquals(2, rows(selector.findViewById(R.id.breadcrumbs_view)));
        // The checkbox area picks each file.
        row(list, 0).findViewById(R.id.fl_checkbox_area).performClick();
        row(list, 1).findViewById(R.id.fl_checkbox_area).performClick();
        selector.findViewById(R.id.btn_import).performClick();
        // Import loading, the delete-originals confirm, the delete loading, then the result
        // confirm.
        finishLoading();
        tap(R.id.tv_confirm);
        finishLoading();
        tap(R.id.tv_confirm);

        assertEquals(Arrays.asList("a.txt", "b.txt"), names(FileFragment.FILE_DIR));
        assertFalse(a.exists());
        assertFalse(b.exists());
        // The original path is recorded under the file's name.
        assertEquals(a.getAbsolutePath(), OriginPathManager.getOriginPath(app, "a.txt"));
        assertTrue(selector.isFinishing());
        // The add tile plus the two files.
        assertEquals(3, rows(child(main, FileFragment.class).getView().findViewById(R.id.rv_file)));
    }

    @Test
    public void C9_storageAccessIsAskedForBeforeBrowsing() {
        // Access is off before the vault opens, so the file tab shows its permission tip.
        allFilesAccess(false);
        MainActivity main = openVault(true);
        child(main, PrivateSpaceFragment.class).getView().findViewById(R.id.ct_file).performClick();
        idle();
        View fileTab = child(main, FileFragment.class).getView();
        assertEquals(View.VISIBLE, fileTab.findViewById(R.id.ll_permission_tip_left).getVisibility());
        shadowOf(main).clearNextStartedActivities();
        fileTab.findViewById(R.id.iv_import).performClick();
        assertEquals(app.getString(R.string.storage_perm_request), text(dialog().findViewById(R.id.tv_title)));
        tap(R.id.tv_confirm);

        // The settings page for all-files access opens; the user allows it and comes back.
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertNotNull(settings);
        allFilesAccess(true);
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        idle();
        assertEquals(View.GONE, fileTab.findViewById(R.id.ll_permission_tip_left).getVisibility());
        fileTab.findViewById(R.id.iv_import).performClick();
        // With access, import opens the file selector.
        assertEquals(FileSelectorActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void C9_takenNameIsOverwrittenOnRequest() throws IOException {
        write(new File(storage, "Documents/a.txt"), "new");
        MainActivity main = openVault(true);
        // Written after the vault opened, so the file selector meets a taken name.
        write(new File(FileFragment.FILE_DIR, "a.txt"), "old");
        FileSelectorActivity selector = openFileSelector(main);
        RecyclerView list = openFolder(selector, "Documents");
        row(list, 0).findViewById(R.id.fl_checkbox_area).performClick();
        selector.findViewById(R.id.btn_import).performClick();
        // Overwrite.
        tap(R.id.tv_confirm);
        finishLoading();
        // Cancel keeps the original in Documents.
        tap(R.id.tv_cancel);
        assertEquals("new", read(new File(FileFragment.FILE_DIR, "a.txt")));
        assertTrue(new File(storage, "Documents/a.txt").exists());
    }

    @Test
    public void C9_freeUserHoldsAtMostTenFiles() throws IOException {
        // Eight hidden files against a free limit of ten leave room for two picks.
        for (int i = 0; i < 8; i++) {
            write(new File(app.getApplicationInfo().dataDir + "/mFile/", "f" + i + ".txt"), "x");
        }
        for (String name : new String[]{"a.txt", "b.txt", "c.txt"}) {
            write(new File(storage, "Documents/" + name), name);
        }
        MainActivity main = openVault(false);
        FileSelectorActivity selector = openFileSelector(main);
        RecyclerView list = openFolder(selector, "Documents");
        for (int i = 0; i < 3; i++) {
            row(list, i).findViewById(R.id.fl_checkbox_area).performClick();
        }
        // Two places are left: the third pick is refused.
        assertEquals(app.getString(R.string.confirm_select, 2), text(selector.findViewById(R.id.btn_import)));

        // Two more files make ten while the selector is open.
        for (int i = 8; i < 10; i++) {
            write(new File(FileFragment.FILE_DIR, "f" + i + ".txt"), "x");
        }
        // Back on the file tab it counts ten: the import leads to the VIP centre.
        View space = child(main, PrivateSpaceFragment.class).getView();
        space.findViewById(R.id.ct_album).performClick();
        space.findViewById(R.id.ct_file).performClick();
        idle();
        shadowOf(main).clearNextStartedActivities();
        child(main, FileFragment.class).getView().findViewById(R.id.iv_import).performClick();
        assertEquals(VipCenterActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void C9_fileThatCannotBeCopiedIsReportedAndKeptOut() throws IOException {
        File a = write(new File(storage, "Documents/a.txt"), "alpha");
        MainActivity main = openVault(true);
        FileSelectorActivity selector = openFileSelector(main);
        RecyclerView list = openFolder(selector, "Documents");
        row(list, 0).findViewById(R.id.fl_checkbox_area).performClick();
        // Deleted after it was picked, so the copy fails.
        assertTrue(a.delete());
        selector.findViewById(R.id.btn_import).performClick();
        finishLoading();

        assertEquals(app.getString(R.string.dialog_import_error_content, 1), text(dialog().findViewById(R.id.tv_content)));
        tap(R.id.tv_confirm);
        // Nothing was imported, so no success or delete question follows.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList(), names(FileFragment.FILE_DIR));
        // No origin is recorded for a file that never arrived.
        assertEquals(null, OriginPathManager.getOriginPath(app, "a.txt"));
    }

    // ---------------------------------------------------------------- C10

    private FileOperateActivity openHiddenFile(MainActivity main, String name) {
        // Rows from 1 on (row 0 is the add tile) are tapped in turn. Each tap starts a screen with
        // the File in the extra named file, and the first whose name matches is built.
        child(main, PrivateSpaceFragment.class).getView().findViewById(R.id.ct_file).performClick();
        idle();
        RecyclerView grid = child(main, FileFragment.class).getView().findViewById(R.id.rv_file);
        for (int i = 1; i < rows(grid); i++) {
            row(grid, i).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            if (name.equals(((File) intent.getSerializableExtra("file")).getName())) {
                return start(FileOperateActivity.class, intent);
            }
        }
        throw new AssertionError("no hidden file " + name);
    }

    @Test
    public void C10_restoreFileToItsRecordedOriginalPath() throws IOException {
        File origin = new File(storage, "Documents/report.txt");
        MainActivity main = openVault(true);
        write(new File(FileFragment.FILE_DIR, "report.txt"), "numbers");
        // The recorded original place that the restore uses.
        OriginPathManager.saveOriginPath(app, "report.txt", origin.getAbsolutePath());
        FileOperateActivity screen = openHiddenFile(main, "report.txt");
        assertEquals("report.txt", text(screen.findViewById(R.id.tv_file_name)));

        screen.findViewById(R.id.tv_recover).performClick();
        tap(R.id.tv_confirm);
        // The content is back at its origin, the vault is empty, the record is gone, and the path
        // was passed to the media scanner.
        assertEquals("numbers", read(origin));
        assertEquals(Arrays.asList(), names(FileFragment.FILE_DIR));
        assertEquals(null, OriginPathManager.getOriginPath(app, "report.txt"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(origin.getAbsolutePath()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void C10_restoreTargetsWhenTheNameIsTakenOrNoPathIsKnown() throws IOException {
        File origin = write(new File(storage, "Documents/report.txt"), "newer");
        MainActivity main = openVault(true);
        write(new File(FileFragment.FILE_DIR, "report.txt"), "older");
        write(new File(FileFragment.FILE_DIR, "notes.txt"), "notes");
        OriginPathManager.saveOriginPath(app, "report.txt", origin.getAbsolutePath());

        FileOperateActivity screen = openHiddenFile(main, "report.txt");
        screen.findViewById(R.id.tv_recover).performClick();
        tap(R.id.tv_confirm);
        // The file already at the origin keeps its content. The restored file gets a name of
        // report_, digits and .txt beside it.
        assertEquals("newer", read(origin));
        File[] renamed = origin.getParentFile().listFiles((dir, n) -> n.matches("report_\\d+\\.txt"));
        assertEquals(1, renamed.length);
        assertEquals("older", read(renamed[0]));

        // No recorded place: Downloads.
        screen = openHiddenFile(main, "notes.txt");
        screen.findViewById(R.id.tv_recover).performClick();
        tap(R.id.tv_confirm);
        assertEquals("notes", read(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "notes.txt")));
    }

    @Test
    public void C10_deleteHiddenFile() throws IOException {
        MainActivity main = openVault(true);
        write(new File(FileFragment.FILE_DIR, "report.txt"), "numbers");
        OriginPathManager.saveOriginPath(app, "report.txt", new File(storage, "report.txt").getAbsolutePath());
        FileOperateActivity screen = openHiddenFile(main, "report.txt");
        screen.findViewById(R.id.tv_delete).performClick();
        tap(R.id.tv_confirm);
        assertEquals(Arrays.asList(), names(FileFragment.FILE_DIR));
        assertEquals(null, OriginPathManager.getOriginPath(app, "report.txt"));
        // Only the add tile is left.
        assertEquals(1, rows(child(main, FileFragment.class).getView().findViewById(R.id.rv_file)));
    }

    private static String read(File file) throws IOException {
        // Uses the platform's default charset, as write does.
        return new String(java.nio.file.Files.readAllBytes(file.toPath()));
    }

    // ---------------------------------------------------------------- C11

    @Test
    public void C11_oldPickerListsAndHidesPickedPhotos() throws IOException {
        vaultPhoto("beach.jpg", 1_000_000L);
        File picked = devicePhoto("IMG_001.jpg");
        // This older screen lists photos only with READ_EXTERNAL_STORAGE granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HideMediaFileActivity screen = start(HideMediaFileActivity.class, new Intent(app, HideMediaFileActivity.class));
        RecyclerView photos = screen.findViewById(R.id.hide_photo_rv);
        // One row for the photo already hidden.
        Idle.until(() -> rows(photos) == 1);

        screen.findViewById(R.id.add_btn).performClick();
        Intent pickerIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(EasyPhotosActivity.class.getName(), pickerIntent.getComponent().getClassName());
        // The picker hands back the picture the user chose in Android's picker.
        EasyPhotosActivity picker = start(EasyPhotosActivity.class, pickerIntent);
        Intent systemPick = shadowOf(picker).getNextStartedActivity();
        shadowOf(picker).receiveResult(systemPick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(screen).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Idle.until(() -> rows(photos) == 2);
        // Sorted names: capital letters sort before small ones, so IMG_001.jpg comes before
        // beach.jpg.
        assertEquals(Arrays.asList("IMG_001.jpg", "beach.jpg"), names(PathConst.photoDir));
    }
}
