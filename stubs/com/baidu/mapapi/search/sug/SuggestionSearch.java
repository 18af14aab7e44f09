// Stand-in for the Baidu Map SDK's place suggestion search (com.baidu.mapapi.search.sug.SuggestionSearch).
// Baidu's search service cannot be reached here, so every request is answered, on the main thread, with an
// empty "not found" result.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

public class SuggestionSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (option == null || option.keyword == null) {
            return false;
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetSuggestionResult(new SuggestionResult());
            }
        });
        return true;
    }

    /** Drops the listener; a pending answer is no longer delivered. */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
