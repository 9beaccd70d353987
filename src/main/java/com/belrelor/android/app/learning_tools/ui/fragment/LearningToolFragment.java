/*
 * Shows a web-based learning tool inside a fragment. On attach it reads a MetaItem and a
 * hide-header flag from its arguments and receives its collaborators by injection. In onCreateView
 * it reuses a WebView from the WebViewCache, keyed by the item's hash string, or builds and
 * configures a new one. The injected presenter drives the screen through the LearningToolView
 * callbacks (page loading, header, submit button, toasts), while status, display state and timer
 * data are pushed into the page as JavaScript through jsExecutor. After a page loads, the WebView
 * and its JavaScript clients go back into the cache for later reuse, and downloads and file picks
 * requested by the page are routed to DownloadManager and an activity-result launcher.
 */
package com.belrelor.android.app.learning_tools.ui.fragment;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fullstory.FS;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.api.model.json.MetaItem;
import com.belrelor.android.app.dialogs.BasicDialog;
import com.belrelor.android.app.learning_tools.advanced_question_update.models.entity.UnModifiedTimerState;
import com.belrelor.android.app.logging.LogDispatcher;
import com.belrelor.android.app.module_items.models.ModuleItemStatus;
import com.belrelor.android.app.questions.ui.views.common.header.QuestionHeaderView;
import com.belrelor.android.app.questions.ui.views.common.load_failure.QuestionLoadFailureView;
import com.belrelor.android.app.ui.module.UnsupportedQuestionView;
import com.belrelor.android.app.ui.module.fragment.ModuleItemFragment;
import com.belrelor.android.app.util.BuildUtils;
import com.belrelor.android.app.webview.TouchHandlingWebView;

import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

import unnamed.TopHatWebChromeClient;
import unnamed.TopHatWebViewClient;
import unnamed.JavascriptClient;
import unnamed.NavigationListener;
import unnamed.FileChooserResults;
import unnamed.LearningToolJsBridge;
import unnamed.StartActivityContract;
import unnamed.LayoutIds;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.EventBuffer;
import unnamed.LearningToolModule;
import unnamed.CachedWebView;
import unnamed.MimeTypeUtil;
import unnamed.ServerTimeRepository;
import unnamed.KeyboardUtils;
import unnamed.LoadListener;
import unnamed.StringIds;
import unnamed.LearningToolView;
import unnamed.ResId;
import unnamed.LearningToolStatusListener;
import unnamed.ColorRes;
import unnamed.ThemeAttributeResolver;
import unnamed.WebViewConfigurer;
import unnamed.BackHandler;
import unnamed.WebViewCache;
import unnamed.ComposeViewHelper;

public class LearningToolFragment extends ModuleItemFragment implements LearningToolView {
    /**
     * Argument keys written by newInstance and read back in onAttach.
     */
    private static final String EXTRA_META_ITEM = "ltf_extra_meta_item";
    private static final String EXTRA_HIDE_HEADER = "ltf_hide_header";

    private static final String TAG = "LearningToolFragment";
    /**
     * Fragment tag for the download-error dialog shown in the child fragment manager.
     */
    private static final String DIALOG_TAG = LearningToolFragment.class.getSimpleName() + "_DIALOG_FRAGMENT_TAG";
    /**
     * Notified with the same text as the header's submission status on every setTitle; the whole
     * list is handed to the presenter in onAttach and again on each addStatusListener.
     */
    private final List<LearningToolStatusListener> statusListeners = new ArrayList<>();

    // View widgets
    private ProgressBar progressBar;
    private QuestionHeaderView headerView;

    private SwipeRefreshLayout swipeRefreshLayout;
    private UnsupportedQuestionView unsupportedView;
    private QuestionLoadFailureView loadFailureView;
    private Button submitButton;
    private WebView webView;

    // Callback for file selection in web view
    private ValueCallback<Uri[]> fileChooserCallback;

    // Launcher for selecting a file for the web view
    ActivityResultLauncher<Intent> fileChooserLauncher = registerForActivityResult(new StartActivityContract(),
            this::onFileChooserResult);

    //region Injected Properties
    LoadListener presenter;
    /**
     * Package-private so LearningToolFragmentSetters can assign them; the inject call in onAttach
     * fills them, and every lifecycle method below dereferences them, so nothing may run before
     * onAttach.
     */
    TopHatWebChromeClient webChromeClient;
    TopHatWebViewClient webViewClient;
    WebViewConfigurer webViewConfigurer;
    LearningToolJsBridge javascriptBridge;
    WebViewCache webViewCache;
    /**
     * Every script sent to the page is posted through this rather than evaluated on the spot.
     */
    EventBuffer jsExecutor;
    /**
     * Source of the current time for the due-date warning in showEmptyState.
     */
    ServerTimeRepository clock;
    //endregion

    //region Local Properties
    private MetaItem metaItem;
    /**
     * Whether the cache already held a WebView for this item when the view was created; loadUrl
     * uses it to skip the network load.
     */
    private boolean hasCachedPage;

    /**
     * Kept so a setSwipeEnabled call made before onCreateView still applies once the layout
     * exists.
     */
    private boolean swipeEnabled = true;
    private boolean hideHeader;
    /**
     * JavaScript clients bound to the current webView; assigned only by obtainWebView, stored with
     * the view in the cache and unhooked in onDestroyView.
     */
    private List<JavascriptClient> attachedClients;
    /**
     * When set, hideProgress hands control to it instead of closing the host dialog.
     */
    private BackHandler backHandler;

    private ComposeView composeView;
    private Toolbar toolbar;
    //endregion

    public static LearningToolFragment newInstance(MetaItem metaItem, boolean hideToolbar) {
        LearningToolFragment fragment = new LearningToolFragment();
        // The capacity is only a sizing hint; the bundle grows to hold both entries.
        Bundle args = new Bundle(1);
        args.putParcelable(EXTRA_META_ITEM, metaItem);
        args.putBoolean(EXTRA_HIDE_HEADER, hideToolbar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Assumes the fragment was built with newInstance; without arguments, args is null and
        // this throws.
        final Bundle args = getArguments();
        metaItem = args.getParcelable(EXTRA_META_ITEM);
        hideHeader = args.getBoolean(EXTRA_HIDE_HEADER);
        // Injection must come before the presenter call below, which would otherwise hit a null
        // field.
        THApplication.getAppComponent()
                .getUserComponent()
                .plus(new LearningToolModule(this, metaItem, "Android"))
                .inject(this);
        // Gives the presenter the listeners registered so far; later ones arrive through
        // addStatusListener.
        presenter.onItemsLoaded(statusListeners);

        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.onCancelled();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.fragment_learning_tool, container, false);

        progressBar = root.findViewById(ResId.learning_tool_spinner);
        swipeRefreshLayout = root.findViewById(ResId.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(this::onSwipeRefresh);
        // Applies a swipe setting that may have been stored before the layout existed.
        swipeRefreshLayout.setEnabled(swipeEnabled);
        ViewGroup webViewContainer = root.findViewById(ResId.learning_tool_web_view_container);

        unsupportedView = root.findViewById(ResId.learning_tool_unsupported_view);
        loadFailureView = root.findViewById(ResId.learning_tool_failed_to_load);
        loadFailureView.setRetryButtonClickListener(this::onRetryClicked);
        submitButton = root.findViewById(ResId.learning_tool_submit_button);
        // Stays disabled until the presenter calls setVisible(true).
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this::onSubmitClicked);

        webChromeClient.setListener(this);
        javascriptBridge.setListener(presenter);
        // Read before anything is added to the cache; loadUrl later decides from it whether to
        // show the cached page instead of reloading.
        hasCachedPage = webViewCache.contains(metaItem.hashString());

        webView = obtainWebView();
        // A cached WebView may still sit in an earlier fragment's container, and a view with a
        // parent cannot be added again (addView would throw IllegalStateException).
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }

        webViewContainer.removeAllViews();
        webViewContainer.addView(webView);

        headerView = root.findViewById(ResId.learning_tool_header);
        toolbar = root.findViewById(ResId.toolbar);
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
        composeView = root.findViewById(ResId.compose_view);
        return root;
    }

    @Override
    public void onDestroyView() {
        // Answers any pending file request with null so the page is not left waiting after the
        // view is gone.
        clearFileChooserCallback();
        super.onDestroyView();

        // The cached WebView and its clients can outlive this view, so their listeners are cleared
        // to stop callbacks into this fragment and its presenter.
        webChromeClient.setListener(null);
        webViewClient.setErrorListener(null);
        javascriptBridge.setListener(null);
        for (JavascriptClient value : attachedClients) {
            if (value instanceof LearningToolJsBridge) {
                ((LearningToolJsBridge) value).setListener(null);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
        // The download listener exists only between onStart and onStop.
        webView.setDownloadListener(this::onDownloadRequested);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
        webView.setDownloadListener(null);
    }

    // QuestionView

    @Override
    public void onConsoleMessage(String msg) {
        LogDispatcher.debug(TAG, "onConsoleMessage : " + msg);
    }

    @Override
    public void loadUrl(final HttpUrl url, final Map<String, String> headers, boolean temporary) {
        // Kept hidden until onPageLoaded or showWebView reveals it.
        webView.setVisibility(View.INVISIBLE);
        // Sends main-frame load errors to the presenter; onDestroyView removes this listener
        // again.
        webViewClient.setErrorListener(new TopHatWebViewClient.ErrorListener() {
            @Override
            public void onError(String description, int errorCode, String failingUrl) {
                presenter.onItemFailed(description, errorCode, failingUrl);
            }
        });
        // Installs the client through the FS helper rather than calling setWebViewClient on the
        // view directly.
        FS.setWebViewClient(webView, webViewClient);
        // With a cached page and a non-temporary load, the existing content is shown and the
        // presenter gets onLoadStarted without any request; a temporary load, or a cache miss,
        // always fetches url with the given headers.
        if (hasCachedPage && !temporary) {
            showWebView();
            presenter.onLoadStarted();
        } else {
            FS.trackWebView(webView);
            webView.loadUrl(url.toString(), headers);
        }
    }

    @Override
    public void setEnabled2(boolean visible) {
        // Showing the failure view hides the web view, but hiding it leaves the web view's
        // visibility unchanged.
        loadFailureView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            webView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(LoadListener listener) {
        presenter = listener;
    }

    @Override
    public void setVisible(boolean visible) {
        // Controls whether the submit button takes clicks, not whether it is shown; setFlag
        // handles visibility.
        submitButton.setEnabled(visible);
    }

    @Override
    public void onPageLoaded() {
        webView.setVisibility(View.VISIBLE);
        // Hides the spinner and ends any swipe-refresh animation.
        setChecked(false);
        String key = metaItem.hashString();
        // Stores this WebView and its clients under the item's hash, so the next fragment for the
        // same item reuses them and loadUrl skips the reload.
        webViewCache.put(key, new CachedWebView(webView, attachedClients));
    }

    @Override
    public void showSubmissionSucceeded() {
        Context context = getContext();
        // getContext is null once detached, and the toast is then skipped; the two methods below
        // follow the same rule.
        if (context == null) {
            return;
        }
        Toast.makeText(context, StringIds.answer_successfully_submitted, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSubmissionFailed(String msg) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Toast.makeText(context, StringIds.submission_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSubmitting() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Toast.makeText(context, StringIds.question_answer_submission_submitting_ellipsis, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setToolStatus(String status, String endDate) {
        // For status "open", a null endDate gives displayAPI.tool.setStatus({status: "open"});
        // otherwise end_date: new Date('<endDate>') is added to the object.
        if (endDate == null) {
            evaluateScript(webView, "displayAPI.tool.setStatus({status: \"" + status + "\"});");
        } else {
            evaluateScript(webView, "displayAPI.tool.setStatus({status: \"" + status + "\", end_date: new Date('" + endDate + "')});");
        }
    }

    @Override
    public void setDisplayState(final String displayMode) {
        // displayMode is spliced in without quotes, so it must already be a JavaScript expression,
        // such as a quoted string or an object literal.
        evaluateScript(webView, "displayAPI.tool.setDisplayState(" + displayMode + ");");
    }

    @Override
    public void setTimerDetails(UnModifiedTimerState timerState) {
        // Builds one object literal: the start time goes through new Date, the three durations go
        // in as millisecond numbers and the question state as a quoted string.
        evaluateScript(webView, "displayAPI.tool.setTimerDetails({startTime: new Date('"
                + timerState.getStartTime() + "'),\n"
                + "durationInMs: " + timerState.getDurationInMs() + ",\n"
                + "pausedDurationInMs: " + timerState.getPausedDurationInMs() + ",\n"
                + "addedDurationInMs: " + timerState.getAddedDurationInMs() + ",\n"
                + "timerState: \"" + timerState.getQuestionState() + "\"\n"
                + "});");
    }

    public void addStatusListener(LearningToolStatusListener listener) {
        statusListeners.add(listener);
        // Before onAttach the presenter is still null; listeners added then reach it through the
        // call in onAttach instead.
        if (presenter != null) {
            presenter.onItemsLoaded(statusListeners);
        }
    }

    @Override
    public void setFlag(boolean visible) {
        submitButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setChecked(boolean checked) {
        // Any call also ends the swipe-refresh indicator, whether the spinner is being shown or
        // hidden.
        progressBar.setVisibility(checked ? View.VISIBLE : View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showError() {
        ComposeViewHelper.bindContent(composeView);
    }

    @Override
    public void showEmptyState() {
        // With hideHeader set, the toolbar is hidden and no header fields are filled in.
        if (hideHeader) {
            toolbar.setVisibility(View.GONE);
        } else {
            headerView.setTitle(metaItem.getDisplayName());

            ZonedDateTime dueDate = metaItem.getLocalDateTime();
            ModuleItemStatus status = metaItem.getStatus();
            // Only homework and review items show a date; any other status, or a missing due date,
            // clears the date and attempts-left text.
            boolean dateAvailable = status == ModuleItemStatus.HOMEWORK || metaItem.getStatus() == ModuleItemStatus.REVIEW;

            // Cleared first so a reused header doesn't keep an earlier timer.
            headerView.resetTimer();

            if (dateAvailable && dueDate != null) {
                // Measured from the server-based clock to the due date; a past due date gives a
                // negative duration.
                Duration timeFromToday = Duration.between(clock.nowIn(ZoneId.systemDefault()), dueDate);

                int dueWarningColor = ThemeAttributeResolver.resolveThemeAttribute(requireContext(), ColorRes.colorNegative);
                CharSequence dueDateFormat = dueDate.format(DateTimeFormatter.ofPattern(getResources().getString(StringIds.due_date_format)));

                // toDays truncates, so a due date 7 days 23 hours away counts as 7 and turns red
                // while 8 days does not; past-due homework (negative days) is red as well.
                if (metaItem.getStatus() == ModuleItemStatus.HOMEWORK && timeFromToday.toDays() <= 7) {
                    headerView.setDueDateColor(dueWarningColor);
                }

                // Homework is labelled with the due string and review with the ends string, each
                // followed by the formatted date.
                if (metaItem.getStatus() == ModuleItemStatus.HOMEWORK) {
                    headerView.setDueDate(getResources().getString(StringIds.due) + " " + dueDateFormat);
                } else if (metaItem.getStatus() == ModuleItemStatus.REVIEW) {
                    headerView.setDueDate(getResources().getString(StringIds.ends) + " " + dueDateFormat);
                }
            } else {
                headerView.setDueDate(null);
                headerView.setAttemptsLeft(null);
            }
        }
    }

    @Override
    public void hideProgress() {
        // Read into a local once, then either delegated to the back handler or used to close the
        // host dialog.
        BackHandler handler = backHandler;
        if (handler != null) {
            handler.handleBack();
        } else {
            closeHostDialog();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        headerView.setSubmissionStatus(title);
        // Each status listener receives the same text that was set on the header.
        statusListeners.forEach((s) -> dispatchStatus(title, s));
    }

    @Override
    public void showRetry() {
        // Replaces the web view with the unsupported-question view.
        unsupportedView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }

    public BackHandler getBackHandler() {
        return backHandler;
    }

    public void setBackHandler(BackHandler backHandler) {
        this.backHandler = backHandler;
    }

    public void releaseWebView() {
        final Context context = getContext();
        // Does nothing while detached or before the WebView exists; it only hides the keyboard and
        // leaves the WebView intact for the cache.
        if (context == null || webView == null) {
            return;
        }
        KeyboardUtils.hideKeyboardFromView(context, webView);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        // Before onCreateView only the field is set, and onCreateView applies it.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(enabled);
        }
    }
    //endregion

    //region Event Handlers

    @Override
    public void refresh() {
        // Takes the same path as a swipe gesture.
        onSwipeRefresh();
    }

    private void onSwipeRefresh() {
        // A swipe or refresh() calls setLoading(true), while the retry button calls
        // setLoading(false).
        presenter.setLoading(true);
    }

    private void onRetryClicked() {
        presenter.setLoading(false);
    }

    private void onSubmitClicked(View view) {
        // The submit button reaches the presenter through onRetry.
        presenter.onRetry();
    }

    private void onNavigationClicked(View view) {
        closeHostDialog();
    }

    private void onDownloadRequested(String url,
                                     String userAgent,
                                     String contentDisposition,
                                     String mimeType,
                                     long contentLength) {
        // Download requests that arrive while the fragment has no activity are dropped.
        if (getActivity() == null) {
            return;
        }
        startDownload(url, contentDisposition, mimeType, contentLength);
    }

    //endregion

    //region Private Helper Methods

    private void closeHostDialog() {
        // Hides the keyboard before asking the parent to dismiss.
        releaseWebView();
        Fragment parent = getParentFragment();
        if (parent != null) {
            String parentName = parent.getClass().getSimpleName();
            String typeName = NavigationListener.class.getSimpleName();
            // The parent must implement NavigationListener; otherwise a ClassCastException is
            // recorded to Crashlytics rather than thrown, and nothing is dismissed, just as when
            // there is no parent at all.
            if (parent instanceof NavigationListener) {
                ((NavigationListener) parent).onDismissRequested();
            } else {
                ClassCastException exception = new ClassCastException(String.format("expected type: %s, actual type: %s", typeName, parentName));
                FirebaseCrashlytics.getInstance().recordException(exception);
            }
        }
    }

    private void showWebView() {
        webView.setVisibility(View.VISIBLE);
        setChecked(false);
    }

    private WebView obtainWebView() {
        WebView result;

        final String key = metaItem.hashString();
        final CachedWebView webViewContainer = webViewCache.get(key);
        // On a cache miss a new view is built and configured; on a hit the cached view is rebound
        // to this fragment's clients.
        if (webViewContainer == null) {
            result = new TouchHandlingWebView(getContext());
            result.setId(ResId.learning_tool_web_view);
            result.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            result.setHorizontalScrollBarEnabled(true);
            result.setVerticalScrollBarEnabled(true);

            webViewConfigurer.configure(result);
            WebSettings settings = result.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true); // Enable local storage
            settings.setSaveFormData(true);
            settings.setAllowContentAccess(true);

            settings.setAllowFileAccess(true);
            settings.setAllowFileAccessFromFileURLs(true);

            result.setWebChromeClient(webChromeClient);

            // The bridge is exposed to page scripts under the name it reports.
            result.addJavascriptInterface(javascriptBridge, javascriptBridge.getInterfaceName());

            // CookieManager is process-wide, so this clears cookies for every WebView in the app
            // and blocks third-party cookies for this one.
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().setAcceptThirdPartyCookies(result, false);

            if (BuildUtils.isDebuggable()) {
                LogDispatcher.debug(TAG, "getWebView : WebView settings: javascript=true, cookies=false, dom storage=true'");
            }
            // A new view starts with the bridge as its only client.
            attachedClients = new ArrayList<>();
            attachedClients.add(javascriptBridge);
        } else {
            // Assumes cached views are TouchHandlingWebView instances; any other type throws
            // ClassCastException.
            result = (TouchHandlingWebView) webViewContainer.getWebView();
            // Rebinds the chrome client, whose listener is now this fragment.
            result.setWebChromeClient(webChromeClient);
            // Copied into a separate list so this fragment's list is not the cache entry's list
            // object.
            attachedClients = new ArrayList<>(webViewContainer.getClients());
            // Points each cached bridge at the current presenter, since an earlier onDestroyView
            // set their listeners to null.
            for (JavascriptClient client : attachedClients) {
                if (client instanceof LearningToolJsBridge) {
                    LearningToolJsBridge bridge = (LearningToolJsBridge) client;
                    bridge.setListener(presenter);
                }
            }
        }

        return result;
    }

    private void evaluateScript(WebView webview, String script) {
        // The script runs whenever jsExecutor runs the posted task, and its return value is thrown
        // away.
        jsExecutor.post(new Runnable() {
            @Override
            public void run() {
                webview.evaluateJavascript(script, null);
            }
        });
    }

    private void startDownload(String url,
                               String contentDisposition,
                               String mimeType,
                               long contentLength) {
        // Derives the name from the URL, Content-Disposition and MIME type, and that name becomes
        // the file name in the public Downloads folder.
        String fileName = URLUtil.guessFileName(url,
                contentDisposition,
                mimeType);

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        request.setMimeType(mimeType);

        //get download service and enqueue file
        Context context = getContext();
        // Returns silently when detached or when no download service exists, so enqueue is never
        // reached.
        if (context == null || (context.getSystemService(Context.DOWNLOAD_SERVICE) == null)) {
            return;
        }

        try {
            DownloadManager manager = (DownloadManager) requireContext().getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
            // The presenter is told only after enqueue succeeds; any exception goes to the error
            // dialog and presenter.onFailure instead.
            presenter.onLoadFinished();
        } catch (Exception ex) {
            showDownloadError(url, contentDisposition, mimeType, contentLength, fileName, ex);
        }
    }

    private void showDownloadError(final String url,
                                   final String contentDisposition,
                                   final String mimeType,
                                   final long contentLength,
                                   final String fileName,
                                   final Exception ex) {
        BasicDialog dialog = BasicDialog.newMessageInstance(
                getString(StringIds.cannot_download_file_error_title),
                getString(StringIds.could_not_download_file, url)
        );
        // Shown in the child fragment manager under DIALOG_TAG, and the failure details then go to
        // the presenter.
        dialog.show2(getChildFragmentManager(), DIALOG_TAG);
        presenter.onFailure(url, contentDisposition, mimeType, contentLength, fileName, ex);
    }

    private static void dispatchStatus(CharSequence title, LearningToolStatusListener l) {
        l.setStatus(title);
    }

    // Web view callback handler
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Clear the callback if one is hanging around
        clearFileChooserCallback();

        // Save this callback so we can return a value to the web view from a different function
        fileChooserCallback = filePathCallback;

        // Starts from the platform intent for the page's file input, then widens it to any
        // openable file.
        Intent pickerIntent = fileChooserParams.createIntent();

        pickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
        // The wildcard type is narrowed by the MIME list in EXTRA_MIME_TYPES below.
        pickerIntent.setType("*/*");

        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        int typesLength = acceptTypes.length;
        // Each accept type is normalized in place; an empty array passes through unchanged.
        for (int i = 0; i < typesLength; i++) {
            String type = acceptTypes[i];
            acceptTypes[i] = MimeTypeUtil.normalize(type);
        }

        pickerIntent.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes);

        fileChooserLauncher.launch(pickerIntent);

        // Returning true tells the WebView that its callback will be answered later, in
        // onFileChooserResult or clearFileChooserCallback.
        return true;
    }

    private void clearFileChooserCallback() {
        // Sending null ends the request with no file; dropping the field makes sure the callback
        // is answered at most once.
        if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(null);
            fileChooserCallback = null;
        }
    }

    private void onFileChooserResult(ActivityResult result) {
        if (fileChooserCallback != null) {
            // Hands the picked URIs to the page, then drops the callback so the same one cannot be
            // answered again.
            fileChooserCallback.onReceiveValue(FileChooserResults.toUris(result.getData()));
            fileChooserCallback = null;
        }
    }
    //endregion

}
