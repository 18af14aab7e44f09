/*
 * Shows a single private note for viewing or editing, and handles saving, deleting and a guided
 * walkthrough. initView reads the note from the intent, wires listeners and ViewModel observers,
 * then updateViewState picks one of three modes: a new, fully editable note; a locked preview for
 * non-VIP users that shows only part of the content behind a mask; or a plain view. Saves and
 * deletes go through NoteViewModel, and each result posts a SaveNoteEvent on EventBus and closes
 * the screen. The savedTitle, savedContent and originalContent fields are shared by the back-press
 * check, the preview lock, saving and onResume, which unlocks the preview once the user is VIP.
 */
package com.tordabex.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Observer;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.tordabex.base.NewBaseVmActivity;
import com.tordabex.databinding.ActivityNoteBinding;
import com.tordabex.home.Utils.AnalyticsUtils;
import com.tordabex.home.Utils.UserUtils;
import com.tordabex.home.dao.PrivateNote;
import com.tordabex.home.dialog.SaveNoteDialog;
import com.tordabex.home.event.SaveNoteEvent;
import com.tordabex.home.viewmodel.NoteViewModel;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.location.appyincang64.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NoteActivity extends NewBaseVmActivity<ActivityNoteBinding, NoteViewModel> implements View.OnClickListener {

    /**
     * Set from the "extra_is_guide" extra. In guide mode the fields are read-only, back presses
     * are ignored, and the only exit is the highlighted save button.
     */
    private boolean isGuide = false;
    /**
     * Handle to the guide overlay, kept so dismissGuide can remove it. It is null when no overlay
     * is showing.
     */
    private Controller guideController;
    private PrivateNote currentNote;
    /**
     * savedTitle and savedContent are the baseline that checkUnsavedAndExit compares the fields
     * against. They stay "" for a new note.
     */
    private String savedTitle = "";
    private String savedContent = "";
    /**
     * Full note text. While previewLocked is true, etContent holds only a cut-down preview, so
     * saving and unlocking read from here instead.
     */
    private String originalContent = "";  // Saved original content (before applying mask)
    private boolean previewLocked = false;
    private boolean isNewNote = false;
    /**
     * Created on first use in showSaveDialog and reused after that.
     */
    private SaveNoteDialog saveDialog;

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .transparentBar()  // 透明状态栏
                .statusBarDarkFont(true)  // 状态栏文字深色
                .navigationBarDarkIcon(true)  // 导航栏图标深色
                .fullScreen(false)  // 不全屏，保留系统状态栏
                .init();
    }

    @Override
    protected Class<NoteViewModel> getViewModelClass() {
        return NoteViewModel.class;
    }

    @Override
    protected ActivityNoteBinding createBinding() {
        return ActivityNoteBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .navigationBarColor(R.color.colorLine)
                .statusBarDarkFont(true)
                .setOnBarListener(bar -> {
                    applyInsetPadding(0, bar.getStatusBarHeight(), 0, bar.getNavigationBarHeight());
                })
                .init();
        // Read before readIntentNote and updateViewState run, so the guide branch below can
        // override the mode they set.
        isGuide = getIntent().getBooleanExtra("extra_is_guide", false);
        readIntentNote();
        setListeners();
        observeResults();
        setupViews();
        updateViewState(); // 初始化 UI 状态
        // Guide mode undoes any preview lock: it hides the masks, restores the full content and
        // clears previewLocked, so the note is shown whole but cannot be edited.
        if (isGuide) {
            binding.tvSave.setVisibility(View.VISIBLE);
            binding.viewGradientMask.setVisibility(View.GONE);
            binding.llVipMask.setVisibility(View.GONE);
            binding.etTitle.setEnabled(false);
            binding.etContent.setEnabled(false);
            if (!TextUtils.isEmpty(originalContent)) {
                binding.etContent.setText(originalContent);
            }
            previewLocked = false;
            // With a note in the intent, the guide is posted so that it runs after layout, when
            // tvSave has bounds to highlight. Without one, observeNotes loads the first stored
            // note before showing the guide.
            if (currentNote != null) {
                binding.tvSave.post(this::showNoteGuide);
            } else {
                observeNotes();
            }
        }
        
        setStatusBarWhite();
    }

    private void readIntentNote() {
        // A missing extra yields null, which marks the note as new. Only non-empty title and
        // content replace the "" defaults.
        PrivateNote input = (PrivateNote) getIntent().getSerializableExtra("private_note");
        currentNote = input;
        isNewNote = (currentNote == null);  // Mark as new note if intent has no note
        if (currentNote != null) {
            if (!TextUtils.isEmpty(currentNote.getTitle())) {
                savedTitle = currentNote.getTitle();
                binding.etTitle.setText(currentNote.getTitle());
            }
            if (!TextUtils.isEmpty(currentNote.getContent())) {
                savedContent = currentNote.getContent();
                originalContent = currentNote.getContent();  // Save original content
                binding.etContent.setText(currentNote.getContent());
            }
        }
    }

    /**
     * Bound to tvBecomeVip only when the preview is locked. On return, onResume's restoreEditing
     * unlocks the note if VIP status has changed.
     */
    private void openVipCenter(View v) {
        VipCenterActivity.start4(this);
    }

    /**
     * The extra keys used here must match the ones read in readIntentNote and initView.
     */
    public static void start(Context context, PrivateNote note) {
        Intent intent = new Intent(context, NoteActivity.class);
        intent.putExtra("private_note", note);
        context.startActivity(intent);
    }

    public static void startForGuide(Context context, PrivateNote note) {
        Intent intent = new Intent(context, NoteActivity.class);
        intent.putExtra("private_note", note);
        intent.putExtra("extra_is_guide", true);
        context.startActivity(intent);
    }

    private void showNoteGuide() {
        // Guards against the posted call running after the activity has started closing.
        if (isFinishing() || isDestroyed()) return;

        HighlightOptions options = new HighlightOptions.Builder()
                .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                    @Override
                    public void onHighlightDrew(Canvas canvas, RectF rF) {
                        // Draws a 4px white rounded outline over the highlighted save button.
                        Paint highlightPaint = new Paint();
                        highlightPaint.setColor(Color.WHITE);
                        highlightPaint.setStyle(Paint.Style.STROKE);
                        highlightPaint.setStrokeWidth(4f);
                        highlightPaint.setAntiAlias(true);
                        canvas.drawRoundRect(rF, 20f, 20f, highlightPaint);
                    }
                })
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the highlight does not save anything. It only notifies
                        // listeners through SaveNoteEvent and closes the screen.
                        if (isGuide) {
                            dismissGuide();
                            EventBus.getDefault().post(new SaveNoteEvent());
                            finish();
                        }
                    }
                })
                .build();

        // alwaysShow(true) makes the guide appear on every call, and
        // setEverywhereCancelable(false) means taps outside the highlight do not dismiss it.
        guideController = NewbieGuide.with(this)
                .setLabel("note_guide_step2")
                .alwaysShow(true)
                .addGuidePage(
                        GuidePage.newInstance()
                                .setEverywhereCancelable(false)
                                .addHighLightWithOptions(binding.tvSave, HighLight.Shape.ROUND_RECTANGLE, 0, 10, options)
                                .setLayoutRes(R.layout.view_note_guide_step2)
                )
                .show();

        AnalyticsUtils.trackMemberPageEvent("1030002", "便签引导-步骤2", "用户看到示例便签引导");
    }

    private void dismissGuide() {
        if (guideController != null) {
            try {
                // Any exception while removing the overlay is swallowed. The field is cleared
                // afterwards so a second call does nothing.
                guideController.remove();
            } catch (Exception ignored) {}
            guideController = null;
        }
    }

    private void observeNotes() {
        viewModel.getNotes().observe(this, new Observer<List<PrivateNote>>() {
            @Override
            public void onChanged(List<PrivateNote> list) {
                // The observer detaches on its first emission, so later list changes do not reload
                // the note or show the guide again.
                viewModel.getNotes().removeObserver(this);

                if (isFinishing() || isDestroyed()) return;

                // The first note in the list becomes the current one and loses its new-note
                // status. If the list is empty, the guide still shows over blank fields.
                if (list != null && !list.isEmpty()) {
                    currentNote = list.get(0);
                    isNewNote = false;
                    if (!TextUtils.isEmpty(currentNote.getTitle())) {
                        savedTitle = currentNote.getTitle();
                        binding.etTitle.setText(currentNote.getTitle());
                    }
                    if (!TextUtils.isEmpty(currentNote.getContent())) {
                        savedContent = currentNote.getContent();
                        originalContent = currentNote.getContent();
                        binding.etContent.setText(currentNote.getContent());
                    }
                }

                binding.tvSave.post(() -> showNoteGuide());
            }
        });
        // Called after observe() is registered, so the load result has an observer waiting for it.
        viewModel.loadNotes();
    }

    private void mirrorText(CharSequence s, EditText o) {}

    private void setupViews() {}

    // Looks for a break character near "ideal": first forward up to "end", then backward down to "start".
    private int findSplitPoint(String text, int start, int end, int ideal) {
        // Characters are tried in this priority order. A match for an earlier character wins even
        // if a later one sits closer to ideal.
        char[] breakChars = {'\n', '。', '！', '？', '.', '!', '?', '；', ';', '，', ',', ' '};
        for (char ch : breakChars) {
            int forward = -1;
            // The forward scan starts at ideal itself. A hit at index i gives a split of i + 1, so
            // the break character stays in the first part.
            for (int i = ideal; i <= end && i < text.length(); i++) {
                if (text.charAt(i) == ch) { forward = i + 1; break; }
            }
            if (forward == -1) {
                // The backward scan runs only when the forward scan found nothing for this
                // character, and it starts just before ideal.
                for (int i = ideal - 1; i >= start && i >= 0; i--) {
                    if (text.charAt(i) == ch) { forward = i + 1; break; }
                }
            }
            // A forward hit exactly at end gives end + 1 and is rejected here. In that case the
            // next character is tried without a backward scan for this one.
            if (forward >= start && forward <= end) {
                return forward;
            }
        }
        // Example: for a text of length 100 with start 45, end 55 and ideal 50, if none of the
        // characters appears between 45 and 55, the split stays at 50.
        return ideal;
    }

    private void setListeners() {
        binding.ivBack.setOnClickListener(this);
        binding.tvSave.setOnClickListener(this);
        binding.etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mirrorText(s, binding.etContent);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mirrorText(s, binding.etTitle);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    private void observeResults() {
        // A save always closes the screen, whether it succeeded or not. Only a successful save
        // tells other screens to refresh.
        viewModel.getSaveResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    EventBus.getDefault().post(new SaveNoteEvent());
                    ToastUtils.showShort(R.string.save_note_success);
                } else {
                    ToastUtils.showShort(R.string.save_note_fail);
                }
                finish();
            }
        });
        // A delete is triggered by saving an existing note with both fields empty. As with saving,
        // the screen always closes afterwards.
        viewModel.getDeleteResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    EventBus.getDefault().post(new SaveNoteEvent());
                    ToastUtils.showShort(R.string.delete_note_success);
                } else {
                    ToastUtils.showShort(R.string.delete_note_fail);
                }
                finish();
            }
        });
    }

    private void setStatusBarWhite() {
        BarUtils.setStatusBarColor(this, getColor(R.color.white_color));
    }

    private boolean isEmptyText(EditText e) {
        // Null-safe, so getTextOrEmpty can treat a missing field or missing text as "".
        return e == null || e.getText() == null || TextUtils.isEmpty(e.getText().toString());
    }

    private void updateViewState() {
        // VIP status is read at call time, so the mode reflects the status at the moment initView
        // runs.
        boolean vip = UserUtils.getVipStatus() == 1;
        // A new note is always editable, whatever the VIP status, since there is no stored content
        // to hide.
        if (isNewNote) {
            previewLocked = false;
            binding.viewGradientMask.setVisibility(View.GONE);
            binding.llVipMask.setVisibility(View.GONE);
            binding.etTitle.setEnabled(true);
            binding.etContent.setEnabled(true);
            binding.tvSave.setVisibility(View.VISIBLE);
            return;
        }
        // Content shorter than 5 characters is never locked into a preview. It falls through to
        // the read-only branch below.
        if (!vip && currentNote != null && !TextUtils.isEmpty(originalContent) && originalContent.length() >= 5) {
            previewLocked = true;
            binding.viewGradientMask.setVisibility(View.VISIBLE);
            binding.llVipMask.setVisibility(View.VISIBLE);
            String previewText = getPreviewText(originalContent);
            // This replaces the field text with the preview, while originalContent keeps the full
            // text for saving.
            binding.etContent.setText(previewText);
            binding.etTitle.setEnabled(false);
            binding.etContent.setEnabled(false);
            binding.tvSave.setVisibility(View.VISIBLE);
            binding.tvBecomeVip.setOnClickListener(this::openVipCenter);
        } else {
            previewLocked = false;
            binding.viewGradientMask.setVisibility(View.GONE);
            binding.llVipMask.setVisibility(View.GONE);
            binding.etTitle.setEnabled(vip);
            binding.etContent.setEnabled(vip);
            binding.tvSave.setVisibility(View.VISIBLE);
            // Non-VIP users viewing an existing note that is not locked still cannot edit it.
            if (!vip && currentNote != null) {
                binding.etTitle.setEnabled(false);
                binding.etContent.setEnabled(false);
                binding.tvSave.setVisibility(View.VISIBLE);
            }
        }
    }

    private void applyInsetPadding(int insetLeft, int insetTop, int insetRight, int insetBottom) {
        View rootLayout = findViewById(R.id.root_layout);
        if (rootLayout != null) {
            rootLayout.setPadding(0, 0, 0, insetBottom);
        }
    }

    @Override
    public void onBackPressed() {
        // In guide mode the system back press is ignored, and so is the back icon, which routes
        // through onBackPressed.
        if (isGuide) return;
        checkUnsavedAndExit();
    }

    private void checkUnsavedAndExit() {
        // Non-VIP users always leave without a prompt, since their fields are read-only or the
        // note is new.
        if (isNewNote && UserUtils.getVipStatus() != 1) {
            finish();
            return;
        }
        
        if (UserUtils.getVipStatus() != 1) {
            finish();
            return;
        }
        
        // Only VIP users reach this point. The save dialog appears only if the title or the
        // content differs from the values loaded from the note.
        boolean titleUnchanged = savedTitle.equals(getTextOrEmpty(binding.etTitle));
        boolean contentUnchanged = savedContent.equals(getTextOrEmpty(binding.etContent));
        
        if (titleUnchanged && contentUnchanged) {
            finish();
        } else {
            showSaveDialog();
        }
    }

    private void showSaveDialog() {
        if (saveDialog == null) {
            saveDialog = new SaveNoteDialog(this, new SaveNoteDialog.CallBack() {
                @Override
                public void onConfirm() {
                    // Confirming saves the note, and the save observer then closes the screen.
                    // Cancelling drops the edits.
                    saveNote();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        }
        // Prevents a second show when back is pressed while the dialog is already open.
        if (!saveDialog.isShowing()) {
            saveDialog.show();
        }
    }

    private String getTextOrEmpty(EditText e) {
        return isEmptyText(e) ? "" : e.getText().toString();
    }

    // Preview for non-VIP users: known sample notes are cut after a fixed marker,
    // anything else near the middle at a natural break.
    private String getPreviewText(String text) {
        if (TextUtils.isEmpty(text)) return "";

        // A cut at a marker applies only when the note's title matches one of the sample titles
        // below. Otherwise the text is cut near its middle.
        if (currentNote != null && !TextUtils.isEmpty(currentNote.getTitle())) {
            String title = currentNote.getTitle();

            if (title.contains("365 Days of Love") && title.contains("Day 1")) {
                String marker = "I blushed and shook my head, whispering, \"I… kind of wanted you to keep going too.\"";
                int idx = text.indexOf(marker);
                if (idx != -1) {
                    int end = idx + marker.length();
                    // The marker is kept in the preview. If the marker ends the text, nothing
                    // would be hidden, so the code falls back to the middle split.
                    if (end < text.length()) return text.substring(0, end);
                }
            }

            if (title.contains("How to Uncover Hidden Secrets on a Phone")) {
                String marker = "11. Browsers: Private & Regular History";
                int idx = text.indexOf(marker);
                if (idx != -1) {
                    int end = idx + marker.length();
                    if (end < text.length()) return text.substring(0, end);
                }
            }

            if (title.contains("The Ultimate Guide to Self-Checking and Protection Against Mobile Surveillance")) {
                String marker = "5. Emergency Response Plan If Surveillance is Confirmed";
                int idx = text.indexOf(marker);
                if (idx != -1) {
                    int end = idx + marker.length();
                    if (end < text.length()) return text.substring(0, end);
                }
            }

            if (title.contains("恋爱365天日记") && title.contains("第1天")) {
                String marker = "我红着脸摇头，小声说：\"我……也有一点想你继续。\"";
                int idx = text.indexOf(marker);
                if (idx != -1) {
                    int end = idx + marker.length();
                    if (end < text.length()) return text.substring(0, end);
                }
            }

            if (title.contains("巧查手机暗藏秘密")) {
                String marker = "11. 浏览器深层记录";
                int idx = text.indexOf(marker);
                if (idx != -1) {
                    int end = idx + marker.length();
                    if (end < text.length()) return text.substring(0, end);
                }
            }

            if (title.contains("最新手机反监控终极自查与防范手册")) {
                String marker = "五、发现被监控后的应急解决方案";
                int idx = text.indexOf(marker);
                if (idx != -1) {
                    int end = idx + marker.length();
                    if (end < text.length()) return text.substring(0, end);
                }
            }
        }

        // Example: for length 200, the ideal point is 100 and the search window is 90 to 110. For
        // length 5, all three values are 2.
        int len = text.length();

        int idealPoint = len / 2;
        int startSearch = (int) (len * 0.45);
        int endSearch = (int) (len * 0.55);
        
        int split = findSplitPoint(text, startSearch, endSearch, idealPoint);
        // A split of 0 or of the full length would show nothing or everything, so such splits fall
        // back to the exact middle.
        if (split <= 0 || split >= len) split = idealPoint;

        return text.substring(0, split);
    }

    @Override
    public void onClick(View v) {
        // The back icon goes through onBackPressed, so it follows the same guide-mode and
        // unsaved-change rules as the system back press.
        if (v == binding.ivBack) {
            onBackPressed();
        } else if (v == binding.tvSave) {
            saveNote();
        }
    }

    private void saveNote() {
        String title = getTextOrEmpty(binding.etTitle);
        String content = getTextOrEmpty(binding.etContent);
        // Saving with both fields empty deletes a stored note, or simply closes the screen if the
        // note was never stored.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            if (currentNote == null) {
                finish();
            } else {
                viewModel.deleteNote(currentNote.getId());
            }
            return;
        }
        if (currentNote == null) {
            // A new note is time-stamped once, when it is created here. An existing note keeps its
            // original time on later saves.
            currentNote = new PrivateNote();
            currentNote.setTime(System.currentTimeMillis());
        }
        // Title and content are read again from the fields here, not taken from the locals above.
        // While the preview is locked, the field holds only the preview, so the full original
        // content is kept instead.
        currentNote.setTitle(getTextOrEmpty(binding.etTitle));
        currentNote.setContent(previewLocked ? originalContent : getTextOrEmpty(binding.etContent));
        viewModel.saveNote(currentNote);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, including the return from the VIP center, so a user who just became
        // VIP gets the full note without reopening it.
        restoreEditing();
    }

    private void restoreEditing() {
        boolean vip = UserUtils.getVipStatus() == 1;
        // The method does nothing unless the user is VIP and the preview is currently locked.
        if (!vip) return;
        if (previewLocked) {
            previewLocked = false;
            binding.viewGradientMask.setVisibility(View.GONE);
            binding.llVipMask.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(originalContent)) {
                binding.etContent.setText(originalContent);
                // The baseline is reset to the full text, so restoring it is not counted as an
                // unsaved change on back press.
                savedContent = originalContent;
            }
            binding.etTitle.setEnabled(true);
            binding.etContent.setEnabled(true);
            binding.tvSave.setVisibility(View.VISIBLE);
        }
    }
}
