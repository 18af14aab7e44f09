/*
 * Draws a prize wheel. The items array is split into equal slices, and each slice is filled,
 * labelled along an inner arc and edged by a divider line. A single rotation angle turns the whole
 * wheel. onSizeChanged takes the radius, label arc and text size from the view size, and setItems
 * sets the slice count. Every onDraw rebuilds the slice and line paths and then draws the labels
 * and lines from them. setStartPosition animates the angle so that the slice at luckNumber lands
 * on top. A LuckPanAnimListener then hands that slice's text to the registered callback. items
 * must be set before the first layout, because onSizeChanged and onDraw divide by and loop over
 * its length.
 */
package com.tordabex.home.View;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import com.tordabex.home.Inertface.LuckPanAnimEndCallBack;

import java.util.ArrayList;

public class LuckPan extends View {

    /** 扇形奖品饼数 */
    private int defaultPieCount = 4;
    //中奖号码
    private int luckNumber = 2;
    /**
     * Spin in degrees. onDraw turns the canvas by -90 minus this value, so k*sweepAngle +
     * sweepAngle/2 (mod 360) puts the centre of slice k at the top.
     */
    private float rotateAngle = 0;
    /** 每个扇形的角度 */
    private float sweepAngle;
    /** 轮盘的半径 */
    private float radius;
    /** 扇形饼内部画笔 */
    private Paint slicePaint;
    /**
     * Full-radius square centred on the origin, which is the wheel's centre after onDraw
     * translates the canvas. Each wedge is filled inside it.
     */
    private RectF outerRect;
    /** 直线画笔 */
    private Paint strokePaint;
    /**
     * Arcs on textRect, one per item, rebuilt on every draw. They are the label baselines, so
     * drawLabels must run after drawPieSlices in the same frame.
     */
    private ArrayList<Path> slicePaths;
    /** 直线路径 */
    private ArrayList<Path> linePaths;
    /** 在每个扇形中的字体位置 */
    private RectF textRect;
    private float startOffset = 0;
    /** 每个扇形的奖品名称 */
    private String[] items;
    private float textSize = 20;
    /** 选取扇形文字的画笔 */
    private Paint textPaint;
    /**
     * Receives the winning item's text when a spin ends, via LuckPanAnimListener. It may be null.
     */
    private LuckPanAnimEndCallBack animEndCallBack;

    public LuckPan(Context context) {
        this(context, null);
    }

    public LuckPan(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckPan(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * 作用：绘制扇形
     * @param canvas
     */
    private void drawPieSlices(Canvas canvas){
        // 每次绘制重新生成路径，避免路径列表不断增长
        slicePaths.clear();
        linePaths.clear();
        float startAngle = 0;
        // Runs once per item. startAngle grows by sweepAngle, so slice k spans k*sweepAngle to
        // (k+1)*sweepAngle; with 4 items, slice 2 spans 180 to 270 degrees.
        for (int i = 1; i <= items.length; i++){
            // Every slice gets the same fill colour.
            slicePaint.setColor(Color.parseColor("#FFE7C6"));

            Path slicePath = new Path();
            // The label arc uses the smaller textRect, so text sits about five sevenths of the way
            // out from the centre.
            slicePath.addArc(textRect, startAngle, sweepAngle);
            slicePaths.add(slicePath);

            //绘制指导线
            Path linePath = new Path();
            // Degrees to radians, e.g. 90 becomes π/2.
            double tranAngle = (startAngle)/180f*Math.PI;
            // The divider runs along the slice's starting edge, from 1% of the radius out to the
            // rim.
            linePath.moveTo(
                    ((float)(radius*0.01))*(float)Math.cos(tranAngle),
                    ((float)(radius*0.01))*(float)Math.sin(tranAngle));
            linePath.lineTo(radius*(float)Math.cos(tranAngle),
                    radius*(float)Math.sin(tranAngle));
            linePaths.add(linePath);

            // useCenter true closes the arc through the centre, which fills a wedge rather than a
            // segment.
            canvas.drawArc(outerRect, startAngle, sweepAngle, true, slicePaint);
            startAngle += sweepAngle;
        }
    }

    /**
     * 作用：绘制线
     * @param canvas
     */
    private void drawLines(Canvas canvas){
        // Index i pairs with the line path built for slice i earlier in the same draw.
        for (int i = 0; i < items.length; i++){
            canvas.drawPath(linePaths.get(i), strokePaint);
        }
    }

    /**
     * 作用：绘制内容
     * @param canvas
     */
    private void drawLabels(Canvas canvas){
        for (int i = 0; i < items.length; i++){
            Path slicePath = slicePaths.get(i);
            // With centre alignment and zero offsets, each label is centred along its slice's arc
            // and sits on that arc.
            canvas.drawTextOnPath(items[i], slicePath,
                    0,0,textPaint);

        }
    }

    /**
     * Runs from the constructor, so the paints and path lists exist before any draw.
     */
    private void initPaints() {
        slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 抗锯齿
        slicePaint.setStyle(Paint.Style.FILL); // 充满

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#FD6010"));
        textPaint.setStrokeWidth(10); // 设置画笔宽度
        textPaint.setTextAlign(Paint.Align.CENTER);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.parseColor("#FFAB52"));
        strokePaint.setStrokeWidth(10.0f);

        slicePaths = new ArrayList<>();
        linePaths = new ArrayList<>();

    }

    public LuckPanAnimEndCallBack getLuckPanAnimEndCallBack() {
        return animEndCallBack;
    }

    /**
     * Package-private so LuckPanAnimListener can read the result.
     */
    String[] getItems() {
        return items;
    }

    int getLuckNumber() {
        return luckNumber;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the origin to the view centre, so all wheel geometry is built around (0, 0).
        canvas.translate(getWidth() / 2, getHeight() / 2);
        // The extra -90 turns angle 0 from pointing right to pointing up, and the spin then turns
        // further counter-clockwise.
        canvas.rotate(-90 - rotateAngle);
        drawPieSlices(canvas);
        drawLabels(canvas);
        drawLines(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // min(w, h) / 2 is integer division before the 0.9 factor. A 1080 x 800 view gives 400 *
        // 0.9 = 360.
        radius = Math.min(w, h) / 2 * 0.9f;
        outerRect = new RectF(-radius, -radius, radius, radius);
        // Label arc at 5/7 of the radius. A radius of 360 gives about 257.1.
        textRect = new RectF(-radius/7*5, -radius/7*5, radius/7*5, radius/7*5);
        // This is float division. 4 items give 90 degrees; 7 give about 51.4.
        sweepAngle = 360f / items.length;
        // A radius of 360 gives 40 px text.
        textSize = radius / 9;
        textPaint.setTextSize(textSize);
        startOffset = 0;
        // Resets any spin, so slice 0 is centred at the top after a resize.
        rotateAngle = sweepAngle/2;
    }



    public void setItems(String[] items) {
        this.items = items;
        // Any spin position is discarded, and the wheel restarts with slice 0 centred on top.
        rotateAngle = 0;
        startOffset = 0;
        // This is float division: 4 items give 45 and 7 give about 25.7.
        sweepAngle = 360f / items.length;
        rotateAngle = sweepAngle / 2;
        // Radius and text size are not recomputed here; they come from onSizeChanged.
        invalidate();

    }

    /** 设置中奖号码 */
    public void setLuckNumber(int luckNumber) {
        // Index into items where the next spin stops and which the listener reports. It must be in
        // 0..items.length - 1.
        this.luckNumber = luckNumber;
    }

    public void setLuckPanAnimEndCallBack(LuckPanAnimEndCallBack luckPanAnimEndCallBack) {
        this.animEndCallBack = luckPanAnimEndCallBack;
    }

    /**
     * Spins the pan from the slice startPosition (-1: from where it stands) through four turns
     * until the slice of the luck number is centred on top; then the end callback gets that item.
     */
    public void setStartPosition(int startPosition) {
        float itemAngle = 360f / items.length;
        float from = startPosition < 0 ? rotateAngle : itemAngle * startPosition + itemAngle / 2f;
        // Example with 4 items, luckNumber 2 and start -1 at rotateAngle 45: to = 45 - 45 + 1440 +
        // 180 + 45 = 1665, which is four turns plus 225, the centre of slice 2.
        float to = from - from % 360 + 360 * 4 + itemAngle * luckNumber + itemAngle / 2f;
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        // Three seconds, slowing toward the end.
        animator.setDuration(3000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            // Each frame stores the new angle and redraws, which rebuilds the paths.
            rotateAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        LuckPanAnimListener listener = new LuckPanAnimListener();
        // The pan must be set before start so onAnimationEnd can read its callback and items.
        listener.pan = this;
        animator.addListener(listener);
        animator.start();
    }
}
