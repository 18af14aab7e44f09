/*
 * Draws a paired bar chart from UsedData records: each record gets a blue bar for its count and a
 * pink bar for its totalSize, labelled with a date and both values. setData replaces the list and
 * triggers a redraw, and onDraw scales each series against its own maximum, so both bar sets share
 * one baseline but not one scale.
 */
package com.tordabex.home.parser.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tordabex.home.parser.entity.UsedData;
import com.location.appyincang64.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class UsedChartView extends View {
    public final Paint axisPaint = new Paint();
    public final Paint primaryPaint = new Paint();
    public final Paint secondaryPaint = new Paint();
    public final Paint textPaint = new Paint();
    public final List<UsedData> dataList = new ArrayList<>();

    public UsedChartView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        axisPaint.setColor(Color.parseColor("#CCCCCC"));
        axisPaint.setStrokeWidth(2);
        primaryPaint.setColor(Color.parseColor("#0080FF"));
        secondaryPaint.setColor(Color.parseColor("#F12B6B"));
        textPaint.setColor(context.getResources().getColor(R.color.text_color));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Keeps a 2:1 aspect ratio whatever the height spec says, e.g. a 720 px wide view measures
        // 360 px tall.
        int height = width * 5 / 10;
        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Baseline of the bars, 40 px above the bottom, leaving room for the date labels drawn at
        // height minus 16.
        float startY = 0.0f + (getHeight() + 0) * 1.0f - 40.0f;
        canvas.drawLine(0 + 10.0f, 0 + 10.0f, 0 + 10.0f, startY, axisPaint);
        canvas.drawLine(0 + 10.0f, startY, 0.0f + (getWidth() + 0) * 1.0f - 10.0f, startY, axisPaint);
        if (dataList.isEmpty()) return;
        // Each record gets a slot three bar widths wide, with bars in its second and third thirds;
        // e.g. width 600 and 4 records give 50 px bars and 150 px slots.
        float size = (getWidth() + 0) / (dataList.size() * 3.0f);
        primaryPaint.setStrokeWidth(size);
        secondaryPaint.setStrokeWidth(size);
        int maxCount = dataList.get(0).count;
        for (UsedData item : dataList) {
            if (item.count > maxCount) maxCount = item.count;
        }
        // Headroom so the tallest count bar and its label stay below the top; it also keeps the
        // divisor nonzero when every count is 0.
        maxCount += 30;
        long maxTotal = dataList.get(0).totalSize;
        for (UsedData item : dataList) {
            if (item.totalSize > maxTotal) maxTotal = item.totalSize;
        }
        // Twenty percent headroom for totals, plus 1 so the divisor is never 0 when every total is
        // 0.
        float maxSize = (maxTotal * 1.2f) + 1.0f;
        for (int i = 0; i < dataList.size(); i++) {
            // Maps a value linearly from the baseline upward, e.g. count 70, maxCount 100 and
            // startY 320 give y = 96.
            float timesY = startY - dataList.get(i).count * 1.0f / maxCount * startY;
            float sizeY = startY - dataList.get(i).totalSize * 1.0f / maxSize * startY;
            float startX = i * 3.0f * size + 0.0f;
            canvas.drawLine(startX + size, timesY, startX + size, startY, primaryPaint);
            canvas.drawLine(startX + 2 * size, sizeY, startX + 2 * size, startY, secondaryPaint);
            canvas.drawText(
                    new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(dataList.get(i).size),
                    startX + 1.5f * size,
                    getHeight() - 16f,
                    textPaint
            );
            canvas.drawText(
                    String.valueOf(dataList.get(i).count),
                    startX + size,
                    timesY - 10f,
                    textPaint
            );
            canvas.drawText(
                    formatDuration(dataList.get(i).totalSize),
                    startX + 2 * size,
                    sizeY - 10f,
                    textPaint
            );
        }
    }

    // Formats milliseconds as [hh:]mm:ss
    public static String formatDuration(long mills) {
        // Example: 3,725,000 ms is 3725 s, giving 1 hour, 2 minutes and 5 seconds, so "01:02:05";
        // 65,000 ms gives "01:05" because a zero hour part is dropped.
        long second = mills / 1000;
        long hour = second / 3600;
        second = second - 3600 * hour;
        long minute = second / 60;
        second = second - minute * 60;
        return (hour > 0 ? concat(hour >= 10 ? String.valueOf(hour) : "0" + hour, ":") : "") +
                concat(minute > 0 ? (minute >= 10 ? String.valueOf(minute) : "0" + minute) : "00", ":") +
                (second > 0 ? (second >= 10 ? String.valueOf(second) : "0" + second) : "00");
    }

    public void setData(List<UsedData> data) {
        dataList.clear();
        dataList.addAll(data);
        invalidate();
    }
}
