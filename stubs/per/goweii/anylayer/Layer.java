// Stand-in for AnyLayer 3.x (per.goweii.anylayer.Layer), which no registry serves: a layer is a
// view hung on the activity's decor view; show() attaches it and calls onAttach()/onShow(),
// dismiss() removes it and calls onPreRemove()/onDetach().
package per.goweii.anylayer;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class Layer {

    private View mChild;
    private ViewGroup mParent;
    private boolean mShown = false;
    private boolean mCancelableOnClickKeyBack = true;

    /** The container this layer is attached to. */
    @NonNull
    protected abstract ViewGroup onGetParent();

    /** Builds the layer's view once; it is kept for later shows. */
    @NonNull
    protected abstract View onCreateChild();

    public void show() {
        show(true);
    }

    public void show(boolean withAnim) {
        if (mShown) {
            return;
        }
        if (mChild == null) {
            mChild = onCreateChild();
            mChild.setFocusable(true);
            mChild.setFocusableInTouchMode(true);
            mChild.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    return Layer.this.onKey(keyCode, event);
                }
            });
        }
        mParent = onGetParent();
        if (mChild.getParent() instanceof ViewGroup) {
            ((ViewGroup) mChild.getParent()).removeView(mChild);
        }
        mParent.addView(mChild, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mShown = true;
        onAttach();
        mChild.requestFocus();
        onShow();
    }

    public void dismiss() {
        dismiss(true);
    }

    public void dismiss(boolean withAnim) {
        if (!mShown) {
            return;
        }
        onPreRemove();
        if (mParent != null) {
            mParent.removeView(mChild);
        }
        mShown = false;
        onDetach();
    }

    public Layer cancelableOnClickKeyBack(boolean cancelable) {
        mCancelableOnClickKeyBack = cancelable;
        return this;
    }

    /** The back key dismisses the layer unless cancelableOnClickKeyBack(false); either way it is consumed. */
    public boolean onKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mShown) {
            if (event.getAction() == KeyEvent.ACTION_UP && mCancelableOnClickKeyBack) {
                dismiss();
            }
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <V extends View> V getView(@IdRes int id) {
        return mChild == null ? null : (V) mChild.findViewById(id);
    }

    /** Called once the view is attached; views can be looked up and bound here. */
    public void onAttach() {
    }

    public void onShow() {
    }

    public void onPreRemove() {
    }

    /** Called after the view has been removed. */
    public void onDetach() {
    }
}
