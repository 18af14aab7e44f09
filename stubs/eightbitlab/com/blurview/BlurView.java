// Stand-in for BlurView 3.x (eightbitlab.com.blurview.BlurView), which no registry serves: a
// FrameLayout that draws, under its children, the part of its BlurTarget it covers, blurred. Before
// each frame of the target a scaled-down copy of it is drawn into a bitmap and box-blurred.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class BlurView extends FrameLayout implements BlurViewFacade {

    private static final float DEFAULT_SCALE_FACTOR = 6f;
    private static final float DEFAULT_BLUR_RADIUS = 16f;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int[] targetLocation = new int[2];
    private final int[] ownLocation = new int[2];
    private BlurTarget target;
    private float blurRadius = DEFAULT_BLUR_RADIUS;
    private Bitmap blurred;
    private boolean capturing;
    private int lastContentHash;

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = () -> {
        if (!capturing) {
            updateBlur();
        }
        return true;
    };

    public BlurView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public BlurViewFacade setupWith(@NonNull BlurTarget target) {
        this.target = target;
        if (isAttachedToWindow()) {
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
        invalidate();
        return this;
    }

    @Override
    public BlurViewFacade setBlurRadius(float radius) {
        this.blurRadius = radius;
        invalidate();
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (target != null) {
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
    }

    /** Draws the covered part of the target, scaled down, and blurs it. */
    private void updateBlur() {
        if (target == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int width = Math.max(1, (int) Math.ceil(getWidth() / DEFAULT_SCALE_FACTOR));
        int height = Math.max(1, (int) Math.ceil(getHeight() / DEFAULT_SCALE_FACTOR));
        if (blurred == null || blurred.getWidth() != width || blurred.getHeight() != height) {
            blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        target.getLocationOnScreen(targetLocation);
        getLocationOnScreen(ownLocation);
        blurred.eraseColor(0);
        Canvas canvas = new Canvas(blurred);
        canvas.scale(1f / DEFAULT_SCALE_FACTOR, 1f / DEFAULT_SCALE_FACTOR);
        canvas.translate(targetLocation[0] - ownLocation[0], targetLocation[1] - ownLocation[1]);
        capturing = true;
        try {
            target.draw(canvas);
        } finally {
            capturing = false;
        }
        int hash = boxBlur(blurred, Math.round(blurRadius / DEFAULT_SCALE_FACTOR));
        if (hash != lastContentHash) {
            // Redrawn only when the copy changed, so a still target does not redraw every frame.
            lastContentHash = hash;
            invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (capturing) {
            // This view inside its own target is left out of the copy.
            return;
        }
        if (blurred != null) {
            canvas.save();
            canvas.scale(getWidth() / (float) blurred.getWidth(), getHeight() / (float) blurred.getHeight());
            canvas.drawBitmap(blurred, 0, 0, paint);
            canvas.restore();
        }
        super.draw(canvas);
    }

    /** A horizontal then a vertical averaging pass over each channel; returns the result's hash. */
    private static int boxBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        if (radius >= 1) {
            int[] out = new int[w * h];
            blurPass(pixels, out, w, h, radius, 1, w);
            blurPass(out, pixels, h, w, radius, w, 1);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        }
        return Arrays.hashCode(pixels);
    }

    /** Blurs lines of length len (count lines), stepping step within a line and lineStep between lines. */
    private static void blurPass(int[] in, int[] out, int len, int count, int radius, int step, int lineStep) {
        for (int line = 0; line < count; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
