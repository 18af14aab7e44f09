// Stand-in for AnyLayer 3.x (per.goweii.anylayer.DialogLayer), which no registry serves: a dialog
// drawn over the whole activity (a background that may be dimmed or coloured, and the content view
// placed by gravity), added to the activity's decor view.
package per.goweii.anylayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class DialogLayer extends Layer {

    private final Context mContext;
    private Activity mActivity;
    private final ViewHolder mViewHolder = new ViewHolder();

    private int mContentViewId = 0;
    private int mGravity = Gravity.CENTER;
    private int mBackgroundColor = Color.TRANSPARENT;
    private boolean mCancelableOnTouchOutside = true;
    private boolean mOutsideTouchedToDismiss = false;

    public DialogLayer(Activity activity) {
        this((Context) activity);
    }

    public DialogLayer(Context context) {
        mContext = context;
    }

    @NonNull
    public Activity getActivity() {
        if (mActivity == null) {
            Context context = mContext;
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    mActivity = (Activity) context;
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (mActivity == null) {
                throw new NullPointerException("DialogLayer needs an Activity to attach to");
            }
        }
        return mActivity;
    }

    public ViewHolder getViewHolder() {
        return mViewHolder;
    }

    public DialogLayer contentView(@LayoutRes int contentViewId) {
        mContentViewId = contentViewId;
        return this;
    }

    public DialogLayer backgroundColorRes(@ColorRes int colorRes) {
        mBackgroundColor = ContextCompat.getColor(mContext, colorRes);
        if (mViewHolder.background != null) {
            mViewHolder.background.setBackgroundColor(mBackgroundColor);
        }
        return this;
    }

    /** Whether a tap on the background dismisses the dialog. */
    public DialogLayer cancelableOnTouchOutside(boolean cancelable) {
        mCancelableOnTouchOutside = cancelable;
        return this;
    }

    /** Whether a tap outside the content dismisses the dialog even where it is not cancelable. */
    public DialogLayer outsideTouchedToDismiss(boolean toDismiss) {
        mOutsideTouchedToDismiss = toDismiss;
        return this;
    }

    @NonNull
    @Override
    protected ViewGroup onGetParent() {
        return (ViewGroup) getActivity().getWindow().getDecorView();
    }

    @NonNull
    @Override
    protected View onCreateChild() {
        Activity activity = getActivity();
        FrameLayout child = new FrameLayout(activity);
        View background = new View(activity);
        background.setBackgroundColor(mBackgroundColor);
        background.setClickable(true);
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelableOnTouchOutside || mOutsideTouchedToDismiss) {
                    dismiss();
                }
            }
        });
        child.addView(background, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View content = LayoutInflater.from(activity).inflate(mContentViewId, child, false);
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        FrameLayout.LayoutParams params = lp instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) lp : new FrameLayout.LayoutParams(lp);
        if (params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            params.gravity = mGravity;
        }
        content.setClickable(true);
        child.addView(content, params);
        mViewHolder.child = child;
        mViewHolder.background = background;
        mViewHolder.content = content;
        return child;
    }

    /** The dialog's views once it has been shown. */
    public static class ViewHolder {
        private FrameLayout child;
        private View background;
        private View content;

        public FrameLayout getChild() {
            return child;
        }

        public View getBackground() {
            return background;
        }

        public View getContent() {
            return content;
        }
    }
}
