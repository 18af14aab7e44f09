// Stand-in for AgentWeb's lifecycle hooks (com.just.agentweb.WebLifeCycle): hand the activity's lifecycle on
// to the WebView (resume, pause, destroy).
package com.just.agentweb;

public interface WebLifeCycle {

    void onResume();

    void onPause();

    void onDestroy();
}
