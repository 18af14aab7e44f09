/*
 * Binds question rows, each showing the question text, an answer count and a nested vertical list
 * of answers. Every bind builds a fresh AnswerAdapter for the row's inner RecyclerView and feeds
 * it the item's answer beans. The context passed to the constructor is used only for that inner
 * layout manager.
 */
package com.tordabex.home.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.home.bean.QuestionBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.location.appyincang64.R;

public class QuestionAdapter extends BaseQuickAdapter<QuestionBean, BaseViewHolder> {

    Context context;

    public QuestionAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, QuestionBean item) {
        TextView questionTv = helper.getView(R.id.question_tv);
        TextView resultTv = helper.getView(R.id.result_tv);
        RecyclerView answerRv = helper.getView(R.id.answer_rv);
        questionTv.setText(item.getQuestion());
        resultTv.setText(item.getAnswerNum());
        //用户选项
        AnswerAdapter adapter = new AnswerAdapter(R.layout.answer_item);
        // The inner list gets a new adapter on every bind, so a recycled row never shows the
        // previous question's answers.
        answerRv.setAdapter(adapter);
        adapter.setNewData(item.getAnswerBeans());
        answerRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }
}
