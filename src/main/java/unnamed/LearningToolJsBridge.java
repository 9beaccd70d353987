package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * What a learning tool's page calls on the app (window.Android): it is ready, it closes a modal or
 * its loading screen, it holds the student's current response, it has submitted it. The calls
 * arrive on the web view's JavaScript thread and reach the listener on the main thread.
 */
public class LearningToolJsBridge implements JavascriptClient {

    private final Handler mainThread = new Handler(Looper.getMainLooper());

    private volatile ProgressView listener;

    public void setListener(ProgressView listener) {
        this.listener = listener;
    }

    @Override
    public String getInterfaceName() {
        return "Android";
    }

    @JavascriptInterface
    public void ready(String dialog) {
        post(l -> l.ready(dialog));
    }

    @JavascriptInterface
    public void closeModal(String dialog) {
        post(l -> l.closeModal(dialog));
    }

    @JavascriptInterface
    public void dismissLoadingScreen(String dialog) {
        post(l -> l.dismissLoadingScreen(dialog));
    }

    @JavascriptInterface
    public void setCurrentStudentResponse(String response) {
        post(l -> l.setCurrentStudentResponse(response));
    }

    @JavascriptInterface
    public void submitted(String jsObject) {
        post(l -> l.submitted(jsObject));
    }

    private interface Call {
        void on(ProgressView listener);
    }

    private void post(Call call) {
        mainThread.post(() -> {
            ProgressView current = listener;
            if (current != null) {
                call.on(current);
            }
        });
    }
}
