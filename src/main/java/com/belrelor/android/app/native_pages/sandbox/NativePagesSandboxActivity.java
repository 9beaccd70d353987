/*
 * Fetches pages from PageService when the activity starts, shows the first page's HTML as
 * tag-highlighted text, and renders the same HTML into native views inside a scroll view. onCreate
 * wires the views and builds the rendering chain TagRegistry, HtmlRenderer, NodeFactory,
 * PageInflater, which fetchPage later hands to renderInto, so onCreate must run before any fetch.
 * A scroll listener keeps scrollPercent current so a configuration change can restore the same
 * relative position, and scrollToPercent turns a percentage back into a pixel offset. The fetch
 * subscription lives from onStart to onStop, and WebViews in webViews are paused and resumed with
 * the activity.
 */
package com.belrelor.android.app.native_pages.sandbox;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.belrelor.android.app.BaseActivity;
import com.belrelor.android.app.R;
import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.inject.Inject;

import org.jsoup.nodes.Document;

import unnamed.DisposableUtils;
import unnamed.Disposable;
import unnamed.HtmlParser;
import unnamed.HtmlRenderer;
import unnamed.ImageTagHandler;
import unnamed.NodeCache;
import unnamed.NodeFactory;
import unnamed.Page;
import unnamed.PageInflater;
import unnamed.PageService;
import unnamed.Renderable;
import unnamed.ResultObserver;
import unnamed.SandboxDataSource;
import io.reactivex.Scheduler;
import unnamed.TagRegistry;
import unnamed.ViewFactory;

public class NativePagesSandboxActivity extends BaseActivity {
    private static final String LOG_TAG = "NativePagesSandboxActivity";

    //
    // View
    //
    private LinearLayout pageContainer;
    private CheckBox htmlToggle;
    private TextView htmlContent;
    private NestedScrollView scrollView;
    /**
     * Last scroll position as a percentage of the scrollable range, written by the scroll listener
     * and read in onConfigurationChanged; it stays 0 until the first scroll event.
     */
    private double scrollPercent;
    private Map<Object, Object> sandbox = new HashMap<>();

    //
    // Injects
    //
    @Inject PageService pageService;
    @Inject SandboxDataSource sandboxDataSource;
    @Inject NodeCache nodeCache;
    @Inject Scheduler scheduler;

    private TagRegistry tagRegistry;
    private HtmlRenderer htmlRenderer;
    private PageInflater pageInflater;
    private NodeFactory nodeFactory;
    @Inject ViewFactory viewFactory;

    /**
     * Disposable of the current fetch, stored in onSubscribe so that fetchPage and onStop can
     * cancel it.
     */
    private Disposable fetchSubscription;

    /**
     * Percentages popped by onBackPressed; while it holds entries, Back scrolls instead of leaving
     * the activity.
     */
    private Stack<Double> scrollHistory = new Stack<>();
    private List<WebView> webViews = new ArrayList<>();

    /**
     * Parses html into a fresh Document, passes it to the inflater, then replaces the container's
     * children with the values of widgets in insertion order, so the old page stays visible until
     * inflate has finished. Only widgets is read afterwards; nodeMap and mathSections are dropped
     * when the method returns.
     */
    private void renderInto(PageInflater inflater, ViewGroup container, String html) {
        Document document = HtmlParser.parse(html);

        LinkedHashMap<String, Renderable> nodeMap = new LinkedHashMap<>();
        LinkedHashMap mathSections = new LinkedHashMap<>();
        Map<String, View> widgets = new LinkedHashMap<>();

        inflater.inflate(
                document, nodeMap, mathSections, widgets, container.getContext());

        container.removeAllViews();
        for (View widget : widgets.values()) {
            container.addView(widget);
        }
    }

    /**
     * The work is posted to the scroll view's message queue, so the measurement runs later rather
     * than inside the caller.
     */
    private void scrollToPercent(final double percent) {
        scrollView.post(new Runnable() {
            public void run() {
                double hiddenHeight = scrollView
                                              .getChildAt(0)
                                              .getBottom() -
                        scrollView.getHeight();
                // hiddenHeight is the child's bottom minus the viewport height; with a child
                // bottom of 3000 and a height of 1000 it is 2000, so 25 percent gives 500. The int
                // cast truncates any fractional pixel.
                double scrollY = hiddenHeight * percent / 100;
                scrollView.s(0);
                scrollView.O(0, (int) scrollY);
            }
        });
    }

    /**
     * A null document shows a placeholder; otherwise the document is cloned so the chained calls
     * below leave the caller's document unchanged, and its string form is then highlighted.
     */
    private void showHtmlPreview(Document html) {
        if (html == null) {
            htmlContent.setText("[html is null]");
            return;
        }
        Document htmlClone = html.clone();
        htmlClone
                .s1()
                .l(4)
                .n(true)
                .t(true);
        Spannable spannable = highlightTags(htmlClone.O0());
        htmlContent.setText(spannable);
    }

    private void showMessage(String message) {
        Logger.debug(LOG_TAG, message);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies text one char at a time, so span indices equal char indices. A '<' pushes its index,
     * and the next space or '>' pops it and colors from that '<' through the current char; a '>'
     * with nothing open is colored alone. For "<p id>", "<p " gets one span, "id" stays plain, and
     * the final '>' gets its own span. Spaces with an empty stack are not colored.
     */
    private Spannable highlightTags(String text) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        Stack<Integer> stack = new Stack<>();
        int color = getResources().getColor(R.color.color_palette_th_red);
        char[] chars = text.toCharArray();

        for (int i = 0, j = chars.length; i < j; i++) {
            final char c = chars[i];
            spannable.append(c);
            if (c == '<') {
                stack.push(new Integer(i));
            } else if ((c == ' ' || c == '>') && stack.empty() == false) {
                int substringStart = stack.pop();
                spannable.setSpan(
                        new ForegroundColorSpan(color),
                        substringStart,
                        i + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (c == '>' && stack.empty()) {
                spannable.setSpan(
                        new ForegroundColorSpan(color),
                        i,
                        i + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannable;
    }

    /**
     * Disposes any previous fetch first, so repeated onStart calls do not stack subscriptions.
     * Every page is logged, but only the first is previewed and rendered; an empty list produces
     * only the success toast. The HTML is parsed once for the preview and again inside renderInto.
     */
    private void fetchPage() {
        DisposableUtils.dispose(fetchSubscription);

        pageService
                .fetchPages("152944910")
                .subscribeOn(scheduler)
                .subscribe(new ResultObserver<List<Page>>() {
                    @Override
                    public void onSuccess(List<Page> pages) {
                        showMessage("Fetch success: 152944910");
                        for (Page page : pages) {
                            Logger.debug(LOG_TAG, page.toString());
                        }

                        if (pages.size() > 0) {
                            Page activityPage = pages.get(0);
                            String html = activityPage.getHtml();
                            Document document = parseHtml(html);
                            showHtmlPreview(document);
                            renderInto(pageInflater, pageContainer, html);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure the preview shows the null placeholder, and the native
                        // container keeps whatever it showed before.
                        showHtmlPreview(null);
                        showMessage("Fetch error: 152944910");
                        Logger.error(LOG_TAG, "fetchPage : " + t);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        fetchSubscription = d;
                    }
                });
    }

    /**
     * Inverse of scrollToPercent: scrollY divided by the hidden height, times 100; a scrollY of
     * 500 over a hidden height of 2000 gives 25.
     */
    private double getScrollPercent() {
        double heightActorPercent = scrollView
                                            .getChildAt(0)
                                            .getBottom() -
                scrollView.getHeight();
        double scrollYActualValue = scrollView.getScrollY();
        double percent = scrollYActualValue / heightActorPercent * 100;
        return percent;
    }

    private Document parseHtml(String html) {
        Logger.debug(LOG_TAG, "Parsing...");
        Document document = HtmlParser.parse(html);
        return document;
    }

    @Override
    public void onBackPressed() {
        // Each press consumes one history entry; only an empty history falls through to the
        // default Back behavior.
        if (scrollHistory.isEmpty()) {
            super.onBackPressed();
        } else {
            double percent = scrollHistory.pop();
            scrollToPercent(percent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

        // Reapplies the last recorded percentage, because new dimensions change which pixel offset
        // that percentage maps to.
        scrollToPercent(scrollPercent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the @Inject fields, including viewFactory used
        // below, are already set when the base class and this method run.
        THApplication.getInstance().getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_pages_sandbox);
        setTitle("Native pages sandbox");

        pageContainer = (LinearLayout) findViewById(R.id.native_page_sandbox_container);
        htmlToggle = (CheckBox) findViewById(R.id.native_page_checkbox);
        htmlContent = (TextView) findViewById(R.id.native_page_html_content);
        scrollView = (NestedScrollView) findViewById(R.id.native_page_scrollview);

        scrollView.setNestedScrollingEnabled(false);

        htmlToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                htmlContent.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        //
        // Observe scrolling
        //
        Object o = new Object() {

        };

        // Every scroll change recomputes scrollPercent.
        scrollView
                .getViewTreeObserver()
                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    public void onScrollChanged() {
                        scrollPercent = getScrollPercent();
                    }
                });

        //
        // Setup rendering
        //
        tagRegistry = new TagRegistry(0, 20.0F);
        tagRegistry.register("img", new ImageTagHandler());

        htmlRenderer = new HtmlRenderer(tagRegistry, viewFactory);
        nodeFactory = new NodeFactory(htmlRenderer);
        pageInflater = new PageInflater(htmlRenderer, nodeFactory);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Null entries are skipped. pauseTimers acts on all WebViews in the process, not just this
        // one.
        for (WebView wv : webViews) {
            if (wv != null) {
                wv.onPause();
                wv.pauseTimers();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        for (WebView wv : webViews) {
            if (wv != null) {
                wv.onResume();
                wv.resumeTimers();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new fetch starts on every start, paired with the dispose in onStop.
        fetchPage();
    }

    @Override
    protected void onStop() {
        // Cancels the pending fetch before the activity stops, so it is not left running while the
        // activity is not visible.
        DisposableUtils.dispose(fetchSubscription);
        super.onStop();
    }
}
