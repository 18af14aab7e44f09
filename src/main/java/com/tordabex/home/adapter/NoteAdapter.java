/*
 * Shows private notes as cards with a date, a title (or "Untitled" when the title is empty),
 * content, and a demo tag for titles in a fixed set. A card tap reports the note, and the "more"
 * icon asks the owner to delete it by id. setEditMode switches every card between this view and a
 * hidden-content panel by redrawing the whole list.
 */
package com.tordabex.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tordabex.home.Utils.AppUtils;
import com.tordabex.home.dao.PrivateNote;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.location.appyincang64.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class NoteAdapter extends BaseQuickAdapter<PrivateNote, BaseViewHolder> {

    private CallBack callback;
    private boolean editMode;

    /** Demo 笔记标题，用于识别并显示 Demo 标记 */
    private static final Set<String> demoTitles = new HashSet<>(Arrays.asList(
        "恋爱365天日记 · 第1天",
        "巧查手机暗藏秘密（全网最全整理版）",
        "最新手机反监控终极自查与防范手册",
        "365 Days of Love · Day 1",
        "How to Uncover Hidden Secrets on a Phone (The Most Comprehensive Guide)",
        "The Ultimate Guide to Self-Checking and Protection Against Mobile Surveillance",
        "The Shadow Lead Vocalist",
        "The Dragon and the Princess",
        "The Wrong Kind of Right"
    ));

    /**
     * 判断标题是否为 Demo 数据
     */
    private boolean isDemoTitle(String title) {
        // Only an exact match counts; any change to a demo title, even in whitespace, removes the
        // tag.
        return title != null && !title.isEmpty() && demoTitles.contains(title);
    }

    public interface CallBack{
        /**
         * Called with the bound note when its card is tapped.
         */
        void onNoteClick(PrivateNote note);

        /**
         * Receives the note's id when its "more" icon is tapped.
         */
        void onDeleteById(int noteId);
    }

    public NoteAdapter(CallBack callback) {
        super(R.layout.layout_item_note);
        this.callback = callback;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PrivateNote item) {
        TextView date = helper.getView(R.id.tv_date);
        ImageView more = helper.getView(R.id.iv_more);
        TextView title = helper.getView(R.id.tv_title);
        TextView content = helper.getView(R.id.tv_content);
        LinearLayout llHide = helper.getView(R.id.ll_hide);
        TextView tvDemoTag = helper.getView(R.id.tv_demo_tag);
        // A new formatter is made on each bind; the pattern yields text such as 2024.03.07.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        date.setText(format.format(item.getTime()));

        // Demo 标签显示
        boolean isDemo = isDemoTitle(item.getTitle());
        // Set here first, then set again in both branches below, so edit mode can hide it.
        tvDemoTag.setVisibility(isDemo ? View.VISIBLE : View.GONE);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback!=null){
                    callback.onNoteClick(item);
                }
            }
        });

        // The "more" icon goes straight to the delete callback with the note's id.
        more.setOnClickListener((v)->{
            onMoreClick(item, v);
        });
        // Only an exactly empty title is replaced by the Untitled string; any other title is shown
        // as it is.
        String text = "".equals(item.getTitle())?AppUtils.getContext().getString(R.string.Untitled):item.getTitle();
        title.setText(text);
        content.setText(item.getContent());
        // Rows are reused, so each branch sets every view it touches. Edit mode hides the text and
        // the tag and shows ll_hide; normal mode does the reverse.
        if (editMode){
            setViewsVisibility(View.GONE, date, title, content, tvDemoTag);
            llHide.setVisibility(View.VISIBLE);
        }else {
            setViewsVisibility(View.VISIBLE, date, title, content);
            // Demo 标签在非编辑模式下也显示
            tvDemoTag.setVisibility(isDemo ? View.VISIBLE : View.GONE);
            llHide.setVisibility(View.GONE);
        }
    }

    /**
     * Applies one visibility to each view given; a null or empty array does nothing.
     */
    private void setViewsVisibility(int visible, View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                view.setVisibility(visible);
            }
        }
    }

    private void onMoreClick(PrivateNote note, View view) {
        if (callback!=null){
            callback.onDeleteById(note.getId());
        }
    }
    /**
     * Rebinds all rows so each card takes on the new mode at once.
     */
    public void setEditMode(boolean edit){
        this.editMode = edit;
        notifyDataSetChanged();
    }
}
