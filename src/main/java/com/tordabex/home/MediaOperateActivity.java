/*
 * Full-screen viewer for a list of image files, with delete, rename, restore-to-album and an info
 * panel that slides up over the image. The pager is built from the intent's file list, and
 * `currentFile` tracks the selected page. Every action reads `currentFile`: delete, rename,
 * restore and the info panel. The info panel gathers a date from a chain of sources (EXIF,
 * MediaStore, the file name, then modification time), looks up an address for EXIF GPS coordinates
 * over the network, and reads pixel size without decoding the bitmap. Delete and a successful
 * restore both go through `refreshAfterChange`, which drops the page and closes the screen when
 * none are left.
 */
package com.tordabex.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.icu.util.Calendar;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.exifinterface.media.ExifInterface;
import androidx.viewpager2.widget.ViewPager2;

import com.tordabex.base.NewBaseActivity;
import com.tordabex.databinding.ActivityMediaOperateBinding;
import com.tordabex.home.Utils.SaveUtils;
import com.tordabex.home.Utils.UserUtils;
import com.tordabex.home.adapter.ImagePagerAdapter;
import com.tordabex.home.dialog.DeleteDialog;
import com.tordabex.home.dialog.RecoverDialog;
import com.tordabex.home.dialog.SetUpRenameDialog;
import com.tordabex.home.event.MediaRefreshEvent;
import com.tordabex.home.fileselector.utils.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.location.appyincang64.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Tracks the selected image in `currentFile` and the info panel's open state in `infoVisible`.
 * These two fields link the pager callback, the dialogs and the info code.
 */
public class MediaOperateActivity extends NewBaseActivity<ActivityMediaOperateBinding> implements View.OnClickListener {

    private RecoverDialog recoverDialog;
    private DeleteDialog deleteDialog;
    private SetUpRenameDialog renameDialog;
    /**
     * Files shown by the pager. It comes from the intent and is replaced in place on rename.
     */
    private ArrayList<File> mediaList;
    /**
     * File on the selected page. Delete, rename, restore and the info panel all act on it, and
     * address lookups compare against it to drop stale results.
     */
    private File currentFile;
    private ImagePagerAdapter pagerAdapter;
    /**
     * True while the info panel is open or opening. The toggle and the page-change callback both
     * read it.
     */
    private boolean infoVisible = false;

    /**
     * Starts the viewer on `position` within `mediaList`. `ArrayList` and `File` are both
     * `Serializable`, so the list can travel as an intent extra.
     */
    public static void launch(Context context, ArrayList<File> mediaList, int position) {
        Intent intent = new Intent(context, MediaOperateActivity.class);
        intent.putExtra("media_list", mediaList);
        intent.putExtra("media_position", position);
        context.startActivity(intent);
    }

    @Override
    protected ActivityMediaOperateBinding createBinding() {
        return ActivityMediaOperateBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .navigationBarColor(R.color.colorLine)
                .statusBarDarkFont(true)
                .setOnBarListener(bar -> {
                    // Only the navigation bar height is used, as bottom padding on the root. This
                    // keeps the action buttons above the system navigation bar.
                    applyInsetsPadding(0, bar.getStatusBarHeight(), 0, bar.getNavigationBarHeight());
                })
                .init();
        setClickListeners(this, binding.ivBack, binding.tvRecover, binding.tvDelete, binding.tvSetUp, binding.tvInfo);
        setupPager();
    }

    private void applyInsetsPadding(int left, int top, int right, int bottom) {
        View root = findViewById(R.id.root_layout);
        if (root != null) {
            // Left, top and right padding are set to 0 whatever values are passed in.
            root.setPadding(0, 0, 0, bottom);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v == null)
            return;

        if (v == binding.ivBack) {
            onBackPressed();
        } else if (v == binding.tvRecover) {
            showRecoverDialog();
        } else if (v == binding.tvSetUp) {
            showRenameDialog();
        } else if (v == binding.tvDelete) {
            // The flag is stored when the user ticks the checkbox in the delete dialog. Once set,
            // deletion happens without asking.
            if (!SPUtils.getInstance().getBoolean("hide_delete_dialog")) {
                showDeleteDialog();
            } else {
                deleteCurrentFile();
            }
        } else if (v == binding.tvInfo) {

            toggleInfo();
        }
    }

    /**
     * Opens or closes the panel according to `infoVisible`, so repeated taps alternate.
     */
    private void toggleInfo() {
        if (infoVisible) {
            hideInfoPanel();
        } else {
            showInfo();
        }
    }

    private void showInfo() {
        // With no page selected there is nothing to describe, and the panel stays closed.
        if (currentFile == null)
            return;

        infoVisible = true;

        // Labels are filled first so the panel measures at its final height before it slides in.
        showPhotoInfo(currentFile);


        // Cancelling a running hide stops its end action. Otherwise that action could set the
        // panel back to `GONE` after it is shown. Alpha is restored because the hide fades it to
        // 0.
        binding.slInfoPanel.animate().cancel();
        binding.slInfoPanel.setAlpha(1f);
        binding.slInfoPanel.setVisibility(View.VISIBLE);

        // Posted so it runs after layout. While the panel was `GONE` its height was 0, and it
        // would slide by nothing.
        binding.slInfoPanel.post(this::showInfoPanel);
    }

    private void hideInfoPanel() {
        infoVisible = false;

        // The panel slides down by its own height and fades. The image container returns to its
        // resting offset in parallel.
        int panelHeight = binding.slInfoPanel.getHeight();


        binding.slInfoPanel.animate()
                .translationY(panelHeight)
                .alpha(0f)
                .setDuration(250)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(this::resetInfoPanel)
                .start();

        binding.flImageContainer.animate()
                .translationY(0)
                .setDuration(250)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    private void resetInfoPanel() {
        binding.slInfoPanel.setVisibility(View.GONE);
        binding.slInfoPanel.setTranslationY(0);
        binding.slInfoPanel.setAlpha(1f);
    }

    private void showInfoPanel() {

        // The panel starts its own height below its slot and rises to 0. The image container moves
        // up by the same amount so the image stays above the panel. For example, a 300 px panel
        // starts at +300 and the image ends at −300.
        int panelHeight = binding.slInfoPanel.getHeight();
        binding.slInfoPanel.setTranslationY(panelHeight);

        binding.slInfoPanel.animate()
                .translationY(0)
                .setDuration(250)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        binding.flImageContainer.animate()
                .translationY(-panelHeight)
                .setDuration(250)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    /**
     * Fills the time, name, location, source and resolution labels for one file. Every EXIF or
     * decode failure falls back to the default text rather than failing.
     */
    private void showPhotoInfo(File file) {

        String timeText = "";
        String sourceText = getString(R.string.photo_info_none);
        String resolutionText = "";
        String nameText = file.getName();

        long lastModified = file.lastModified();
        Long parsedTimestamp = null;

        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            // `TAG_DATETIME` is preferred, and `TAG_DATETIME_ORIGINAL` is used only when the first
            // is empty.
            String dateTime = exif.getAttribute(ExifInterface.TAG_DATETIME);

            String exifField = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
            if (TextUtils.isEmpty(dateTime) && !TextUtils.isEmpty(
                    exifField)) {
                dateTime = exifField;
            }
            // The EXIF value only counts if it holds at least 8 digits
            boolean isValidExif = false;
            if (!TextUtils.isEmpty(dateTime)) {

                // Strips separators and spaces, then separately counts digits. "2023:05:14
                // 10:30:00" has 14 digits and passes, while a value with only question marks and
                // colons fails.
                String digitsOnly = dateTime.replaceAll("[?*#\\s:]", "");
                long nonEmptyChars = dateTime.chars().filter(Character::isDigit).count();
                isValidExif = digitsOnly.length() > 0 && nonEmptyChars >= 8;
            }

            if (isValidExif) {
               
                // Tried in order, and the first format that parses wins. `SimpleDateFormat` parses
                // a leading prefix, so a string with seconds also matches the first pattern.
                String[] dateFormats = {
                        "yyyy:MM:dd HH:mm:ss",
                        "yyyy:MM:dd HH:mm",
                        "yyyy-MM-dd HH:mm:ss",

                };
                boolean parsed = false;
                for (String format : dateFormats) {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
                        Date date = sdf.parse(dateTime);
                        if (date != null) {
                            parsedTimestamp = date.getTime();
                            parsed = true;
                            break;
                        }
                    } catch (Exception ignored) {
                    }
                }
                if (parsed) {
                    // Cleared because the parsed timestamp is formatted into the label further
                    // down.
                    timeText = "";
                } else {
                    // Keep the raw EXIF text in case no other date source is found
                    timeText = dateTime;
                }

            }

            try {

                // Reset first so a previous file's address does not remain. `requestAddress`
                // overwrites it later if a lookup succeeds.
                binding.tvInfoLocation.setText(getString(R.string.photo_info_no_location));
                double[] latLng = exif.getLatLong();
                if (latLng != null) {

                    requestAddress(latLng[0], latLng[1]);
                }

                String make = exif.getAttribute(ExifInterface.TAG_MAKE);
                String model = exif.getAttribute(ExifInterface.TAG_MODEL);

                boolean hasCameraInfo = !TextUtils.isEmpty(make) || !TextUtils.isEmpty(model);
                // "Camera" when either make or model is present. Screenshot keywords in the file
                // name then override it.
                sourceText = hasCameraInfo ? getString(R.string.photo_info_camera) : getString(R.string.photo_info_none);

                String fileName = file.getName().toLowerCase(Locale.ROOT);
                if (fileName.contains("screenshot") || fileName.contains("screen_shot")
                        || fileName.contains(getString(R.string.screenshot_keyword_cn1))) {
                    sourceText = getString(R.string.photo_info_screenshot);
                }

                binding.tvInfoSource.setText(sourceText);

            } catch (Exception ignored) {
                binding.tvInfoLocation.setText(getString(R.string.photo_info_no_location));
                binding.tvInfoSource.setText(getString(R.string.photo_info_none));
            }

        } catch (Exception ignored) {
            binding.tvInfoLocation.setText(getString(R.string.photo_info_no_location));
            binding.tvInfoSource.setText(getString(R.string.photo_info_none));
        }

        // Fall back to MediaStore dates, then a date in the file name, then the modification time
        if (parsedTimestamp == null) {
            // Date taken wins when positive. Otherwise date added is used whenever a matching
            // MediaStore row was found.
            Long[] msQuery = queryMediaStoreDates(file);
            Long mediaStoreDateTaken = msQuery[0];
            Long mediaStoreDateAdded = msQuery[1];
            if (mediaStoreDateTaken != null && mediaStoreDateTaken > 0) {
                parsedTimestamp = mediaStoreDateTaken;
            } else if (mediaStoreDateAdded != null) {
                parsedTimestamp = mediaStoreDateAdded;
            }
        }

        if (parsedTimestamp == null) {
            Long nameTimestamp = parseDateFromName(file);
            if (nameTimestamp != null)
                parsedTimestamp = nameTimestamp;
        }

        // A non-positive modification time means none is known. In that case `timeText` keeps the
        // raw EXIF text, or stays empty.
        if (parsedTimestamp == null && lastModified > 0) {
            parsedTimestamp = lastModified;
        }

        if (parsedTimestamp != null) {
            timeText = formatDate(parsedTimestamp);
        }

        binding.tvInfoTime.setText(timeText);

        binding.tvInfoName.setText(nameText);

        try {
            // With `inJustDecodeBounds` only the header is read for width and height, and no
            // bitmap is allocated. A width of 0 or −1 means the file could not be decoded, and the
            // resolution line stays empty.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
            int width = opts.outWidth;
            int height = opts.outHeight;

            if (width > 0) {
                // For example, 4000×3000 gives 12.0 MP. A file of 2,500,000 bytes is 2441 KB,
                // which is ≥1024 and so shows as about 2.38 MB. A file of 500,000 bytes shows as
                // "488 KB".
                double megapixels = (width * (double) height) / 1_000_000;
                long sizeKB = file.length() / 1024;
                String sizeStr;
                if (sizeKB >= 1024) {
                    double sizeMB = sizeKB / 1024.0;
                    sizeStr = String.format(Locale.getDefault(), getString(R.string.file_size_mb), sizeMB);
                } else {
                    sizeStr = sizeKB + " KB";
                }
                resolutionText = String.format(Locale.getDefault(), getString(R.string.photo_resolution_format),
                        megapixels, width, height, sizeStr);
            }
        } catch (Exception ignored) {

        }

        binding.tvInfoResolution.setText(resolutionText);

        // Set again on every call. The click handler reads the labels when tapped, so it always
        // copies the current file's values.
        binding.ivCopy.setOnClickListener(v -> copyPhotoInfo(v));
    }

    private void copyPhotoInfo(View v) {
        // Joins the five labels, one per line, in the order time, name, location, source,
        // resolution.
        StringBuilder sb = new StringBuilder();
        sb.append(binding.tvInfoTime.getText()).append("\n");
        sb.append(binding.tvInfoName.getText()).append("\n");
        sb.append(binding.tvInfoLocation.getText()).append("\n");
        sb.append(binding.tvInfoSource.getText()).append("\n");
        sb.append(binding.tvInfoResolution.getText());

        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText("photo_info", sb.toString());
            clipboard.setPrimaryClip(clip);
            ToastUtils.showShort(R.string.photo_info_copied);
        }
    }

    private String formatDate(long timestamp) {
        // The date and time use the device locale, with a medium date and a short time.
        DateFormat fmt = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                DateFormat.SHORT,
                Locale.getDefault());
        Date date = new Date(timestamp);
        return fmt.format(date);
    }

    /**
     * Finds the first run of eight digits shaped like 20YYMMDD anywhere in the name.
     * "IMG_20230514_103000.jpg" gives 2023‑05‑14 at local midnight. Returns null when nothing
     * matches or the year is after next year.
     */
    private Long parseDateFromName(File file) {

        String name = file.getName();

        // The pattern checks month 01–12 and day 01–31 but not the month's length. Day 31 in a
        // 30-day month would be rolled forward by the default lenient parser.
        java.util.regex.Pattern p1 = java.util.regex.Pattern
                .compile("(20\\d{2})(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])");
        java.util.regex.Matcher m1 = p1.matcher(name);
        if (m1.find()) {
            String date = m1.group(1) + "-" + m1.group(2) + "-" + m1.group(3);
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Date d = sdf.parse(date);

                Calendar c = Calendar.getInstance();
                int nowYear = c.get(Calendar.YEAR);
                c.setTime(d);
                int dYear = c.get(Calendar.YEAR);

                if (dYear > 1970 && dYear <= nowYear + 1)
                    return d.getTime();
            } catch (Exception ignored) {

            }
        }

        return null;
    }

    /**
     * Looks up this path in the external images table. It returns {date taken in milliseconds or
     * null, date added in milliseconds or null}. Both stay null when no row matches or the query
     * throws.
     */
    private Long[] queryMediaStoreDates(File file) {
        Long dateTaken = null;
        Long dateAdded = null;
        String path = file.getAbsolutePath();

        String[] projection = {
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DATE_ADDED
        };

        String selection = MediaStore.Images.Media.DATA + "=?";
        String[] selectionArgs = { path };

        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selection,
                    selectionArgs,
                    null);

            if (cursor != null && cursor.moveToFirst()) {
                long taken = cursor.getLong(0);
                // Date taken is kept only when positive, so a stored 0 falls through to date
                // added.
                if (taken > 0)
                    dateTaken = taken;

                // DATE_ADDED is stored in seconds
                dateAdded = cursor.getLong(1) * 1000L;
            }
        } catch (Exception ignored) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return new Long[] { dateTaken, dateAdded };
    }

    private void setupPager() {
        Intent intent = getIntent();
        if (intent == null)
            return;

        int initialPos = intent.getIntExtra("media_position", 0);
        // The list extra wins. The single-file `media` extra is used only when the list is missing
        // or empty, and becomes a one-item list.
        Serializable listExtra = intent.getSerializableExtra("media_list");
        if (listExtra instanceof ArrayList) {
            mediaList = (ArrayList<File>) listExtra;
        }

        if (mediaList == null || mediaList.isEmpty()) {
            currentFile = (File) intent.getSerializableExtra("media");
            // With no usable file the pager is left without an adapter and `currentFile` stays
            // null. Each action then returns early.
            if (currentFile == null || TextUtils.isEmpty(currentFile.getName()))
                return;

            mediaList = new ArrayList<>();
            mediaList.add(currentFile);
            initialPos = 0;
        }

        pagerAdapter = new ImagePagerAdapter(mediaList);
        binding.vpImages.setAdapter(pagerAdapter);
        binding.vpImages.setCurrentItem(initialPos, false);
        // Set directly because `setCurrentItem` without smooth scrolling may not call
        // `onPageSelected` for the first page.
        currentFile = mediaList.get(initialPos);

        binding.vpImages.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (pagerAdapter == null)
                    return;
                if (position >= 0 && position < pagerAdapter.getItemCount()) {
                    // Keeps `currentFile` in step with swipes. An open info panel is refilled for
                    // the new page, and the panel stays open.
                    currentFile = pagerAdapter.getFile(position);

                    if (infoVisible && currentFile != null) {
                        showPhotoInfo(currentFile);
                    }
                }
            }
        });
    }

    private void showDeleteDialog() {
        // A ticked checkbox turns off this confirmation for later deletes, through the preference
        // that `onClick` checks.
        deleteDialog = new DeleteDialog(this, 1, new DeleteDialog.CallBack() {
            @Override
            public void onConfirm(boolean checked) {
                if (checked) {
                    SPUtils.getInstance().put("hide_delete_dialog", true);
                }
                deleteCurrentFile();
            }
        });
        if (!deleteDialog.isShowing())
            deleteDialog.show();
    }

    /**
     * When the file still exists after deletion it returns without touching the pager. With no
     * current file it goes straight to removing the page.
     */
    private void deleteCurrentFile() {
        if (currentFile != null) {
            FileUtils.delete(currentFile);
            if (currentFile.exists())
                return;
        }
        refreshAfterChange();
        ToastUtils.showShort(R.string.Deletion_successful);
    }

    /**
     * Renames within the same folder. It does nothing when the target name already exists or the
     * rename fails.
     */
    private void showRenameDialog() {
        if (currentFile == null)
            return;
        renameDialog = new SetUpRenameDialog(this, currentFile.getName(), new SetUpRenameDialog.CallBack() {
            @Override
            public void onRename(String s) {
                if (currentFile == null)
                    return;
                File parent = currentFile.getParentFile();
                if (parent == null)
                    return;
                File newFile = new File(parent, s);
                if (newFile.exists())
                    return;
                if (currentFile.renameTo(newFile)) {
                    // The pager index is used because the list entry at the visible page is the
                    // one that was renamed.
                    int currentItem = binding.vpImages.getCurrentItem();
                    if (mediaList != null && currentItem >= 0 && currentItem < mediaList.size()) {
                        mediaList.set(currentItem, newFile);
                    }
                    currentFile = newFile;
                    EventBus.getDefault().post(new MediaRefreshEvent());
                    ToastUtils.showShort(R.string.rename_success);
                }
            }
        });
        renameDialog.show();
    }

    private void showRecoverDialog() {
        // Any status other than 1 opens the VIP screen instead of the restore dialog.
        if (UserUtils.getVipStatus() != 1) {
            VipCenterActivity.start4(MediaOperateActivity.this);
            return;
        }
        recoverDialog = new RecoverDialog(this, new RecoverDialog.CallBack() {
            @Override
            public void onConfirm() {
                saveCurrentFile();
            }
        }, getString(R.string.dialog_recover),
                getString(R.string.dialog_recover_content));
        if (!recoverDialog.isShowing())
            recoverDialog.show();
    }

    private void saveCurrentFile() {
        if (currentFile == null)
            return;
        String path = currentFile.getAbsolutePath();
        // Paging and the restore button stay off until `onRestoreResult`, so `currentFile` and the
        // selected page cannot change while the background save runs.
        binding.tvRecover.setEnabled(false);
        binding.vpImages.setUserInputEnabled(false);
        new Thread(() -> saveFile(path)).start();
    }

    // Reverse-geocodes the coordinates and shows the address in the location label
    private void requestAddress(double latitude, double longitude) {
        // Captured at call time. A swipe during the request replaces `currentFile`, and the
        // reference check then discards the stale address.
        File requestFile = currentFile;
        try {
            // `Locale.US` keeps a dot as the decimal separator in the coordinates, whatever the
            // device locale.
            String url = String.format(
                    Locale.US,
                    "%s?lat=%f&lon=%f&format=json&addressdetails=1&accept-language=zh-CN",
                    "https://nominatim.openstreetmap.org/reverse",
                    latitude,
                    longitude);
            OkGo.<String>get(url)
                    .headers("Accept-Language", "en-US")
                    .tag(MediaOperateActivity.this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                String body = response.body();
                                if (TextUtils.isEmpty(body))
                                    return;
                                org.json.JSONObject result = new org.json.JSONObject(body);
                                org.json.JSONObject address = result.optJSONObject("address");
                                if (address == null)
                                    return;

                                StringBuilder fullAddress = new StringBuilder();

                                // The address is built as road, then the first of
                                // suburb/district/county, then the first of city/town/village,
                                // joined by commas. For example, an empty road, district "Haidian"
                                // and city "Beijing" give "Haidian, Beijing".
                                String road = address.optString("road", "");
                                if (!TextUtils.isEmpty(road)) {
                                    fullAddress.append(road);
                                }

                                String district = address.optString("suburb", "");
                                if (TextUtils.isEmpty(district)) {
                                    district = address.optString("district", "");
                                }
                                if (TextUtils.isEmpty(district)) {
                                    district = address.optString("county", "");
                                }
                                if (!TextUtils.isEmpty(district)) {
                                    if (fullAddress.length() > 0) {
                                        fullAddress.append(", ");
                                    }
                                    fullAddress.append(district);
                                }

                                String city = address.optString("city", "");
                                if (TextUtils.isEmpty(city)) {
                                    city = address.optString("town", "");
                                }
                                if (TextUtils.isEmpty(city)) {
                                    city = address.optString("village", "");
                                }
                                if (!TextUtils.isEmpty(city)) {
                                    if (fullAddress.length() > 0) {
                                        fullAddress.append(", ");
                                    }
                                    fullAddress.append(city);
                                }

                                // A response with none of these parts leaves the "no location"
                                // text in place.
                                if (fullAddress.length() > 0) {
                                    // Switched to the UI thread before touching the label.
                                    runOnUiThread(() -> {
                                        if (requestFile == currentFile) {
                                            binding.tvInfoLocation.setText(fullAddress.toString());
                                        }
                                    });
                                }
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                        }
                    });
        } catch (Exception ignored) {
        }
    }

    /**
     * Posts a refresh event, then removes the selected page. The screen finishes when no page is
     * left.
     */
    private void refreshAfterChange() {
        EventBus.getDefault().post(new MediaRefreshEvent());
        if (pagerAdapter != null && pagerAdapter.getItemCount() > 0) {
            int currentItem = binding.vpImages.getCurrentItem();

            pagerAdapter.removeItem(currentItem);

            if (pagerAdapter.getItemCount() <= 0) {
                finish();
            } else {

                // Stays at the same index, or steps back when the last page was removed. With 3
                // pages, removing index 2 selects 1. Removing index 0 selects 0, which was the
                // former second page.
                int newPosition = Math.min(currentItem, pagerAdapter.getItemCount() - 1);

                currentFile = pagerAdapter.getFile(newPosition);
            }
        } else {
            finish();
        }
    }

    private void saveFile(String path) {
        // Runs on a background thread, and the result is handed back to the UI thread.
        boolean success = SaveUtils.saveImageToAlbum(getContext(), path);
        runOnUiThread(() -> onRestoreResult(success));
    }

    /**
     * Re-enables paging and the button on both outcomes. A successful restore removes the page
     * like a delete.
     */
    private void onRestoreResult(boolean success) {
        binding.tvRecover.setEnabled(true);
        binding.vpImages.setUserInputEnabled(true);
        if (success) {
            ToastUtils.showShort(R.string.Restored_to_photo);
            refreshAfterChange();
        } else {
            ToastUtils.showShort(R.string.recover_failed);
        }
    }
}
