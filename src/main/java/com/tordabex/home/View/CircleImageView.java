/*
 * Draws its image through a BitmapShader, as a circle when no corner radius is set or as an inset
 * rounded rectangle otherwise. Every onDraw reloads the bitmap from the drawable, or the
 * background if there is none, then rebuilds and scales the shader before drawing. The view size
 * comes from onSizeChanged, so before the first layout both dimensions are 0 and the shader scale
 * is 0. The superclass onDraw is never called, so only the shader shape is painted.
 */
package com.tordabex.home.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.location.appyincang64.R;

public class CircleImageView extends AppCompatImageView {
    private Bitmap bitmap;
    private BitmapShader shader;
    private Paint paint;
    private int viewWidth;
    private int viewHeight;

    /**
     * A negative value, including the default -1 when the attribute is absent, selects circle mode
     * in onDraw.
     */
    private float cornerRadius;
    private float borderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaint(context);
    }

    /**
     * The indexes 5 and 4 are positions in the CircleImageView styleable array, so reordering that
     * array's attributes changes what is read here.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        cornerRadius = array.getDimension(5, -1);

        borderWidth = array.getDimension(4, -1);
        array.recycle();
    }

    private void initPaint(Context context) {
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        refreshShader();
        if (bitmap == null) {
            return;
        }

        // In circle mode, the radius uses integer division of the shorter side: a 101x80 view
        // gives radius 40, centred at (50, 40).
        if (cornerRadius < 0) {
            int radius = Math.min(viewWidth, viewHeight) / 2;
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, paint);
        } else {
            // The rectangle is inset by borderWidth on every side. With the default borderWidth of
            // -1, it extends one pixel past each edge.
            int x = (int) borderWidth;
            int y = (int) borderWidth;
            canvas.drawRoundRect(x, y, viewWidth - borderWidth, viewHeight - borderWidth,
                                 cornerRadius, cornerRadius, paint);
        }
    }

    private void refreshShader() {
        loadBitmap();
        if (bitmap == null) {
            return;
        }
        setupShader(bitmap);

        paint.setShader(shader);
    }

    /**
     * Taking the larger scale makes the bitmap cover the whole view. A 100x100 bitmap in a 200x100
     * view gives scales 2 and 1, so it is scaled to 200x200. No translation is applied, so the
     * overflow is cut from the bottom and right, not centred.
     */
    private void setupShader(Bitmap bitmap) {
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        float scale;
        float scaleByWidth = viewWidth * 1.0f / bitmapWidth;
        float scaleByHeight = viewHeight * 1.0f / bitmapHeight;
        scale = Math.max(scaleByWidth, scaleByHeight);

        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);

        shader.setLocalMatrix(matrix);
    }

    /**
     * The foreground drawable takes priority, and the background is used only when no foreground
     * drawable is set. If neither exists, the bitmap field is not updated.
     */
    private void loadBitmap() {
        Drawable drawable = getDrawable();
        Drawable background = getBackground();

        if (drawable == null) {
            drawable = background;
        }

        if (drawable == null) {
            return;
        }

        // A BitmapDrawable's bitmap is used directly, at its native size, with no copy.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bitmap = bitmapDrawable.getBitmap();
        } else {
            // Non-bitmap drawables are rendered into a new ARGB_8888 bitmap at their intrinsic
            // size; non-positive sizes from unsized drawables are clamped to 1.
            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();
            bitmap = Bitmap.createBitmap(Math.max(drawableWidth, 1),
                                         Math.max(drawableHeight, 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.draw(canvas);
        }
    }

    /**
     * Only the view size is stored here. The shader is rebuilt on the next onDraw, which uses the
     * new size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }
}
