/*
 * Static setters that place a JavaScript bridge, presenter, WebView configurer and chrome client
 * into the matching fields of a SecureTestHandBackActivity. Each call overwrites its field with no
 * checks, so the last call wins.
 */
package com.belrelor.android.app.secure_test;

import unnamed.HandBackPresenter;
import unnamed.JwtBridge;
import unnamed.TestWebChromeClient;
import unnamed.WebViewConfigurer;

public final class SecureTestHandBackActivityInjector {
  public static void injectJavascriptBridge(SecureTestHandBackActivity target, JwtBridge jwtBridge) {
    target.javascriptBridge = jwtBridge;
  }

  public static void injectPresenter(SecureTestHandBackActivity target, HandBackPresenter handBackPresenter) {
    target.presenter = handBackPresenter;
  }

  public static void injectWebViewConfigurer(SecureTestHandBackActivity target, WebViewConfigurer webViewConfigurer) {
    target.webViewConfigurer = webViewConfigurer;
  }

  public static void injectWebChromeClient(SecureTestHandBackActivity target, TestWebChromeClient webChromeClient) {
    target.webChromeClient = webChromeClient;
  }
}
