// Stand-in for gif-drawable's GifDrawable (pl.droidsonroids.gif.GifDrawable). The served library decodes
// through its native libpl_droidsonroids_gif.so, which cannot load on the JVM, so this hands decoding on to
// Android's own ImageDecoder (an AnimatedImageDrawable for a GIF, API 28+) or, before that, to
// android.graphics.Movie, and draws the frames itself. Where neither can decode, the first frame is shown
// as a still bitmap.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends Drawable implements Animatable {
    /** The platform's decoded drawable (API 28+, or the still first frame). */
    private Drawable frames;
    /** The platform's GIF player before API 28. */
    private Movie movie;
    private int loopCount;
    private boolean running;
    private long movieStart;
    private int moviePlays;
    private int alpha = 255;
    /** Passes the decoded drawable's redraws on; held here because a Drawable keeps its callback weakly. */
    private final Callback framesCallback = new Callback() {
        @Override
        public void invalidateDrawable(Drawable who) {
            invalidateSelf();
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
            scheduleSelf(what, when);
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
            unscheduleSelf(what);
        }
    };

    public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                frames = android.graphics.ImageDecoder.decodeDrawable(android.graphics.ImageDecoder.createSource(res, id));
            } catch (IOException | RuntimeException e) {
                frames = null;
            }
        } else {
            try (InputStream in = res.openRawResource(id)) {
                movie = Movie.decodeStream(in);
            } catch (RuntimeException | UnsatisfiedLinkError e) {
                movie = null;
            }
        }
        if (frames == null && movie == null) {
            Bitmap still = BitmapFactory.decodeResource(res, id);
            if (still == null) {
                throw new IOException("Cannot decode GIF resource " + id);
            }
            frames = new BitmapDrawable(res, still);
        }
        if (frames != null) {
            frames.setCallback(framesCallback);
        }
        // Plays at once, as the library's drawable does, with the file's own loop count.
        start();
    }

    /** How many times the animation plays; 0 means forever, as in the GIF's own loop field. */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
        if (Build.VERSION.SDK_INT >= 28 && frames instanceof AnimatedImageDrawable) {
            ((AnimatedImageDrawable) frames).setRepeatCount(loopCount == 0 ? AnimatedImageDrawable.REPEAT_INFINITE : loopCount - 1);
        }
        moviePlays = 0;
        movieStart = 0;
    }

    @Override
    public void start() {
        running = true;
        if (frames instanceof Animatable) {
            ((Animatable) frames).start();
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
        if (frames instanceof Animatable) {
            ((Animatable) frames).stop();
        }
    }

    @Override
    public boolean isRunning() {
        if (frames instanceof Animatable) {
            return ((Animatable) frames).isRunning();
        }
        return running && movie != null;
    }

    @Override
    public void draw(Canvas canvas) {
        if (frames != null) {
            frames.draw(canvas);
            return;
        }
        Rect bounds = getBounds();
        int duration = movie.duration();
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        int time = 0;
        if (duration > 0) {
            long elapsed = now - movieStart;
            moviePlays = (int) (elapsed / duration);
            boolean finished = loopCount != 0 && moviePlays >= loopCount;
            time = finished ? duration - 1 : (int) (elapsed % duration);
            if (finished) {
                running = false;
            }
        }
        movie.setTime(time);
        int save = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        if (movie.width() > 0 && movie.height() > 0) {
            canvas.scale((float) bounds.width() / movie.width(), (float) bounds.height() / movie.height());
        }
        movie.draw(canvas, 0, 0);
        canvas.restoreToCount(save);
        if (running && duration > 0) {
            invalidateSelf();
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (frames != null) {
            frames.setBounds(bounds);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return frames != null ? frames.getIntrinsicWidth() : movie.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return frames != null ? frames.getIntrinsicHeight() : movie.height();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        if (frames != null) {
            frames.setAlpha(alpha);
        }
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (frames != null) {
            frames.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
