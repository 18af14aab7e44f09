// Stand-in for AgentWeb's WebViewClient base (com.just.agentweb.WebViewClient): Android's own
// android.webkit.WebViewClient under the library's name.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
