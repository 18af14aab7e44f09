/*
 * Shows the user's private notes in a list and walks a first-time user through a guide drawn over
 * it. Notes flow from the view model's LiveData into the adapter. Deleting requires VIP status and
 * is followed by a reload, and a save event arriving over EventBus triggers another reload. Guide
 * progress is NoteGuideManager's step: step 1 highlights the add button, tapping it sets step 2
 * and opens the editor, a save at step 2 moves to step 3, and step 3 highlights the first list row
 * until a tap completes the guide. Overlays are removed on pause or hide and rebuilt from the step
 * on resume or show, with guidePending carrying a step-3 guide until notes arrive.
 */
package com.tordabex.home;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.tordabex.base.NewBaseVmFragment;
import com.tordabex.databinding.FragmentNoteBinding;
import com.tordabex.home.Utils.AnalyticsUtils;
import com.tordabex.home.Utils.UserUtils;
import com.tordabex.home.adapter.NoteAdapter;
import com.tordabex.home.dao.PrivateNote;
import com.tordabex.home.dialog.BottomDeleteDialog;
import com.tordabex.home.event.SaveNoteEvent;
import com.tordabex.home.note.NoteGuideManager;
import com.tordabex.home.viewmodel.NoteViewModel;
import com.tordabex.utils.ToastHelper;
import com.location.appyincang64.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoteFragment extends NewBaseVmFragment<FragmentNoteBinding, NoteViewModel> implements View.OnClickListener {
    private NoteAdapter adapter;
    /**
     * Latest list delivered by the view model; null until the first delivery. The guide logic
     * reads it to pick the first note to open.
     */
    private List<PrivateNote> notes;
    private BottomDeleteDialog deleteDialog;
    
    // 引导相关
    private Controller guideController;
    /**
     * Every controller shown since the last dismissal, so dismissGuides can remove each one;
     * guideController holds only the most recent.
     */
    private final List<Controller> guideControllers = new ArrayList<>();
    // 当前引导步骤（用于避免重复创建）
    private String guideStep;
    // 页面可见状态
    private boolean visible = true;
    // 是否等待显示引导（用于从新建页面返回时）
    private boolean guidePending = false;

    @Override
    protected Class<NoteViewModel> getViewModelClass() { return NoteViewModel.class; }

    @Override
    protected FragmentNoteBinding createBinding() { return FragmentNoteBinding.inflate(getLayoutInflater()); }

    @Override
    protected void initView() {
        bindClickListeners();
        setupRecyclerView();
        observeViewModel();
        loadNotes();
        // The check keeps a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 初始化引导状态
        NoteGuideManager.init(getContext());
        // 不在这里更新UI，等待数据加载完成后再更新
    }

    private void bindClickListeners() {
        binding.ivEye.setOnClickListener(this);
        binding.ivAdd.setOnClickListener(this);
        binding.llAddNote.setOnClickListener(this);
        binding.ivMineEntry.setOnClickListener(this);
    }

    private void setupRecyclerView() {
        // The adapter is created once and reused, so a rebuilt view gets the same adapter back.
        if (adapter == null) {
            adapter = new NoteAdapter(new NoteAdapter.CallBack() {
                // Delete requests go through the confirmation dialog rather than straight to the
                // view model.
                @Override
                public void onDeleteById(int noteId) { showDeleteDialog(noteId); }

                @Override
                public void onNoteClick(PrivateNote note) { NoteActivity.start(getContext(), note); }
            });
        }
        binding.rvNote.setAdapter(adapter);
        binding.rvNote.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void loadNotes() {
        viewModel.loadNotes();
    }

    private boolean isFragmentActive() {
        // All five conditions must hold: attached, view created, not hidden, resumed, and not
        // marked invisible by onHiddenChanged. Each guide path rechecks this after a post because
        // the state can change in between.
        return isAdded() && getView() != null && !isHidden() && isResumed() && visible;
    }

    private void updateEmptyState() {
        if (binding == null) return;
        boolean isEmpty = notes == null || notes.isEmpty();
        // While the guide is unfinished and at step 1, the list is made INVISIBLE (keeping its
        // space) and the empty-state button is removed, leaving the add button for the highlight.
        // Otherwise the button shows only for a null or empty list.
        boolean shouldHideList = getContext() != null
                && !NoteGuideManager.isGuideCompleted(getContext())
                && NoteGuideManager.getStep() == 1;
        
        if (shouldHideList) {
            binding.rvNote.setVisibility(View.INVISIBLE);
            binding.llAddNote.setVisibility(View.GONE);
        } else {
            binding.rvNote.setVisibility(View.VISIBLE);
            binding.llAddNote.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }
    }

    private void observeViewModel() {
        // Removing this fragment's observers first means a second call does not stack another
        // observer that would run onChanged twice per update.
        viewModel.getNotes().removeObservers(this);
        viewModel.getNotes().observe(this, new Observer<List<PrivateNote>>() {
            @Override
            public void onChanged(List<PrivateNote> newNotes) {
                notes = newNotes;
                // Old rows are cleared before the new list is handed over. The list may be null
                // here, and updateEmptyState treats null as empty.
                adapter.getData().clear();
                adapter.setNewData(notes);
                
                // 数据加载完成后更新UI状态
                updateEmptyState();
                
                // 如果等待显示引导，且数据已加载完成，显示步骤3引导
                if (guidePending && visible && notes != null && !notes.isEmpty()) {
                    // The flag is cleared before posting, so a further delivery cannot queue
                    // another attempt. The post lets the list lay out the new rows before step 3
                    // looks for row 0, and maybeShowStep3 rechecks activity and step because both
                    // can change before the runnable runs.
                    guidePending = false;
                    binding.rvNote.post(() -> maybeShowStep3());
                }
            }

            private void maybeShowStep3() {
                if (isFragmentActive() && NoteGuideManager.getStep() == 3) {
                    showStep3Guide();
                }
            }
        });

        viewModel.getDeleteResult().removeObservers(this);
        viewModel.getDeleteResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                // A true result reloads the list so the deleted note disappears; false only shows
                // a failure toast.
                if (success) {
                    loadNotes();
                } else {
                    ToastHelper.showResource(R.string.delete_note_fail);
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // visible mirrors the hidden flag and is one of the conditions in isFragmentActive.
        visible = !hidden;
        if (!hidden) {
            viewModel.loadUserInfo();
            // When shown again with the guide unfinished and no notes held, the list is reloaded
            // so step 3 has a row to highlight.
            if (getContext() != null && !NoteGuideManager.isGuideCompleted(getContext())) {
                if ((notes == null || notes.isEmpty())) {
                    loadNotes();
                }
            }
            // Rebuilds the overlay for the current step, since hiding removed it.
            refreshGuideState();
        } else {
            dismissGuides();
            // 页面隐藏时重置引导步骤和pending状态
            if (getContext() != null && !NoteGuideManager.isGuideCompleted(getContext())) {
                // An unfinished guide restarts from step 1 after hiding, so a user who left at
                // step 2 or 3 sees the add-button highlight again. updateEmptyState then applies
                // the step-1 list hiding.
                NoteGuideManager.setStep(1);
            }
            guidePending = false;
            updateEmptyState();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Overlays are removed when paused; onResume rebuilds them from the stored step.
        dismissGuides();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 恢复引导状态
        if (isFragmentActive()) {
            visible = true;
            refreshGuideState();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) return;
        switch (v.getId()) {
            case R.id.iv_eye:
                toggleNoteVisibility();
                break;
            // Both add buttons open NoteActivity with a null note; they differ only in the
            // analytics event sent.
            case R.id.iv_add:
                AnalyticsUtils.trackMemberPageEvent("103002", "新建便签-右上角", "用户点击右上角新建便签");
                NoteActivity.start(getContext(), null);
                break;
            case R.id.ll_add_note:
                AnalyticsUtils.trackMemberPageEvent("103003", "新建便签-中间", "用户点击中间新建便签");
                NoteActivity.start(getContext(), null);
                break;
            case R.id.iv_mine_entry:
                AnalyticsUtils.trackMemberEvent("104001", "我的页面", "用户进入我的页面");
                MineActivity.start(getActivity());
                break;
        }
    }

    private void dismissGuides() {
        // Removal exceptions are swallowed so one failing controller does not stop the rest.
        // Afterwards guideStep is cleared, so the next show is not taken for a duplicate.
        if (!guideControllers.isEmpty()) {
            for (Controller controller : guideControllers) {
                if (controller == null) continue;
                try { controller.remove(); } catch (Exception ignored) {}
            }
            guideControllers.clear();
        }
        if (guideController != null) {
            try { guideController.remove(); } catch (Exception ignored) {}
            guideController = null;
        }
        guideStep = null;
        ViewGroup container = getGuideContainer();
        if (container == null) return;
        // Any GuideLayout left in the root view is found by class name and removed. Walking
        // backwards keeps indices valid: with children 0 to 2, removing index 2 leaves 0 and 1
        // where they were.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            if (child != null && "com.app.hubert.guide.core.GuideLayout".equals(child.getClass().getName())) {
                container.removeViewAt(i);
            }
        }
    }

    private void confirmDelete(int noteId) {
        // Only VIP status 1 deletes; any other value opens the VIP center instead and the note
        // stays.
        if (UserUtils.getVipStatus() != 1) {
            VipCenterActivity.start4(getContext());
        } else {
            viewModel.deleteNote(noteId);
        }
    }

    private void showDeleteDialog(int noteId) {
        // One dialog is reused. Its callback is replaced on every call, so confirming deletes the
        // most recently requested noteId, and show is skipped if the dialog is already visible.
        if (deleteDialog == null) {
            deleteDialog = new BottomDeleteDialog(getActivity());
        }
        deleteDialog.setCallBack(() -> confirmDelete(noteId));
        if (!deleteDialog.isShowing()) {
            deleteDialog.show();
        }
    }

    private ViewGroup getGuideContainer() {
        if (binding == null) return null;
        // Guide overlays attach to the binding root, which must be a ViewGroup; otherwise this
        // returns null and no guide is shown.
        return (binding.getRoot() instanceof ViewGroup) ? (ViewGroup) binding.getRoot() : null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshNote(SaveNoteEvent event) {
        // 保存完成后：
        // - 步骤2 → 步骤3
        // 需要重新加载列表，然后在列表项上显示示例便签引导
        int currentStep = NoteGuideManager.getStep();
        // Only a save made at step 2 (the guided edit opened from step 1) advances to step 3 and
        // sets guidePending; any other save just reloads.
        if (currentStep == 2) {
            NoteGuideManager.setStep(3);
            guidePending = true; // 标记等待显示步骤3引导
        }
        loadNotes();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    private void refreshGuideState() {
        // An inactive fragment gets its overlays removed and nothing new is shown.
        if (!isFragmentActive()) {
            dismissGuides();
            return;
        }
        // A finished guide, or no context, needs only the normal empty-state layout.
        if (getContext() == null || NoteGuideManager.isGuideCompleted(getContext())) {
            updateEmptyState();
            return;
        }
        // Step 2 gets no overlay here because that step is spent in NoteActivity, so only steps 1
        // and 3 lead to a guide.
        int step = NoteGuideManager.getStep();
        
        // 若未设置步骤，兜底为步骤1
        if (step == 0) {
            NoteGuideManager.setStep(1);
            step = 1;
        }
        
        // 更新UI状态
        updateEmptyState();
        
        // 根据步骤显示相应引导
        if (step == 1) {
            // 步骤1：显示加号引导
            binding.ivAdd.post(() -> checkStep1Guide());
        } else if (step == 3) {
            // 步骤3：显示示例便签引导（需要数据已加载）
            if (notes == null || notes.isEmpty()) {
                // 数据未加载完成，标记为等待状态
                guidePending = true;
            } else {
                // 数据已加载完成，立即显示引导
                binding.rvNote.post(() -> checkStep3Guide());
            }
        }
    }
    
    private void checkStep1Guide() {
        // Rechecks after the post because the fragment may have been hidden, or the step advanced,
        // while the runnable waited.
        if (!isFragmentActive() || NoteGuideManager.getStep() != 1) {
            return;
        }
        showStep1Guide();
    }
    
    private void showStep1Guide() {
        // 1. 判断activity是否可用
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        
        // 避免重复创建引导
        if ("note_guide_step1".equals(guideStep) && guideController != null) {
            return;
        }
        
        // 清理之前的引导
        dismissGuides();
        
        // 3. 获取引导容器
        ViewGroup container = getGuideContainer();
        if (container == null) {
            return;
        }

        // 4. 配置高亮选项
        HighlightOptions options = new HighlightOptions.Builder()
                .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                    @Override
                    public void onHighlightDrew(Canvas canvas, RectF rectF) {
                        // Draws a white, 4-pixel, anti-aliased outline with corner radius 20
                        // around the highlight bounds.
                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(4);
                        paint.setAntiAlias(true);
                        canvas.drawRoundRect(rectF, 20, 20, paint);
                    }
                })
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acting only at step 1 ignores taps after the step has moved on. The step
                        // is set to 2 before the editor opens, with the first note if one exists,
                        // else null.
                        if (NoteGuideManager.getStep() == 1) {
                            dismissGuides();
                            PrivateNote note = (notes != null && !notes.isEmpty()) ? notes.get(0) : null;
                            NoteGuideManager.setStep(2);
                            NoteActivity.startForGuide(getContext(), note);
                        }
                    }
                })
                .build();

        // 6. 构建并显示引导
        Controller controller = NewbieGuide.with(this)
                .setLabel("note_guide_step1")
                .anchor(container)
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance()
                        .setEverywhereCancelable(false)
                        .addHighLightWithOptions(binding.ivAdd, HighLight.Shape.ROUND_RECTANGLE, 0, 10, options)
                        .setLayoutRes(R.layout.view_note_guide_step1))
                .show();

        // The controller is kept both as current and in the list so dismissGuides can remove it.
        // guideStep marks step 1 as showing, which blocks duplicates.
        guideController = controller;
        guideStep = "note_guide_step1";
        guideControllers.add(guideController);
        AnalyticsUtils.trackMemberPageEvent("1030001", "便签引导-步骤1", "用户看到新建便签引导");
    }
    
    private void checkStep3Guide() {
        // Same recheck as checkStep1Guide, for step 3. It also ends the retry loop from
        // showStep3Guide once the fragment is inactive or the step changes.
        if (!isFragmentActive() || NoteGuideManager.getStep() != 3) {
            return;
        }
        showStep3Guide();
    }
    
    private void showStep3Guide() {
        // 1. 判断activity是否可用
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        
        if (binding.rvNote == null) {
            return;
        }
        
        // 避免重复创建引导
        if ("note_guide_step3".equals(guideStep) && guideController != null) {
            return;
        }
        
        // Before the list has laid out row 0 this returns null, so checkStep3Guide is posted to
        // try again on a later pass of the main message loop, while the guide is still due.
        RecyclerView.ViewHolder vh = binding.rvNote.findViewHolderForAdapterPosition(0);
        if (vh == null) {
            // 若尚未布局完成，稍后再试
            binding.rvNote.post(() -> checkStep3Guide());
            return;
        }
        
        // 清理之前的引导
        dismissGuides();
        
        ViewGroup container = getGuideContainer();
        if (container == null) {
            return;
        }
        
        HighlightOptions options = new HighlightOptions.Builder()
                .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                    @Override
                    public void onHighlightDrew(Canvas canvas, RectF rectF) {
                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(4);
                        paint.setAntiAlias(true);
                        canvas.drawRoundRect(rectF, 20, 20, paint);
                    }
                })
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On a tap at step 3 the overlays are removed and the guide is marked
                        // complete, so no step shows again. The first note then opens in the
                        // regular editor.
                        if (NoteGuideManager.getStep() == 3) {
                            dismissGuides();
                            NoteGuideManager.completeGuide(getContext());
                            PrivateNote note = (notes != null && !notes.isEmpty()) ? notes.get(0) : null;
                            // 带入该示例进入编辑页
                            NoteActivity.start(getContext(), note);
                            AnalyticsUtils.trackMemberPageEvent("1030004", "便签引导-步骤4", "用户看到示例便签引导");
                        }
                    }
                })
                .build();
        
        Controller controller = NewbieGuide.with(this)
                .setLabel("note_guide_step3")
                .anchor(container)
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance()
                        .setEverywhereCancelable(false)
                        .addHighLightWithOptions(vh.itemView, HighLight.Shape.ROUND_RECTANGLE, 0, 10, options)
                        .setLayoutRes(R.layout.view_note_guide_step3))
                .show();
        
        // Recorded the same way as step 1, so a later posted retry sees step 3 already showing and
        // returns.
        guideController = controller;
        guideStep = "note_guide_step3";
        guideControllers.add(guideController);
        AnalyticsUtils.trackMemberPageEvent("1030003", "便签引导-步骤3", "用户看到示例便签引导");
    }

    private void toggleNoteVisibility() {
        // The eye icon's selected state holds edit mode: each tap flips it and passes the new
        // value to the adapter.
        binding.ivEye.setSelected(!binding.ivEye.isSelected());
        if (adapter != null) {
            adapter.setEditMode(binding.ivEye.isSelected());
        }
        AnalyticsUtils.trackMemberPageEvent("103004", "显示/隐藏便签", "显示/隐藏便签");
    }
}
