// Stand-in for AgentWeb's JavaScript bridge holder (com.just.agentweb.JsInterfaceHolder): adds Java objects
// to the page through WebView.addJavascriptInterface.
package com.just.agentweb;

public interface JsInterfaceHolder {

    JsInterfaceHolder addJavaObject(String name, Object object);
}
