/*
 * Opens a support chat page in the parent chat activity's web view and connects it to a live chat
 * service through JavaScript. The chat URL is the inherited baseUrl field. The page can call
 * startLiveChat on the bridge it sees as "Android", and when a page finishes loading with a chat
 * session present, the user's name, email and username are pushed into the page before live chat
 * is set up.
 */
package com.belrelor.android.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrelor.android.app.session.user.models.User;

import org.json.JSONObject;

import unnamed.ChatSession;

public class THProfSupportChatActivity extends THSupportChatActivity {

    public class LiveChatBridge {
        @JavascriptInterface
        public void startLiveChat(final String params) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:liveagent.startChat(" + JSONObject.quote(params) + ")");
                }
            });
        }
    }

    private class ChatPageFinishedClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
           ChatSession chatSession = sessionManager.getChatSession();
            if(chatSession != null) {
                User u = chatSession.getUser();
                // Values are quoted as JavaScript string literals so user data cannot alter the script
                webView.loadUrl("javascript:setUserProperties(" + JSONObject.quote(u.getProfile().getFirstName()) + ", " + JSONObject.quote(u.getProfile().getLastName()) + ", " + JSONObject.quote(u.getProfile().getEmail()) + ", " + JSONObject.quote(u.getProfile().getUsername()) + ");");
                // Runs after setUserProperties, so live chat is set up once the user's details are
                // in the page.
                webView.loadUrl("javascript:setupLiveagent();");
            }
        }
    }

    public static Intent createIntent(Context context, String baseUrl) {
        Intent intent = new Intent(context, THProfSupportChatActivity.class);
        // The URL is stored under "PARAM_BASE_URL"; getChatUrl returns the inherited baseUrl field
        // instead of reading the extra here.
        intent.putExtra("PARAM_BASE_URL", baseUrl);
        return intent;
    }

    @Override
    protected String getChatUrl() {
        return baseUrl;
    }

    @Override
    protected void setupWebView(WebView webView) {
        // The bridge object is what page scripts reach as window.Android.
        webView.addJavascriptInterface(new LiveChatBridge(), "Android");
        webView.setWebViewClient(new ChatPageFinishedClient());
        webView.setWebChromeClient(new ChatChromeClient());
    }
}
