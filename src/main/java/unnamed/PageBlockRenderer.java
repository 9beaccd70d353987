/*
 * Binds page content blocks to Android views: images with captions, styled text, tables and
 * embedded web or video content. bindImageBlock reuses bindTextBlock for the caption. Every text
 * path ends in bindTextView, which sets the text, colour, link handling, and the optional
 * selection menu and gestures. bindTextBlock restyles the caller's Spannable in place (size,
 * colours, link colours), then sets it on the view, applies line spacing and starts loading inline
 * images. Theme colours and text appearances are resolved from the view's Context on each call, so
 * they follow the current theme. createWebView builds a WebView for media blocks and either embeds
 * a video or loads a URL.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.fullstory.FS;
import com.belrelor.android.app.native_pages.NativePageComponent;
import com.belrelor.android.app.native_pages.models.BlockIndexType;
import com.belrelor.android.app.native_pages.models.BlockType;
import com.belrelor.android.app.native_pages.spans.CustomURLSpan;
import com.belrelor.android.app.webview.TouchHandlingWebView;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PageBlockRenderer {
    public static void bindImageBlock(PageImageLoader imageLoader, int fontScale, ImageView imageView, TextView captionView, TextView fullscreenButton, ContentBlock contentBlock, int mode,
                                      TextSelectionActionModeCallback.SelectionListener selectionListener, TextGestureListener.Callback textGestureListener, ThumbnailLoader thumbnailLoader,
                                      com.google.firebase.crashlytics.FirebaseCrashlytics crashReporter, SelectionRangeCalculator selectionRangeCalculator, DataListener dataListener) {
        // Clears the image first so a reused ImageView does not show the previous block's picture
        // while the new one loads. For a block whose content is not an ImageBlock, this is the
        // only change made.
        FS.Resources_setImageResource(imageView, android.R.color.transparent);

        if (contentBlock.getContent() instanceof ImageBlock) {
            ImageBlock imageBlock = (ImageBlock) contentBlock.getContent();

            String nondescript = imageView.getResources().getString(StringIds.nondescript_image);
            // An empty description falls back to the generic string, so a screen reader still
            // announces the image.
            imageView.setContentDescription(imageBlock.getDescription().isEmpty() ? nondescript : imageBlock.getDescription());

            // Because the block's content is an ImageBlock rather than PlainText, bindTextBlock
            // styles the caption with the "caption" appearance. A null caption hides captionView,
            // and the null NativePageComponent is passed on to the selection callback.
            bindTextBlock(contentBlock, fontScale, imageLoader, captionView, imageBlock.getCaption(), mode,
                    selectionListener, textGestureListener, crashReporter, selectionRangeCalculator, null);
            imageLoader.loadImage(imageBlock.getImageUrl(mode), contentBlock, mode, imageView);

            // A tap asks the thumbnail loader to show the image from its thumbnail URL and
            // description; when thumbnailLoader is null the tap does nothing.
            imageView.setOnClickListener(v -> onImageClick(thumbnailLoader, imageView, imageBlock, v));
            AccessibilityUtils.setAccessibilityDescription(imageView, imageView.getResources().getString(StringIds.show_full_screen), imageView.getResources().getString(StringIds.image));

            // The fullscreen button is shown only when the image has non-empty long text.
            // Otherwise it is set to GONE, which also hides a button left visible on a reused
            // view.
            if (imageBlock.getLongText() != null && !imageBlock.getLongText().isEmpty()) {
                fullscreenButton.setVisibility(View.VISIBLE);
                fullscreenButton.setOnClickListener(v -> onFullscreenClick(dataListener, imageBlock, v));
            } else {
                fullscreenButton.setVisibility(View.GONE);
            }
        }
    }

    public static void bindTextBlock(ContentBlock contentBlock, int fontScale, PageImageLoader imageLoader,
                                     TextView textView, Spannable spannable, int mode,
                                     TextSelectionActionModeCallback.SelectionListener selectionListener, TextGestureListener.Callback textGestureListener,
                                     com.google.firebase.crashlytics.FirebaseCrashlytics crashReporter, SelectionRangeCalculator selectionRangeCalculator,
                                     NativePageComponent delegate){
        // Order matters here. The span changes are made on the Spannable before bindTextView sets
        // it on the view. Line spacing and inline image loading follow once the text is in place.
        // A null spannable hides the view and skips all of this.
        if (spannable != null){
            textView.setVisibility(View.VISIBLE);
            // Only PlainText blocks carry their own style. Anything else, such as an image
            // caption, uses "caption", which resolveTextAppearance maps to the medium body
            // appearance.
            String style = (contentBlock.getContent() instanceof PlainText) ? ((PlainText) contentBlock.getContent()).getStyle() : "caption";
            int textAppearanceAttribute = resolveTextAppearance(style, textView.getContext());
            TextAppearanceUtils.applyTextAppearance(textView, textAppearanceAttribute);

            // Old RelativeSizeSpans are removed before the new one is added, so rebinding the same
            // Spannable does not stack factors. Binding twice at a factor of 1.2 would otherwise
            // render at 1.44.
            for (RelativeSizeSpan span : spannable.getSpans(0, spannable.length(), RelativeSizeSpan.class)){
                spannable.removeSpan(span);
            }
            spannable.setSpan(new RelativeSizeSpan(TextScale.getScaleFactor(fontScale)),0,spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Text that has no colour gets colorOnBackground first. Then every link range gets
            // colorSecondary on top.
            int colorOnBackground = ThemeAttributeResolver.resolveThemeAttribute(textView.getContext(), AttrRes.colorOnBackground);
            applyForegroundColor(spannable,colorOnBackground);
            int colorSecondary = ThemeAttributeResolver.resolveThemeAttribute(textView.getContext(), AttrRes.colorSecondary);
            applyLinkColor(spannable, colorSecondary);
            bindTextView(textView, spannable,Color.TRANSPARENT, selectionListener, textGestureListener,crashReporter,selectionRangeCalculator,delegate);
            applyLineSpacing(textView,contentBlock);
            bindImageSpans(imageLoader,contentBlock,textView,spannable,mode);
            // Blocks of index type HEADER_ONE, HEADER_TWO or HEADER_THREE are marked as
            // accessibility headings. Any other type clears the flag, which resets a reused view.
            applyHeadingAccessibility(contentBlock, textView);
        } else {
            textView.setVisibility(View.GONE);
        }
    }


    private static void applyHeadingAccessibility(ContentBlock contentBlock, TextView textView){
        ViewCompat.setAccessibilityHeading(textView,contentBlock.getIndexType() == BlockIndexType.HEADER_ONE
                || contentBlock.getIndexType() == BlockIndexType.HEADER_TWO
                || contentBlock.getIndexType() == BlockIndexType.HEADER_THREE);
    }

    private static void bindImageSpans( PageImageLoader imageLoader, ContentBlock contentBlock,
                                        TextView textView, Spannable spannable, int mode){
        // Only spans with a non-null source are sent to the loader. TintedImageSpans also receive
        // mode, while SourceDrawableSpans go to loadImageSpan without it.
        for (TintedImageSpan imageSpan : spannable.getSpans(0,spannable.length(), TintedImageSpan.class)){
            if (imageSpan.getSource() != null){
                imageLoader.loadPictureSpan(imageSpan.getSource(),contentBlock,mode,textView,spannable,imageSpan);
            }
        }

        for (SourceDrawableSpan imageSpan : spannable.getSpans(0,spannable.length(), SourceDrawableSpan.class)){
            if (imageSpan.getSource() != null){
                imageLoader.loadImageSpan(imageSpan.getSource(),contentBlock,textView,spannable,imageSpan);
            }
        }
    }

    public static void bindTableBlock(TableLayout tableLayout, int viewWidth, ContentBlock contentBlock,
                                      TextSelectionActionModeCallback.SelectionListener selectionListener, TextGestureListener.Callback textGestureListener,
                                      com.google.firebase.crashlytics.FirebaseCrashlytics crashReporter, SelectionRangeCalculator selectionRangeCalculator,
                                      NativePageComponent delegate){

        // Blocks whose content is not a TableBlock leave the layout untouched.
        if (contentBlock.getContent() instanceof TableBlock){
            Context context = tableLayout.getContext();

            // Stretching is switched off while cells are measured. It is switched back on at the
            // end only if the whole table fits the available width.
            tableLayout.setStretchAllColumns(false);
            final int tableMargin = context.getResources().getDimensionPixelSize(DimenIds.pages_table_row_margin);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int maxInches = context.getResources().getInteger(IntegerResources.pages_table_col_max_width_inches);
            int maxWidthPercentOfScreen = context.getResources().getInteger(IntegerResources.pages_table_col_max_width_screen_percentage);
            // The column cap is the smaller of a fixed physical width and a percentage of
            // viewWidth, where the percentage uses integer multiplication and division. For
            // example, 3 inches at an xdpi of 400 gives 1200 px, and 80 percent of a 1000 px view
            // gives 800, so any cell wider than 800 px is capped.
            float maxWidth = Math.min(maxInches * metrics.xdpi, maxWidthPercentOfScreen * viewWidth / 100);
            // Old rows are removed so a reused layout does not append to the previous table, and
            // the tag records which block the layout now shows.
            tableLayout.removeAllViews();
            tableLayout.setTag(contentBlock.getId());
            List<List<TableCell>> rows = ((TableBlock) contentBlock.getContent()).getRows();
            int rowIndex = 0;
            int rowCount = rows.size();
            for (List<TableCell> tableCells : rows){
                TableRow tableRow = new TableRow(context);
                tableRow.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                int columnIndex = 0;
                int columnCount = tableCells.size();
                for (TableCell tableCell : tableCells) {
                    TextView textView = new TextView(context);
                    TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
                    textView.setLayoutParams(layoutParams);
                    int padding = context.getResources().getDimensionPixelSize(DimenIds.pages_table_cell_padding);
                    textView.setPadding(padding, padding, padding, padding);
                    // Every cell gets left and top margins. Only the last column adds a right
                    // margin and only the last row a bottom margin, so neighbouring cells are one
                    // margin apart. In a 2x2 table the bottom-right cell has margins on all four
                    // sides, and the top-left cell only on the left and top.
                    int rightMargin = (columnIndex == columnCount - 1) ? tableMargin : 0;
                    int bottomMargin = (rowIndex == rowCount - 1) ? tableMargin : 0;
                    layoutParams.setMargins(tableMargin, tableMargin, rightMargin, bottomMargin);
                    int cellBackground = ThemeAttributeResolver.resolveThemeAttribute(context, AttrRes.colorSurfaceVariant);
                    // Header cells use the surface-variant theme colour as background, and other
                    // cells are transparent.
                    bindTextView(textView,tableCell.getText(),tableCell.isHeader() ? cellBackground : Color.TRANSPARENT, selectionListener,
                            textGestureListener, crashReporter, selectionRangeCalculator, delegate);

                    // The cell is measured after its text is set, with no width limit. If it is
                    // wider than the cap, its layout width is pinned to maxWidth.
                    if (measureWidth(textView) > maxWidth) {
                        layoutParams.width = (int) maxWidth;
                    }

                    tableRow.addView(textView, columnIndex++);
                }
                tableLayout.addView(tableRow, rowIndex++);

                columnIndex = 0;
            }
            // The column count comes from the first row only. An empty table counts as one column,
            // which keeps the margin term below at two margins.
            int columnCount = rows.size() > 0 ? rows.get(0).size() : 1;
            int viewMargin = (int) context.getResources().getDimension(DimenIds.pages_view_margin);
            // The available width is the screen width, minus the view margin on both sides, minus
            // one table margin per column plus one. For example, a 1080 px screen with 16 px view
            // margins, 8 px table margins and 3 columns gives 1080 - 32 - 32 = 1016.
            int availableWidth = metrics.widthPixels
                    - 2 * viewMargin
                    - tableMargin * (columnCount + 1);
            // Columns are stretched only when the table's unconstrained width is below the
            // available width. Narrow tables then fill the space, and wider ones keep their
            // measured column widths.
            if (measureWidth(tableLayout) < availableWidth){
                tableLayout.setStretchAllColumns(true);
            }
        }
    }


    private static void bindTextView(TextView textView, Spannable spannable, int backgroundColor,
                                     TextSelectionActionModeCallback.SelectionListener selectionListener, TextGestureListener.Callback gestureCallback,
                                     com.google.firebase.crashlytics.FirebaseCrashlytics crashReporter, SelectionRangeCalculator selectionRangeCalculator,
                                     NativePageComponent delegate){
        Context context = textView.getContext();
        textView.setBackgroundColor(backgroundColor);
        // BufferType.SPANNABLE keeps the text as a Spannable on the view, and LinkMovementMethod
        // makes its link spans respond to taps.
        textView.setText(spannable, TextView.BufferType.SPANNABLE);
        int colorOnBackground = ThemeAttributeResolver.resolveThemeAttribute(context,AttrRes.colorOnBackground);
        textView.setTextColor(colorOnBackground);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
         // The selection menu is installed only when a listener is given and the view's text is
         // non-empty. Empty text with a listener is reported to crashReporter instead, so
         // crashReporter must be non-null whenever selectionListener is.
         if (selectionListener != null){
             if (!textView.getText().toString().isEmpty()){
                 textView.setCustomSelectionActionModeCallback(
                         new TextSelectionActionModeCallback(textView, MenuIds.pages_menu, selectionListener, selectionRangeCalculator, delegate)
                 );
             } else {
                 crashReporter.recordException(new IllegalStateException("Missing , text : " + textView.getText()));
             }
         }

         if (gestureCallback != null){
             TextGestureListener gestureListener = new TextGestureListener(textView, gestureCallback);
             GestureDetector gestureDetector = new GestureDetector(context, gestureListener);
             // Every touch goes to the gesture detector, and its return value decides whether the
             // event counts as consumed.
             textView.setOnTouchListener((v,event) -> onGestureTouch(gestureDetector,v,event));
         }
    }

    private static boolean onGestureTouch(GestureDetector gestureDetector, View view, MotionEvent motionEvent){
        return gestureDetector.onTouchEvent(motionEvent);
    }

    public static WebView createWebView(Context context, ContentBlock contentBlock, Window window, WebContentLoader webviewLoader) {
        // The cast throws ClassCastException when the content is not MediaBlockContent. Null
        // content returns null without creating a view.
        MediaBlockContent content = ((MediaBlockContent) contentBlock.getContent());
        if (content != null) {
            WebView webView;
            LinearLayout.LayoutParams layoutParams;
            // Video blocks use a plain WebView whose height wraps its content. Other media use a
            // TouchHandlingWebView with a fixed height of half the screen, for example 1000 px on
            // a 2000 px-tall screen.
            if (contentBlock.getType() == BlockType.VIDEO){
                webView = new WebView(context);
                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
                webView = new TouchHandlingWebView(context);
                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenSize(context).y / 2
                );
            }
            webView.setLayoutParams(layoutParams);

            FS.setWebViewClient(webView, new WebViewClient());
            // A FullscreenChromeClient is installed only when a Window is given. Without one the
            // WebView has no chrome client.
            if (window != null) {
                webView.setWebChromeClient(new FullscreenChromeClient(context, window));
            }

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            // Initial scale 1, together with the wide viewport and overview mode, makes the page
            // load zoomed out to fit the view's width.
            webView.setInitialScale(1);
            webSettings.setUseWideViewPort(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            if (contentBlock.getType() == BlockType.VIDEO) {
                loadVideo(webView, content);
            } else {
                webView.setVerticalScrollBarEnabled(true);

                String url = content.getUrl();
                // When the parsed Uri has no scheme, https is set on it and its string replaces
                // url. Any exception while parsing leaves the original string unchanged.
                try {
                    Uri uri = Uri.parse(url);
                    if (uri.getScheme() == null) {
                        uri = uri.buildUpon().scheme("https").build();
                        url = uri.toString();
                    }
                } catch (Exception e) {
                    // use original
                }
                WebViewLoader.loadUrl(webviewLoader, webView, url);
            }
            return webView;
        }
        return null;
    }

    public static void loadVideo(WebView webView, MediaBlockContent content) {
        // YouTube URLs get a player page, built from the URL and title, loaded with a null base
        // URL. Other URLs get an embed page through loadData. Both paths replace the plain client
        // set in createWebView with LinkWebViewClient and register the view with FS tracking.
        if (YouTubeEmbeds.INSTANCE.isYouTubeUrl(content.getUrl())) {
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setAllowContentAccess(true);
            String html = YouTubeEmbeds.INSTANCE.buildPlayerHtml(content.getUrl(), content.getTitle());
            FS.setWebViewClient(webView, new LinkWebViewClient());
            FS.trackWebView(webView);
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else {
            String html = YouTubeEmbeds.INSTANCE.buildEmbedHtml(content.getUrl());
            FS.setWebViewClient(webView, new LinkWebViewClient());
            FS.trackWebView(webView);
            webView.loadData(html, "text/html", "utf-8");
        }
    }

    /**
     * Navigation to a YouTube watch URL is opened through UrlOpener, and returning true stops it
     * in the WebView. Every other URL, and a request whose URL is null, gets the default
     * WebViewClient handling.
     */
    private static class LinkWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            if (uri != null && YouTubeEmbeds.INSTANCE.isYouTubeWatchUrl(uri.toString())) {
                String link = request.getUrl().toString();
                if (!link.isEmpty()) {
                    UrlOpener.INSTANCE.openUrl(view.getContext(), link);
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, request);
        }
    }



    /**
     * Both click helpers ignore the clicked View. A null loader or listener makes the click a
     * no-op.
     */
    private static void onImageClick(ThumbnailLoader thumbnailLoader, ImageView imageView, ImageBlock imageBlock, View v){
        if (thumbnailLoader != null) {
            thumbnailLoader.loadThumbnail(imageView, imageBlock.getThumbnailUrl(), imageBlock.getDescription());
        }
    }

    private static void onFullscreenClick(DataListener dataListener, ImageBlock imageBlock, View v){
        if (dataListener != null) {
            // The event carries null as its first argument and the image's long text as its
            // second.
            dataListener.onData(new LongTextEvent(null, imageBlock.getLongText()));
        }
    }

    /**
     * Both dimensions are UNSPECIFIED, so the result is the view's natural width with no parent
     * limit. bindTableBlock uses this width both for the per-cell cap and for the stretch
     * decision.
     */
    private static int measureWidth(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return v.getMeasuredWidth();
    }

    private static void applyLineSpacing(TextView textView, ContentBlock contentBlock){
        // Only PlainText blocks change line spacing, so image captions keep whatever spacing the
        // view already has. The style is lowercased, and null becomes the empty string, which
        // takes the default spacing.
        if (contentBlock.getContent() instanceof PlainText) {
            String style = ((PlainText) contentBlock.getContent()).getStyle();
            Resources resources = textView.getResources();
            switch (style == null ? "" : style.toLowerCase(Locale.CANADA)){
                case "h1":
                    textView.setLineSpacing(resources.getDimension(DimenIds.pages_h1_line_spacing_extra), 1f);
                    break;
                case "h2":
                    textView.setLineSpacing(resources.getDimension(DimenIds.pages_h2_line_spacing_extra), 1f);
                    break;
                case "h3":
                    textView.setLineSpacing(resources.getDimension(DimenIds.pages_h3_line_spacing_extra), 1f);
                    break;
                default:
                    textView.setLineSpacing(resources.getDimension(DimenIds.pages_default_line_spacing_extra), 1f);
                    break;

            }

        }
    }

    /**
     * Maps h1, h2 and h3 in any case to the large, medium and small headline appearances, and
     * "caption" to the medium body appearance. Every other style, including null, gets the large
     * body appearance.
     */
    private static int resolveTextAppearance(String style, Context context){
        int attributeId;
        if (style == null) {
            attributeId = AttrRes.textAppearanceBodyLarge;
        } else {
            switch (style.toLowerCase(Locale.CANADA)){
                case "h1":
                    attributeId = AttrRes.textAppearanceHeadlineLarge;
                    break;
                case "h2":
                    attributeId = AttrRes.textAppearanceHeadlineMedium;
                    break;
                case "h3":
                    attributeId = AttrRes.textAppearanceHeadlineSmall;
                    break;
                case "caption":
                    attributeId = AttrRes.textAppearanceBodyMedium;
                    break;
                default:
                    attributeId = AttrRes.textAppearanceBodyLarge;
                    break;
            }
        }
        TypedValue value = new TypedValue();
        // With resolveRefs false, an attribute that refers to a style leaves that style's resource
        // id in value.data. bindTextBlock passes that id to applyTextAppearance.
        context.getTheme().resolveAttribute(attributeId, value, false);
        int resourceId = value.data;

        return resourceId;

    }

    /**
     * Adds colorOnBackground only over the ranges that no existing ForegroundColorSpan covers, so
     * existing colours are kept. For a 10-character text with spans at 2-4 and 3-6, the range 0-2
     * gets the default colour, the cursor moves to 4 and then to 6, and 6-10 gets the default
     * colour. Text with no colour spans at all is coloured in full.
     */
    private static void applyForegroundColor(Spannable spannable, int colorOnBackground) {
        ForegroundColorSpan[] spans = spannable.getSpans(0, spannable.length(), ForegroundColorSpan.class);

        if (spans.length == 0){
            spannable.setSpan(new ForegroundColorSpan(colorOnBackground), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            // Sorting by start position lets a single forward pass find every gap.
            Arrays.sort(spans, (s1, s2) -> Integer.compare(spannable.getSpanStart(s1),spannable.getSpanStart(s2))
            );

            int currentIdx = 0;
            for (ForegroundColorSpan span : spans){
                int spanStart = spannable.getSpanStart(span);
                int spanEnd = spannable.getSpanEnd(span);

                if (currentIdx < spanStart) {
                    spannable.setSpan(new ForegroundColorSpan(colorOnBackground), currentIdx,spanStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Taking the maximum keeps the cursor from moving back when a span ends inside an
                // earlier one.
                currentIdx = Math.max(currentIdx, spanEnd);
            }

            if (currentIdx < spannable.length()){
                spannable.setSpan(new ForegroundColorSpan(colorOnBackground),currentIdx,spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static void applyLinkColor( Spannable spannable, int linkColor){
        // Each CustomURLSpan range gets its own new ForegroundColorSpan in linkColor. Colour spans
        // already over that range are not removed.
        for (CustomURLSpan link : spannable.getSpans(0,spannable.length(),CustomURLSpan.class)){
            int spanStart = spannable.getSpanStart(link);
            int spanEnd = spannable.getSpanEnd(link);
            spannable.setSpan(new ForegroundColorSpan(linkColor), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }


}
