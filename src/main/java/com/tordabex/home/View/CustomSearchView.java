/*
 * A search box inflated from view_custom_search_view that reports searches through
 * OnSearchActionListener. It runs from either the keyboard search action or the go button, and the
 * close button clears the text and reports onClear. A TextWatcher caps input at 30 characters by
 * deleting the character just typed, and it shows the go container once text is present.
 * hideKeyboard drops focus and closes the soft keyboard, which callers use after a search.
 */
package com.tordabex.home.View;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordabex.utils.ToastHelper;
import com.location.appyincang64.R;

public class CustomSearchView extends RelativeLayout implements View.OnClickListener {

    /**
     * onSearch receives only non-empty text. onClear is called after the input has been emptied.
     */
    public interface OnSearchActionListener {
        void onSearch(String searchContent);

        void onClear();
    }

    private Context context;
    private EditText searchInput;
    private LinearLayout goContainer;
    private ImageButton goButton;
    private ImageButton closeButton;
    /**
     * This may be null, and every callback checks it before use.
     */
    private OnSearchActionListener listener;

    public CustomSearchView(Context context) {
        super(context);
        initView(context);
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this. Inflating with attachToRoot true places the layout's views
     * inside this RelativeLayout, so the returned view is this one.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_custom_search_view, this, true);

        searchInput = view.findViewById(R.id.et_input);
        goContainer = view.findViewById(R.id.ll_go);
        goButton = view.findViewById(R.id.ib_go);
        closeButton = view.findViewById(R.id.ib_close);

        goButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // The search action is consumed even when the input is empty, and empty input is ignored
        // silently, while the go button shows a toast instead. Other editor actions return false
        // for default handling.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { //点击键盘搜索键
                    //搜索内容
                    if (searchInput.getText().length() > 0) {
                        if (listener != null) {
                            listener.onSearch(searchInput.getText().toString());
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing in afterTextChanged hides goContainer again, so it stays visible after
                // the text is cleared.
                if (s.length() > 0) {
                    // Typing a 31st character at the end puts the cursor at 31, so the range [30,
                    // 31) is deleted. That edit calls afterTextChanged again with length 30, which
                    // passes the check.
                    if (s.length() > 30) {
                        s.delete(searchInput.getSelectionStart() - 1, searchInput.getSelectionEnd());
                        ToastHelper.showShort("超过长度限制"); //过长提示
                    }
                    goContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Focus is cleared before hiding so the field does not keep the cursor. The window token ties
     * the hide request to this view's window.
     */
    public void hideKeyboard() {
        searchInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void setListener(OnSearchActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.ib_go:
                //搜索内容
                if (!searchInput.getText().toString().isEmpty()) {
                    if (listener != null) {
                        listener.onSearch(searchInput.getText().toString());
                    }
                } else {
                    ToastHelper.showShort("请输入搜索内容");
                }
                break;
            case R.id.ib_close:
                // Clearing the text also runs afterTextChanged with length 0, which takes no
                // action.
                searchInput.setText("");
                if (listener != null) {
                    listener.onClear();
                }
                break;
            default:
                break;
        }
    }
}
