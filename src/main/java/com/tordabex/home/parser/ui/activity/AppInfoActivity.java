/*
 * Shows the details of one installed app. onCreate reads the PackageInfo with permission and
 * component flags, fills the header, then builds five sections in order: base info, content grid,
 * permissions, signature and usage. One thread unzips the APK into a cache folder and counts its
 * images and audio. verifyApkStatic checks the APK signatures off the main thread. Both post their
 * results with runOnUiThread into fields that the dialogs read when tapped, such as contentItems,
 * baseInfoItems, verifyResult and signText. Usage comes from UsageStatsManager only while usage
 * access is granted, and it is rebuilt on onRestart.
 */
package com.tordabex.home.parser.ui.activity;

import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.apksig.ApkVerifier;
import com.tordabex.home.parser.entity.AppContentEntity;
import com.tordabex.home.parser.entity.AppDetailEntity;
import com.tordabex.home.parser.entity.BaseInfoEntity;
import com.tordabex.home.parser.entity.PermissionEntity;
import com.tordabex.home.parser.entity.SignData;
import com.tordabex.home.parser.entity.SignEntity;
import com.tordabex.home.parser.entity.UsedData;
import com.tordabex.home.parser.ui.adapter.AppCommonAdapter;
import com.tordabex.home.parser.ui.dialog.BaseInfoDialog;
import com.tordabex.home.parser.ui.dialog.ContentInfoDialog;
import com.tordabex.home.parser.ui.dialog.CustomDialog;
import com.tordabex.home.parser.ui.dialog.PermissionDialog;
import com.tordabex.home.parser.ui.dialog.ShareDialog;
import com.tordabex.home.parser.ui.dialog.SignInfoDialog;
import com.tordabex.home.parser.ui.widget.UsedChartView;
import com.tordabex.home.parser.utils.FileFilter;
import com.tordabex.home.parser.utils.FileUtil;
import com.tordabex.home.parser.utils.PermissionUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.location.appyincang64.R;

import java.io.File;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Details of one installed app, started with the extra "mPackageName": base info, the content of
 * its APK, its permissions, its signatures (verified from the APK file) and its recent usage.
 */
public class AppInfoActivity extends AppCompatActivity {

    /** Days of usage shown in the chart, today included. */
    private static final int USAGE_DAYS = 7;

    /**
     * Set once in onCreate and read by every section. It is null when loadPackageInfo failed, and
     * onRestart checks for that.
     */
    private PackageInfo packageInfo;
    private String appName;

    /** Path of the installed APK file. */
    public String apkPath;

    /** Folder the APK is unpacked into for the image and audio lists. */
    public String unpackPath;

    /** Rows of the base-info sheet; the signature rows are added once the APK is verified. */
    public final List<BaseInfoEntity> baseInfoItems = new ArrayList<>();

    /**
     * Seven cells in a fixed order. onContentClick relies on positions 0 to 3 being the component
     * counts, 4 the manifest, 5 the images and 6 the audio.
     */
    public final List<AppContentEntity> contentItems = new ArrayList<>();
    public final AppCommonAdapter contentAdapter = new AppCommonAdapter(5, null);

    /**
     * Four groups in the order all, dangerous, privileged, normal. onPermissionGroupClick looks up
     * an entry by its adapter position.
     */
    public final List<AppDetailEntity> permissionGroups = new ArrayList<>();
    public final AppCommonAdapter permissionAdapter = new AppCommonAdapter(7, null);

    public final List<SignEntity> signItems = new ArrayList<>();
    public final AppCommonAdapter signAdapter = new AppCommonAdapter(8);
    /**
     * fillSignData writes it. certificate stays null when the APK had no signer or verification
     * threw, and both the rows and buildSignText check for that.
     */
    public final SignData signData = new SignData();

    /** Null until verification has finished. */
    public ApkVerifier.Result verifyResult;
    /**
     * Text for the signature dialog. It holds the "verifying" string until buildSignText replaces
     * it.
     */
    public String signText;

    /**
     * Kept as fields so unpackApk can update these two cells in place without finding them by
     * position.
     */
    private AppContentEntity imagesItem;
    private AppContentEntity audioItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_app_info);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_btn);
        toolbar.setTitle(R.string.app_info_title);
        setSupportActionBar(toolbar);
        // The back arrow just finishes the activity.
        toolbar.setNavigationOnClickListener(this::onBackClick);

        // A missing or empty extra makes loadPackageInfo return null, so the screen shows the
        // not-installed toast and closes.
        String packageName = getIntent().getStringExtra("mPackageName");
        packageInfo = loadPackageInfo(packageName);
        // finish() followed by return keeps all the init methods from running without an
        // ApplicationInfo.
        if (packageInfo == null || packageInfo.applicationInfo == null) {
            Toast.makeText(this, getString(R.string.app_info_not_installed), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        ApplicationInfo appInfo = packageInfo.applicationInfo;
        PackageManager pm = getPackageManager();
        appName = String.valueOf(appInfo.loadLabel(pm));
        apkPath = appInfo.sourceDir;
        // The cache folder is named from the package and lastUpdateTime, for example
        // apk_unpack/com.example_42. An update of the app therefore unpacks into a new folder.
        unpackPath = new File(getCacheDir(), "apk_unpack" + File.separator + packageInfo.packageName
                + "_" + packageInfo.lastUpdateTime).getPath();

        ((ImageView) findViewById(R.id.app_info_icon)).setImageDrawable(appInfo.loadIcon(pm));
        ((TextView) findViewById(R.id.app_info_name)).setText(appName);
        ((TextView) findViewById(R.id.app_info_package)).setText(packageInfo.packageName);
        ((TextView) findViewById(R.id.app_info_version)).setText(
                getString(R.string.app_info_version_format, packageInfo.versionName, versionCodeOf(packageInfo)));

        // Order matters here. initBaseInfo must fill baseInfoItems before initSignature starts
        // verification, because the signature callback later appends its hash rows after them.
        initBaseInfo(appInfo);
        initContent();
        initPermissions();
        initSignature();
        initUsage();
    }

    private PackageInfo loadPackageInfo(String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return null;
        }
        // Without these flags, activities, services, receivers, providers and requestedPermissions
        // come back null. They would then show as 0 counts and an empty permission list.
        int flags = PackageManager.GET_PERMISSIONS | PackageManager.GET_ACTIVITIES
                | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS
                | PackageManager.GET_PROVIDERS;
        try {
            return getPackageManager().getPackageInfo(packageName, flags);
        } catch (Throwable e) {
            // Any Throwable, not only NameNotFoundException, is treated as "not installed".
            return null;
        }
    }

    private static long versionCodeOf(PackageInfo info) {
        // getLongVersionCode exists from API 28 (P); older releases only have the int versionCode.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
    }

    // ==================== Base info ====================

    private void initBaseInfo(ApplicationInfo appInfo) {
        addBaseInfo(R.string.app_info_app_name, appName);
        addBaseInfo(R.string.app_info_package_name, packageInfo.packageName);
        addBaseInfo(R.string.app_info_version_name, packageInfo.versionName);
        addBaseInfo(R.string.app_info_version_code, String.valueOf(versionCodeOf(packageInfo)));
        // ApplicationInfo.minSdkVersion exists from API 24 (N), so that row is left out below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            addBaseInfo(R.string.app_info_min_sdk, String.valueOf(appInfo.minSdkVersion));
        }
        addBaseInfo(R.string.app_info_target_sdk, String.valueOf(appInfo.targetSdkVersion));
        addBaseInfo(R.string.app_info_first_install, formatTime(packageInfo.firstInstallTime));
        addBaseInfo(R.string.app_info_last_update, formatTime(packageInfo.lastUpdateTime));
        addBaseInfo(R.string.app_info_apk_path, apkPath);
        // File.length() returns 0 for a missing or unreadable file, so such a path shows a zero
        // size instead of failing.
        addBaseInfo(R.string.app_info_apk_size, apkPath == null ? ""
                : Formatter.formatFileSize(this, new File(apkPath).length()));
        addBaseInfo(R.string.app_info_data_dir, appInfo.dataDir);
        addBaseInfo(R.string.app_info_uid, String.valueOf(appInfo.uid));
        findViewById(R.id.app_info_base_more).setOnClickListener(this::onBaseInfoClick);
    }

    private void addBaseInfo(int nameRes, String info) {
        // A null value becomes an empty string, so neither the rows nor the shared text show
        // "null".
        baseInfoItems.add(new BaseInfoEntity(0, getString(nameRes), info == null ? "" : info));
    }

    private String formatTime(long time) {
        // Local time in 24-hour form with seconds. It is also used for the certificate's validity
        // range.
        return DateFormat.format("yyyy-MM-dd HH:mm:ss", time).toString();
    }

    private void onBaseInfoClick(View view) {
        BaseInfoDialog dialog = new BaseInfoDialog();
        // Copies the rows as they are at tap time. The MD5, SHA1 and SHA256 rows appear only if
        // verification had already finished.
        dialog.items.addAll(baseInfoItems);
        dialog.show(getSupportFragmentManager(), "base_info");
    }

    // ==================== Content ====================

    private void initContent() {
        // Each count comes straight from its component array; sizeOf turns a null array into 0.
        contentItems.add(new AppContentEntity(getString(R.string.app_info_activities),
                String.valueOf(sizeOf(packageInfo.activities)), false));
        contentItems.add(new AppContentEntity(getString(R.string.app_info_services),
                String.valueOf(sizeOf(packageInfo.services)), false));
        contentItems.add(new AppContentEntity(getString(R.string.app_info_receivers),
                String.valueOf(sizeOf(packageInfo.receivers)), false));
        contentItems.add(new AppContentEntity(getString(R.string.app_info_providers),
                String.valueOf(sizeOf(packageInfo.providers)), false));
        contentItems.add(new AppContentEntity(getString(R.string.app_info_manifest),
                getString(R.string.app_info_view), false));
        // These two cells start in the loading state with empty text until unpackApk posts their
        // counts.
        imagesItem = new AppContentEntity(getString(R.string.picture), "", true);
        audioItem = new AppContentEntity(getString(R.string.audio_video), "", true);
        contentItems.add(imagesItem);
        contentItems.add(audioItem);

        RecyclerView recyclerView = findViewById(R.id.app_info_content_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(contentAdapter);
        contentAdapter.setNewData(contentItems);
        contentAdapter.setOnItemClickListener(this::onContentClick);

        // The image and audio counts need the APK unpacked, which is done off the main thread.
        new Thread(this::unpackApk).start();
    }

    private static int sizeOf(Object[] array) {
        return array == null ? 0 : array.length;
    }

    private void unpackApk() {
        int images = 0;
        int audio = 0;
        try {
            // If unzipping or listing throws, both counts stay at 0 and the cells still leave the
            // loading state below.
            FileUtil.unzip(new File(apkPath), unpackPath, true);
            images = FileUtil.listLargeFiles(unpackPath, new FileFilter(0)).size();
            audio = FileUtil.listLargeFiles(unpackPath, new FileFilter(1)).size();
        } catch (Throwable ignored) {
            // An unreadable APK simply shows no images and no audio.
        }
        // Copied into final locals so that the UI-thread lambda can capture them.
        final int imageCount = images;
        final int audioCount = audio;
        // The cells and the adapter are changed only on the main thread, after which positions 5
        // and 6 become clickable.
        runOnUiThread(() -> {
            imagesItem.info = String.valueOf(imageCount);
            imagesItem.loading = false;
            audioItem.info = String.valueOf(audioCount);
            audioItem.loading = false;
            contentAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Positions follow the order in which initContent adds the cells. Adding or reordering a cell
     * there needs matching cases here.
     */
    private void onContentClick(BaseQuickAdapter adapter, View view, int position) {
        switch (position) {
            case 0:
                showComponents(R.string.app_info_activities, packageInfo.activities);
                break;
            case 1:
                showComponents(R.string.app_info_services, packageInfo.services);
                break;
            case 2:
                showComponents(R.string.app_info_receivers, packageInfo.receivers);
                break;
            case 3:
                showComponents(R.string.app_info_providers, packageInfo.providers);
                break;
            case 4: {
                Intent intent = new Intent(this, ManifestsActivity.class);
                intent.putExtra("apkPath", apkPath);
                startActivity(intent);
                break;
            }
            case 5:
            case 6: {
                // Until unpackApk has cleared loading, the unpack folder may be incomplete, so
                // only a toast is shown.
                if (contentItems.get(position).loading) {
                    Toast.makeText(this, getString(R.string.app_info_loading), Toast.LENGTH_SHORT).show();
                    break;
                }
                // Position 5 opens the image list and 6 the media list. Both receive the unpack
                // folder under the key "apkPath", not the APK file.
                Intent intent = new Intent(this, position == 5 ? ImageListActivity.class : MediaListActivity.class);
                intent.putExtra("apkPath", unpackPath);
                intent.putExtra("appName", appName);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    private void showComponents(int titleRes, ComponentInfo[] components) {
        ContentInfoDialog dialog = new ContentInfoDialog();
        dialog.title = getString(titleRes);
        // A null component array opens the dialog with an empty list.
        if (components != null) {
            for (ComponentInfo component : components) {
                dialog.items.add(component.name);
            }
        }
        dialog.show(getSupportFragmentManager(), "content_info");
    }

    // ==================== Permissions ====================

    /** Group codes, which also pick the cell colour: 3 dangerous, 2 privileged, 1 normal, 0 all. */
    private void initPermissions() {
        List<PermissionEntity> all = new ArrayList<>();
        List<PermissionEntity> dangerous = new ArrayList<>();
        List<PermissionEntity> privileged = new ArrayList<>();
        List<PermissionEntity> normal = new ArrayList<>();
        String[] requested = packageInfo.requestedPermissions;
        if (requested != null) {
            for (int i = 0; i < requested.length; i++) {
                PermissionEntity entity = new PermissionEntity();
                entity.name = requested[i];
                // PermissionUtil supplies the label resource and the dangerous and privileged
                // sets.
                entity.label = getString(PermissionUtil.getLabelResId(requested[i]));
                entity.dangerous = PermissionUtil.dangerousPermissions.contains(requested[i]);
                // requestedPermissionsFlags is indexed in step with requestedPermissions. If the
                // array is missing or too short for index i, the permission counts as not granted.
                entity.granted = packageInfo.requestedPermissionsFlags != null
                        && i < packageInfo.requestedPermissionsFlags.length
                        && (packageInfo.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0;
                all.add(entity);
                // Each permission goes into exactly one of dangerous, privileged or normal, and
                // dangerous wins if it is in both sets. all holds every permission.
                if (entity.dangerous) {
                    dangerous.add(entity);
                } else if (PermissionUtil.privilegedPermissions.contains(requested[i])) {
                    privileged.add(entity);
                } else {
                    normal.add(entity);
                }
            }
        }
        // The group codes are added in the order 0, 3, 2, 1, so the "all" cell comes first and the
        // positions match the order stated at permissionGroups.
        permissionGroups.add(permissionGroup(0, R.string.app_info_permissions_all, all));
        permissionGroups.add(permissionGroup(3, R.string.app_info_permissions_dangerous, dangerous));
        permissionGroups.add(permissionGroup(2, R.string.app_info_permissions_privileged, privileged));
        permissionGroups.add(permissionGroup(1, R.string.app_info_permissions_normal, normal));

        RecyclerView recyclerView = findViewById(R.id.app_info_permission_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(permissionAdapter);
        permissionAdapter.setNewData(permissionGroups);
        permissionAdapter.setOnItemClickListener(this::onPermissionGroupClick);
    }

    private AppDetailEntity permissionGroup(int code, int nameRes, List<PermissionEntity> permissions) {
        AppDetailEntity entity = new AppDetailEntity(code, getString(nameRes));
        entity.permissions = permissions;
        entity.visible = false;
        return entity;
    }

    private void onPermissionGroupClick(BaseQuickAdapter adapter, View view, int position) {
        AppDetailEntity group = permissionGroups.get(position);
        PermissionDialog dialog = new PermissionDialog();
        dialog.title = group.packageName;
        // The count argument is the size of the tapped group, for example 12 for a group holding
        // twelve permissions.
        dialog.info = getString(R.string.app_info_permission_count, group.permissions.size());
        dialog.items.addAll(group.permissions);
        dialog.show(getSupportFragmentManager(), "permission_info");
    }

    // ==================== Signature ====================

    private void initSignature() {
        TextView v1Text = findViewById(R.id.app_info_sign_v1);
        TextView v2Text = findViewById(R.id.app_info_sign_v2);
        TextView v3Text = findViewById(R.id.app_info_sign_v3);
        TextView verifyText = findViewById(R.id.app_info_sign_verify);
        verifyText.setText(R.string.app_info_verifying);
        // The label and signText both show "verifying" until the verification callback replaces
        // them.
        signText = getString(R.string.app_info_verifying);

        RecyclerView recyclerView = findViewById(R.id.app_info_sign_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(signAdapter);
        signAdapter.setNewData(signItems);
        findViewById(R.id.app_info_sign_more).setOnClickListener(this::onSignInfoClick);

        // Reading and hashing the whole APK can take a while, so it runs on its own thread.
        new Thread(new AppInfoUpdateTask(this, v1Text, v2Text, v3Text, signData, signItems,
                signAdapter, verifyText)).start();
    }

    /**
     * Runs on a worker thread: verifies the APK file's v1, v2 and v3 signatures, fills signData
     * from the first signer's certificate, then shows the outcome on the main thread.
     */
    public static void verifyApkStatic(AppInfoActivity activity, TextView v1Text, TextView v2Text,
                                       TextView v3Text, SignData signData, List items,
                                       AppCommonAdapter adapter, TextView verifyText) {
        // result stays null if verify throws, and failure then holds the message. The UI then
        // shows every scheme as no and the APK as not verified.
        ApkVerifier.Result result = null;
        String failure = null;
        try {
            // Checks the installed APK file on disk itself, reading every scheme's signature
            // block.
            result = new ApkVerifier.Builder(new File(activity.apkPath)).build().verify();
            // Only the first signer's certificate is shown. With no signer, signData is left
            // untouched and the detail rows are skipped.
            if (!result.getSignerCertificates().isEmpty()) {
                fillSignData(signData, result.getSignerCertificates().get(0));
            }
        } catch (Throwable e) {
            // String.valueOf turns a null message into the text "null".
            failure = String.valueOf(e.getMessage());
        }
        final ApkVerifier.Result verifyResult = result;
        final String error = failure;
        activity.runOnUiThread(() -> {
            // The activity may have closed during hashing; in that case its views and lists are
            // left alone.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            activity.verifyResult = verifyResult;
            // verified is false both when verification failed and when it threw.
            boolean verified = verifyResult != null && verifyResult.isVerified();
            v1Text.setText(activity.schemeText(R.string.app_info_sign_v1,
                    verifyResult != null && verifyResult.isVerifiedUsingV1Scheme()));
            v2Text.setText(activity.schemeText(R.string.app_info_sign_v2,
                    verifyResult != null && verifyResult.isVerifiedUsingV2Scheme()));
            v3Text.setText(activity.schemeText(R.string.app_info_sign_v3,
                    verifyResult != null && verifyResult.isVerifiedUsingV3Scheme()));
            verifyText.setText(verified ? R.string.app_info_verified : R.string.app_info_not_verified);
            // Green when verified, red otherwise.
            verifyText.setTextColor(Color.parseColor(verified ? "#8BB410" : "#FF0D0D"));
            // Cleared first so that the rows reflect only this result and a repeated callback does
            // not duplicate them.
            items.clear();
            if (signData.certificate != null) {
                X509Certificate cert = signData.certificate;
                items.add(new SignEntity("MD5", signData.md5));
                items.add(new SignEntity("SHA1", signData.sha1));
                items.add(new SignEntity("SHA256", signData.sha256));
                items.add(new SignEntity(activity.getString(R.string.app_info_sign_owner), signData.owner));
                items.add(new SignEntity(activity.getString(R.string.app_info_sign_issuer), signData.issuer));
                items.add(new SignEntity(activity.getString(R.string.app_info_sign_valid),
                        activity.formatTime(cert.getNotBefore().getTime()) + " ~ "
                                + activity.formatTime(cert.getNotAfter().getTime())));
                items.add(new SignEntity(activity.getString(R.string.app_info_sign_algorithm), cert.getSigAlgName()));
                // The three hashes also go into baseInfoItems as type 1 rows, so the base-info
                // dialog and the share text include them once verification is done.
                activity.baseInfoItems.add(new BaseInfoEntity(1, "MD5", signData.md5));
                activity.baseInfoItems.add(new BaseInfoEntity(1, "SHA1", signData.sha1));
                activity.baseInfoItems.add(new BaseInfoEntity(1, "SHA256", signData.sha256));
            }
            adapter.notifyDataSetChanged();
            // Runs after signData has been filled on the worker thread, so the full certificate
            // text is available.
            activity.signText = activity.buildSignText(verifyResult, error);
        });
    }

    private String schemeText(int labelRes, boolean verified) {
        // labelRes is a format string whose argument is the yes or no text.
        return getString(labelRes, getString(verified ? R.string.app_info_yes : R.string.app_info_no));
    }

    private String buildSignText(ApkVerifier.Result result, String error) {
        StringBuilder sb = new StringBuilder();
        if (signData.certificate != null) {
            X509Certificate cert = signData.certificate;
            sb.append(getString(R.string.app_info_sign_owner)).append(": ").append(signData.owner).append('\n');
            sb.append(getString(R.string.app_info_sign_issuer)).append(": ").append(signData.issuer).append('\n');
            // The serial is written as lowercase hex from BigInteger.toString(16); for example,
            // 255 becomes "ff".
            sb.append(getString(R.string.app_info_sign_serial)).append(": ")
                    .append(cert.getSerialNumber().toString(16)).append('\n');
            sb.append(getString(R.string.app_info_sign_valid)).append(": ")
                    .append(formatTime(cert.getNotBefore().getTime())).append(" ~ ")
                    .append(formatTime(cert.getNotAfter().getTime())).append('\n');
            sb.append(getString(R.string.app_info_sign_algorithm)).append(": ").append(cert.getSigAlgName()).append('\n');
            sb.append("MD5: ").append(signData.md5).append('\n');
            sb.append("SHA1: ").append(signData.sha1).append('\n');
            sb.append("SHA256: ").append(signData.sha256);
        } else {
            sb.append(getString(R.string.app_info_no_signature));
        }
        // A thrown error takes precedence. Otherwise every issue the verifier reported is appended
        // after a blank line.
        if (error != null) {
            sb.append("\n\n").append(error);
        } else if (result != null) {
            for (ApkVerifier.IssueWithParams e : result.getErrors()) {
                sb.append("\n\n").append(e);
            }
        }
        return sb.toString();
    }

    private static void fillSignData(SignData signData, X509Certificate certificate) throws Exception {
        // The fingerprints hash the DER encoding of the certificate, not the APK.
        byte[] encoded = certificate.getEncoded();
        signData.certificate = certificate;
        signData.md5 = fingerprint("MD5", encoded);
        signData.sha1 = fingerprint("SHA-1", encoded);
        signData.sha256 = fingerprint("SHA-256", encoded);
        // X500Principal.getName() gives the RFC 2253 form, such as "CN=Name,O=Org".
        signData.owner = certificate.getSubjectX500Principal().getName();
        signData.issuer = certificate.getIssuerX500Principal().getName();
    }

    /** Upper-case hex digest with the bytes separated by colons, e.g. "AB:CD:...". */
    private static String fingerprint(String algorithm, byte[] data) throws Exception {
        byte[] digest = MessageDigest.getInstance(algorithm).digest(data);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            if (i > 0) {
                sb.append(':');
            }
            // & 0xff maps the signed byte to 0..255, so -85 becomes 171 and prints as AB instead
            // of as a negative number.
            sb.append(String.format(Locale.ROOT, "%02X", digest[i] & 0xff));
        }
        return sb.toString();
    }

    private void onSignInfoClick(View view) {
        SignInfoDialog dialog = new SignInfoDialog();
        // Hands over whatever is present at tap time. Before verification ends, verifyResult is
        // null and signText is the verifying text.
        dialog.verifyResult = verifyResult;
        dialog.signText = signText;
        dialog.show(getSupportFragmentManager(), "sign_info");
    }

    // ==================== Usage ====================

    private void initUsage() {
        TextView tipView = findViewById(R.id.app_info_used_tip);
        UsedChartView chartView = findViewById(R.id.app_info_used_chart);
        // Without usage access, the chart is hidden and the tip opens a dialog that leads to the
        // system settings.
        if (!hasUsageAccess()) {
            chartView.setVisibility(View.GONE);
            tipView.setVisibility(View.VISIBLE);
            tipView.setOnClickListener(this::onUsageTipClick);
            return;
        }
        tipView.setVisibility(View.GONE);
        chartView.setVisibility(View.VISIBLE);
        chartView.setData(loadUsage(packageInfo.packageName));
    }

    private boolean hasUsageAccess() {
        try {
            AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            // From API 29 (Q), unsafeCheckOpNoThrow replaces the deprecated checkOpNoThrow.
            int mode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), getPackageName())
                    : appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), getPackageName());
            // Only MODE_ALLOWED counts; MODE_DEFAULT and all other modes are treated as no access.
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * One entry per day, oldest first: size is the day's start time, count the times the app came
     * to the foreground and totalSize its time in the foreground in milliseconds.
     */
    private List<UsedData> loadUsage(String packageName) {
        List<UsedData> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // With USAGE_DAYS at 7, this moves back to midnight six days ago, so the range covers six
        // full days plus today.
        calendar.add(Calendar.DAY_OF_YEAR, -(USAGE_DAYS - 1));
        long begin = calendar.getTimeInMillis();
        for (int i = 0; i < USAGE_DAYS; i++) {
            // Each day's size holds its midnight; dayOf compares event times against it.
            days.add(new UsedData(calendar.getTimeInMillis()));
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        UsageStatsManager usm = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) {
            return days;
        }
        // Returns events for every app from the first midnight until now, so the loop below
        // filters for this package.
        UsageEvents events = usm.queryEvents(begin, System.currentTimeMillis());
        UsageEvents.Event event = new UsageEvents.Event();
        // -1 means no foreground interval is open.
        long foregroundSince = -1;
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (!packageName.equals(event.getPackageName())) {
                continue;
            }
            UsedData day = dayOf(days, event.getTimeStamp());
            // A foreground switch counts for the day it happened on, but its duration is credited
            // to the day it started. For example, foreground at 23:50 and background at 00:20 adds
            // 30 minutes to the earlier day.
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                foregroundSince = event.getTimeStamp();
                if (day != null) {
                    day.count++;
                }
            } else if (event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND && foregroundSince >= 0) {
                // A background event with no open foreground interval is ignored. An interval
                // still open when the events run out adds nothing.
                UsedData startDay = dayOf(days, foregroundSince);
                if (startDay != null) {
                    startDay.totalSize += event.getTimeStamp() - foregroundSince;
                }
                foregroundSince = -1;
            }
        }
        return days;
    }

    /**
     * days is in ascending order, so the last day starting at or before time wins. A time before
     * the first midnight gives null.
     */
    private static UsedData dayOf(List<UsedData> days, long time) {
        UsedData found = null;
        for (UsedData day : days) {
            if (day.size <= time) {
                found = day;
            }
        }
        return found;
    }

    private void onUsageTipClick(View view) {
        CustomDialog dialog = new CustomDialog(this);
        dialog.title = getString(R.string.app_info_usage_title);
        dialog.infoText = getString(R.string.app_info_usage_tip);
        dialog.confirmText = getString(R.string.app_info_usage_open);
        dialog.cancelText = getString(R.string.app_info_cancel);
        dialog.cancelListener = v -> dialog.dismiss();
        dialog.confirmListener = v -> {
            dialog.dismiss();
            try {
                // Some devices have no screen for this action; startActivity then throws, and the
                // catch shows a toast instead.
                startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            } catch (Throwable e) {
                Toast.makeText(this, getString(R.string.app_info_open_settings_failed), Toast.LENGTH_LONG).show();
            }
        };
        dialog.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Usage access may have been granted in system settings meanwhile.
        if (packageInfo != null) {
            initUsage();
        }
    }

    // ==================== Menu ====================

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_app_info, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            StringBuilder sb = new StringBuilder();
            // Shares every base-info row as a "name: value" line, including the hash rows if
            // verification has finished.
            for (BaseInfoEntity entity : baseInfoItems) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(entity.name).append(": ").append(entity.info);
            }
            ShareDialog dialog = new ShareDialog(this, 0);
            dialog.title = appName;
            dialog.content = sb.toString();
            dialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onBackClick(View v) {
        finish();
    }
}
