/*
 * Static helpers that each assign one collaborator to a field of a SecureTestActivity, one method
 * per dependency, so the activity can be filled after it is constructed. Each method overwrites
 * its field with no null check, so calling one twice keeps the last value.
 */
package com.belrelor.android.app.secure_test;

import unnamed.JwtBridge;
import unnamed.LockTaskManager;
import unnamed.ResourceProvider;
import unnamed.SecureTestPresenterContract;
import unnamed.TestWebChromeClient;
import unnamed.WebViewConfigurer;

public final class SecureTestActivityInjector {
  public static void injectPinningManager(SecureTestActivity target, LockTaskManager pinningManager) {
    target.pinningManager = pinningManager;
  }

  public static void injectJavascriptBridge(SecureTestActivity target, JwtBridge javascriptBridge) {
    target.javascriptBridge = javascriptBridge;
  }

  public static void injectWebViewConfigurer(SecureTestActivity target, WebViewConfigurer webViewConfigurer) {
    target.webViewConfigurer = webViewConfigurer;
  }

  public static void injectPresenter(SecureTestActivity target, SecureTestPresenterContract presenter) {
    target.presenter = presenter;
  }

  public static void injectWebChromeClient(SecureTestActivity target, TestWebChromeClient webChromeClient) {
    target.webChromeClient = webChromeClient;
  }

  public static void injectStringResolver(SecureTestActivity target, ResourceProvider stringResolver) {
    target.stringResolver = stringResolver;
  }
}
