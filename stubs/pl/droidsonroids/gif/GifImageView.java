// Stand-in for gif-drawable's GifImageView (pl.droidsonroids.gif.GifImageView): an ImageView that shows a
// GIF given as android:src or through setImageResource as a GifDrawable (decoded by Android's own
// decoders); any other image is shown as a plain ImageView shows it.
package pl.droidsonroids.gif;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class GifImageView extends ImageView {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applySource(attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applySource(attrs);
    }

    private void applySource(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        int src = attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
        if (src != 0 && isGif(getResources(), src)) {
            setGif(src);
        }
    }

    @Override
    public void setImageResource(int resId) {
        if (resId != 0 && isGif(getResources(), resId) && setGif(resId)) {
            return;
        }
        super.setImageResource(resId);
    }

    private boolean setGif(int resId) {
        try {
            setImageDrawable(new GifDrawable(getResources(), resId));
            return true;
        } catch (IOException | Resources.NotFoundException e) {
            return false;
        }
    }

    /** True when the resource file starts with the GIF signature. */
    private static boolean isGif(Resources res, int resId) {
        byte[] head = new byte[4];
        try (InputStream in = res.openRawResource(resId)) {
            return in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        } catch (IOException | Resources.NotFoundException e) {
            return false;
        }
    }
}
