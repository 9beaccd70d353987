/*
 * Static setters that write each injected collaborator into LearningToolFragment's package-private
 * fields from outside the class; they only work from this same package because those fields have
 * no access modifier. Each one overwrites its field without checks, and the fragment dereferences
 * these fields from onAttach onward.
 */
package com.belrelor.android.app.learning_tools.ui.fragment;

import unnamed.TopHatWebChromeClient;
import unnamed.TopHatWebViewClient;
import unnamed.LearningToolJsBridge;
import unnamed.EventBuffer;
import unnamed.ServerTimeRepository;
import unnamed.LoadListener;
import unnamed.WebViewCache;
import unnamed.WebViewConfigurer;

public final class LearningToolFragmentSetters {

    public static void setChromeClient(LearningToolFragment object, TopHatWebChromeClient value) {
        object.webChromeClient = value;
    }

    public static void setJavascriptBridge(LearningToolFragment object, LearningToolJsBridge value) {
        object.javascriptBridge = value;
    }

    /**
     * Writes the same field as the fragment's own setPresenter, so whichever call runs last
     * decides which presenter the fragment uses.
     */
    public static void setPresenter(LearningToolFragment object, LoadListener value) {
        object.presenter = value;
    }

    public static void setClock(LearningToolFragment object, ServerTimeRepository value) {
        object.clock = value;
    }

    public static void setJsExecutor(LearningToolFragment object, EventBuffer value) {
        object.jsExecutor = value;
    }

    public static void setWebViewConfigurer(LearningToolFragment object, WebViewConfigurer value) {
        object.webViewConfigurer = value;
    }

    public static void setWebViewCache(LearningToolFragment object, WebViewCache value) {
        object.webViewCache = value;
    }

    public static void setWebViewClient(LearningToolFragment object, TopHatWebViewClient value) {
        object.webViewClient = value;
    }

}
