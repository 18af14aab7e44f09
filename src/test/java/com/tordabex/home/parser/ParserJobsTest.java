/*
 * Checks the app-parser screens against two packages registered with Robolectric's shadow package
 * manager: a user app whose source file is an APK that TestApk builds on disk, and a
 * system-flagged app that points at the same file. Tests start either the picker or
 * AppInfoActivity directly, then follow each started intent into the next screen by building that
 * activity with Robolectric. Results are read from views and from fields of the activities and
 * adapters, such as contentItems, permissionGroups, verifyResult and signText. Background work
 * such as unpacking and signature checks is awaited with Idle.until. Main-looper posts are flushed
 * before rows are measured.
 */
package com.tordabex.home.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.home.parser.entity.AppEntity;
import com.tordabex.home.parser.entity.PermissionEntity;
import com.tordabex.home.parser.ui.activity.AppInfoActivity;
import com.tordabex.home.parser.ui.activity.AppParserMainActivity;
import com.tordabex.home.parser.ui.activity.ImageActivity;
import com.tordabex.home.parser.ui.activity.ImageListActivity;
import com.tordabex.home.parser.ui.activity.ManifestsActivity;
import com.tordabex.home.parser.ui.activity.MediaListActivity;
import com.tordabex.home.parser.ui.fragment.SystemFragment;
import com.tordabex.home.parser.ui.fragment.UserFragment;
import com.tordabex.Idle;
import com.location.appyincang64.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/** Jobs F3-F7: app picker, app info with signature check, manifest viewer, image list and viewer, media list. */
@RunWith(RobolectricTestRunner.class)
public class ParserJobsTest {

    /**
     * Package name of the user app; it also names the APK file that TestApk writes.
     */
    private static final String PKG = "com.example.tiny";

    private Context context;
    private File apk;

    /** Installs an unsigned APK built by the test (camera granted, location only asked for) and a system app. */
    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The APKs live under the app's files directory; mkdirs does nothing when the folder
        // already exists.
        File dir = new File(context.getFilesDir(), "apks");
        dir.mkdirs();
        // The manifest inside the APK declares the same two permissions that are registered below,
        // so the manifest viewer and the app info screen show matching names.
        apk = TestApk.build(dir, PKG, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        // Parallel arrays: CAMERA carries the granted flag and location carries 0, which F3
        // expects as "CAMERA=true" and "ACCESS_FINE_LOCATION=false".
        install(PKG, "Tiny", 0, apk,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED, 0});
        // FLAG_SYSTEM is what places this package in the system tab and keeps it out of the user
        // list; it reuses the same APK file.
        install("com.example.system", "System tool", ApplicationInfo.FLAG_SYSTEM, apk, new String[0], new int[0]);
    }

    /**
     * perms and permFlags must have the same length, because each flag belongs to the permission
     * at the same index.
     */
    private void install(String pkg, String label, int flags, File source, String[] perms, int[] permFlags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Version 1.2 / 3 matches what TestApk writes into the manifest, so the info screen and
        // the manifest viewer agree.
        info.versionName = "1.2";
        info.setLongVersionCode(3);
        info.requestedPermissions = perms;
        info.requestedPermissionsFlags = permFlags;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // nonLocalizedLabel is the label the picker and the info screen show as "Tiny".
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        // Both source paths point at the file on disk, which the parser screens open to unpack,
        // decode and verify.
        info.applicationInfo.sourceDir = source.getPath();
        info.applicationInfo.publicSourceDir = source.getPath();
        // The signed-APK test calls install again with the same package name and the signed file,
        // and expects the info screen to read that file.
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView recycler, int position) {
        // Flushes pending main-looper work so adapter updates are applied before the layout pass.
        shadowOf(Looper.getMainLooper()).idle();
        // A 20000-pixel height lays out every row of these short lists; a row left unbound would
        // make findViewHolderForAdapterPosition return null and the itemView call throw.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 20000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Consumes the next started intent and checks its target before building the activity from
        // it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The app info screen as the picker and the hidden-app "security" button start it. */
    private AppInfoActivity openAppInfo() {
        // The package reaches AppInfoActivity under the "mPackageName" extra key, the same key the
        // picker test checks.
        Intent intent = new Intent(context, AppInfoActivity.class).putExtra("mPackageName", PKG);
        return Robolectric.buildActivity(AppInfoActivity.class, intent).setup().get();
    }

    private static RecyclerView content(AppInfoActivity info) {
        return info.findViewById(R.id.app_info_content_recycler);
    }

    /** Waits until the APK is unpacked and the image and audio counts are shown. */
    private static void awaitUnpacked(AppInfoActivity info) {
        // contentItems 5 and 6 are the image and audio entries, whose counts need the APK unpacked
        // in the background; both loading flags must clear.
        Idle.until(() -> !info.contentItems.get(5).loading && !info.contentItems.get(6).loading);
    }

    private static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        // Returns the first fragment of the requested type, or fails with its simple name when
        // none is attached.
        for (Fragment f : ((AppParserMainActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<String> packages(List<?> data) {
        List<String> names = new ArrayList<>();
        for (Object o : data) {
            // Each item must be an AppEntity; anything else fails the cast.
            names.add(((AppEntity) o).apkPath);
        }
        return names;
    }

    @Test
    public void F4_pickerListsUserAndSystemAppsAndOpensAppInfo() {
        AppParserMainActivity picker = Robolectric.buildActivity(AppParserMainActivity.class).setup().get();
        // Lets the fragments load their app lists before the adapters are read.
        shadowOf(Looper.getMainLooper()).idle();
        UserFragment user = fragment(picker, UserFragment.class);
        List<String> userApps = packages(user.adapter.getData());
        // The list is passed as the message so a failure shows what was loaded.
        assertTrue(userApps.toString(), userApps.contains(PKG));
        assertFalse(userApps.contains("com.example.system"));

        ((TextView) picker.findViewById(R.id.tab_mine)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> systemApps = packages(fragment(picker, SystemFragment.class).adapter.getData());
        assertTrue(systemApps.toString(), systemApps.contains("com.example.system"));
        assertFalse(systemApps.contains(PKG));

        // indexOf finds the user app's row in the loaded list; the row is taken from the user
        // fragment's own RecyclerView.
        View row = row(user.getView().findViewById(R.id.recycler), userApps.indexOf(PKG));
        assertEquals("Tiny", text(row, R.id.item_app_name));
        row.performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(AppInfoActivity.class.getName(), next.getComponent().getClassName());
        // The picker passes the package under the same extra key that openAppInfo uses.
        assertEquals(PKG, next.getStringExtra("mPackageName"));
    }

    @Test
    public void F3_appInfoShowsPackagePermissionsAndUnsignedApkAsNotVerified() {
        AppInfoActivity info = openAppInfo();
        assertEquals("Tiny", text(info.getWindow().getDecorView(), R.id.app_info_name));
        assertEquals(PKG, text(info.getWindow().getDecorView(), R.id.app_info_package));
        // The version text may carry more than the name, so only "1.2" is checked.
        assertTrue(text(info.getWindow().getDecorView(), R.id.app_info_version).contains("1.2"));

        // Permission groups: all, dangerous, privileged, normal.
        RecyclerView permissions = info.findViewById(R.id.app_info_permission_recycler);
        // Both requested permissions are dangerous ones, so the "all" group and the dangerous
        // group each count 2.
        assertEquals("2", text(row(permissions, 0), R.id.app_content_info));
        assertEquals("2", text(row(permissions, 1), R.id.app_content_info));
        List<String> names = new ArrayList<>();
        // Permissions are listed in request order, each with its granted state from the registered
        // flags.
        for (Object o : info.permissionGroups.get(0).permissions) {
            names.add(((PermissionEntity) o).name + "="
                    + ((PermissionEntity) o).granted);
        }
        assertEquals("[android.permission.CAMERA=true, android.permission.ACCESS_FINE_LOCATION=false]", names.toString());

        // The APK carries no v1 signature files and no signing block.
        TextView verify = info.findViewById(R.id.app_info_sign_verify);
        // Signature checking finishes off the main thread; verifyResult becomes non-null once it
        // is done.
        Idle.until(() -> info.verifyResult != null);
        // The built APK holds no signature files and no signing block, so it is reported as not
        // verified and v2 reads "no".
        assertEquals(context.getString(R.string.app_info_not_verified), verify.getText().toString());
        assertEquals(context.getString(R.string.app_info_sign_v2, context.getString(R.string.app_info_no)),
                text(info.getWindow().getDecorView(), R.id.app_info_sign_v2));
    }

    @Test
    public void F3_shareMenuSharesTheBaseInfo() {
        AppInfoActivity info = openAppInfo();
        shadowOf(info).clickMenuItem(R.id.action_share);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Tiny", ((TextView) dialog.findViewById(R.id.share_copy_title)).getText().toString());
        dialog.findViewById(R.id.share_copy_share).performClick();
        Intent send = shadowOf(info).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains(context.getString(R.string.app_info_package_name) + ": " + PKG));
        assertTrue(shared, shared.contains(apk.getPath()));
    }

    @Test
    public void F3_signedApkIsVerifiedWithEachSchemeAndShowsItsCertificate() throws Exception {
        // The signed copy goes next to the unsigned APK.
        File signed = new File(apk.getParentFile(), "signed.apk");
        X509Certificate certificate = TestApk.sign(apk, signed);
        // Re-registers PKG with the signed file, so the info screen opened next reads the signed
        // APK.
        install(PKG, "Tiny", 0, signed, new String[0], new int[0]);
        AppInfoActivity info = openAppInfo();
        Idle.until(() -> info.verifyResult != null);
        View screen = info.getWindow().getDecorView();
        assertEquals(context.getString(R.string.app_info_verified), text(screen, R.id.app_info_sign_verify));
        String yes = context.getString(R.string.app_info_yes);
        assertEquals(context.getString(R.string.app_info_sign_v1, yes), text(screen, R.id.app_info_sign_v1));
        assertEquals(context.getString(R.string.app_info_sign_v2, yes), text(screen, R.id.app_info_sign_v2));
        assertEquals(context.getString(R.string.app_info_sign_v3, yes), text(screen, R.id.app_info_sign_v3));
        // Builds the expected SHA-256 fingerprint as colon-joined uppercase hex; for bytes 0x0A
        // and 0xFF it gives "0A:FF", and "& 0xff" stops negative bytes from printing
        // sign-extended.
        StringBuilder sha256 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(certificate.getEncoded())) {
            sha256.append(sha256.length() > 0 ? ":" : "").append(String.format("%02X", b & 0xff));
        }
        RecyclerView rows = info.findViewById(R.id.app_info_sign_recycler);
        // Row 2 of the signature list holds the SHA256 fingerprint.
        assertEquals("SHA256", text(row(rows, 2), R.id.app_sign_name));
        assertEquals(sha256.toString(), text(row(rows, 2), R.id.app_sign_info));
        // signText carries the certificate text, including the subject that keytool was given.
        assertTrue(info.signText, info.signText.contains("CN=Tiny Test"));

        // The signature dialog shows the outcome of each scheme above the certificate.
        info.findViewById(R.id.app_info_sign_more).performClick();
        // Lets the signature dialog finish showing before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        String shown = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.bottom_sign_info);
        // The three scheme lines must come first, in v1, v2, v3 order, before the certificate
        // details.
        assertTrue(shown, shown.startsWith("Verifies\nVerified using v1 scheme (JAR signing): true"
                + "\nVerified using v2 scheme (APK Signature Scheme v2): true"
                + "\nVerified using v3 scheme (APK Signature Scheme v3): true"));
        assertTrue(shown, shown.contains("CN=Tiny Test"));
    }

    @Test
    public void F5_manifestViewerDecodesTheApkManifest() {
        AppInfoActivity info = openAppInfo();
        // Content row 4 opens the manifest viewer for the package's APK.
        row(content(info), 4).performClick();
        ManifestsActivity manifests = follow(info, ManifestsActivity.class);
        String xml = text(manifests.getWindow().getDecorView(), R.id.manifests_info);
        // The decoded XML must hold the package, the integer version code, each permission and the
        // application label written by TestApk.
        assertTrue(xml, xml.contains("package=\"com.example.tiny\""));
        assertTrue(xml, xml.contains("android:versionCode=\"3\""));
        assertTrue(xml, xml.contains("<uses-permission android:name=\"android.permission.CAMERA\""));
        assertTrue(xml, xml.contains("android:name=\"android.permission.ACCESS_FINE_LOCATION\""));
        assertTrue(xml, xml.contains("<application android:label=\"Tiny\""));
        // The loading indicator is hidden once decoding finishes.
        assertEquals(View.GONE, manifests.findViewById(R.id.manifests_load).getVisibility());
    }

    @Test
    public void F5_fileWithoutBinaryManifestClosesTheViewer() throws Exception {
        // A plain text file is not a zip, so there is no binary manifest to decode.
        File notApk = new File(apk.getParentFile(), "notes.txt");
        java.nio.file.Files.write(notApk.toPath(), "plain text".getBytes());
        Intent intent = new Intent(context, ManifestsActivity.class).putExtra("apkPath", notApk.getPath());
        ManifestsActivity manifests = Robolectric.buildActivity(ManifestsActivity.class, intent).setup().get();
        // The viewer closes itself at once and shows the empty-content toast.
        assertTrue(manifests.isFinishing());
        assertEquals(context.getString(R.string.file_content_is_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void F6_imageListShowsApkImagesAndOpensTheViewer() {
        AppInfoActivity info = openAppInfo();
        awaitUnpacked(info);
        // The APK holds exactly one image, photo.png, so the image row counts "1".
        assertEquals("1", text(row(content(info), 5), R.id.app_content_info));
        row(content(info), 5).performClick();
        ImageListActivity list = follow(info, ImageListActivity.class);
        RecyclerView grid = list.findViewById(R.id.image_list_recycler);
        // A header for the folder, then the image.
        assertEquals(2, list.adapter.getData().size());
        assertEquals("drawable", text(row(grid, 0), R.id.item_image_header_text));
        row(grid, 1).performClick();
        ImageActivity viewer = follow(list, ImageActivity.class);
        assertEquals("photo.png", text(viewer.getWindow().getDecorView(), R.id.tv_title));
        // The index reads "0/1", counting from zero over a single image.
        assertEquals("0/1", text(viewer.getWindow().getDecorView(), R.id.tv_index));
        // Share hands the image on through the app's FileProvider.
        viewer.findViewById(R.id.share_btn).performClick();
        // Share starts a chooser, and the actual send intent sits inside it under EXTRA_INTENT.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI comes from the app's FileProvider authority and still ends with the
        // image's file name.
        assertEquals(context.getPackageName() + ".ess.file.provider", stream.getAuthority());
        assertTrue(stream.toString(), stream.getPath().endsWith("/photo.png"));
    }

    @Test
    public void F7_mediaListShowsApkAudio() {
        AppInfoActivity info = openAppInfo();
        awaitUnpacked(info);
        // The APK holds one audio file, beep.mp3, so the audio row counts "1".
        assertEquals("1", text(row(content(info), 6), R.id.app_content_info));
        row(content(info), 6).performClick();
        MediaListActivity media = follow(info, MediaListActivity.class);
        RecyclerView list = media.findViewById(R.id.media_recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("beep.mp3", text(row(list, 0), R.id.media_name));
    }

    @Test
    public void F3_packageNotInstalledClosesAppInfo() {
        // No package with this name is registered.
        Intent intent = new Intent(context, AppInfoActivity.class).putExtra("mPackageName", "com.example.gone");
        AppInfoActivity info = Robolectric.buildActivity(AppInfoActivity.class, intent).setup().get();
        // An unknown package closes the screen during setup and shows the not-installed toast.
        assertTrue(info.isFinishing());
        assertEquals(context.getString(R.string.app_info_not_installed), ShadowToast.getTextOfLatestToast());
    }
}
