/*
 * RecyclerView adapter that renders a page's ContentBlocks, building a view holder per block type
 * and binding it through PageBlockRenderer or a compose-based holder. setBlocks replaces the list,
 * publishes it to itemsLiveData, and posts creation of WebViews for VIDEO and IFRAME blocks. These
 * WebViews are cached by block id in webViews, reused by VideoHolder, and destroyed by
 * releaseWebViews. Each video or iframe block gets its own negative view type, so its holder is
 * built for that one block and shows either its WebView or an offline preview depending on
 * connectionState. Listeners are read when rows bind, so setting one only affects rows bound
 * afterwards.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belrelor.android.app.native_pages.NativePageComponent;
import com.belrelor.android.app.native_pages.models.BlockType;
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativePagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Passed to image and caption binding, and cleared by block id when a row is recycled.
     */
    private PageImageLoader pageActions;
    private final SelectionRangeCalculator linkHandler;
    private final NativePageComponent nativePagesConfig;
    private FirebaseCrashlytics crashlytics;
    private Context context;
    private Window window;
    private ImageInteractions.Listener imageListener;
    private DataListener imageLoader;
    private TextSelectionActionModeCallback.SelectionListener tableListener;
    private ThumbnailLoader blockListener;
    private TextLinkHandler.Listener linkListener;
    /**
     * Changing it through setDisplayMode rebinds every row.
     */
    private int displayMode;
    /**
     * Null until onAttachedToRecyclerView; while null, getContentWidth returns 0 and setBlocks
     * creates no WebViews.
     */
    private RecyclerView recyclerView;
    /**
     * setBlocks stores the caller's list itself, so updateBlock's in-place set also changes that
     * list.
     */
    private List<ContentBlock> items; /*list containing content blocks*/
    private MutableStateFlow<ScreenResult> pageEvents;
    private MutableStateFlow<List<ContentBlock>> itemsLiveData;
    
    private final StateFlow<ConnectionStateMonitor.BannerState> connectionState;
    private final TtsViewModel ttsViewModel;

    /**
     * Entries outlive their view holders and are removed only by releaseWebViews, which clear also
     * calls.
     */
    private Map<String, WebView> webViews = new HashMap<>(); /*Map<block id, webview>*/
    private WebViewConfig webViewConfig = new WebViewConfig();

    /**
     * Full width and wrap-content height, so the row sizes to its compose content.
     */
    public static ComposeView createComposeView(Context context) {
        ComposeView view = new ComposeView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT)
        );
        return view;
    }
    @Nullable
    private WebView createWebView(ContentBlock item) {
        WebView webView = PageBlockRenderer.createWebView(context, item, window, webViewConfig);
        if (webView != null) {
            webViews.put(item.getId(), webView);
        }
        return webView;
    }
    /**
     * Width minus a margin on each side; a 1080 px RecyclerView with a 16 px margin gives 1080 -
     * 32 = 1048.
     */
    private int getContentWidth() {
        if (recyclerView != null) {
            int horizontalOffset = context.getResources().getDimensionPixelSize(R.dimen.pages_view_margin) * 2;
            return recyclerView.getWidth() - horizontalOffset;
        } else {
            return 0;
        }
    }
    /**
     * Reads the state's current value, so it reflects connectivity at the moment of the call.
     */
    private boolean isOffline2() {
        return connectionState.getValue().isOffline();
    }

    /**
     * The id is not used; the WebView is destroyed and no longer usable.
     */
    private static void destroyWebView(String id, WebView webview) {
        webview.destroy();
    }

    public NativePagesAdapter(
            Context context,
            Window window,
            @NonNull PageImageLoader pageActions,
            @NonNull FirebaseCrashlytics crashlytics,
            SelectionRangeCalculator linkHandler,
            NativePageComponent nativePagesConfig,
            MutableStateFlow<ScreenResult> pageEvents,
            MutableStateFlow<List<ContentBlock>> itemsLiveData,
            StateFlow<ConnectionStateMonitor.BannerState> connectionState,
            TtsViewModel ttsViewModel
    ) {
        this.context = context;
        this.window = window;
        this.pageActions = pageActions;
        this.crashlytics = crashlytics;
        this.linkHandler = linkHandler;
        this.nativePagesConfig = nativePagesConfig;
        items = new ArrayList<>();
        this.pageEvents = pageEvents;
        this.itemsLiveData = itemsLiveData;
        this.connectionState = connectionState;
        this.ttsViewModel = ttsViewModel;

        // Item ids come from block ids in getItemId, so a block keeps its id when the list is
        // replaced.
        setHasStableIds(true);
    }

    /**
     * Skips blocks that already have a WebView, so calling it again for the same list creates
     * nothing new.
     */
    private void createMissingWebViews(List<ContentBlock> items) {
        for (ContentBlock item : items) {
            if ((item.getType() == BlockType.VIDEO || item.getType() == BlockType.IFRAME) &&
                    webViews.get(item.getId()) == null) {
                createWebView(item);
            }
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Runs on the view's previous item
        if (holder.itemView.getTag() instanceof String) {
            // onBindViewHolder tags each row with its block id; the instanceof check skips rows
            // that were never bound.
            String blockId = (String) holder.itemView.getTag();
            pageActions.clear(blockId);
        }
        super.onViewRecycled(holder);
    }

    public void releaseWebViews() {
        // Each WebView is destroyed before the map is cleared, and later binds create fresh ones.
        webViews.forEach((id, webview) -> destroyWebView(id, webview));
        webViews.clear();
    }

    public void setImageListener(ImageInteractions.Listener listener) {
        imageListener = listener;
    }

    public void setDisplayMode(int displayMode) {
        // Rebinding happens only on a real change, so repeating the current mode costs nothing.
        if (this.displayMode != displayMode) {
            this.displayMode = displayMode;
            notifyDataSetChanged();
        }
    }

    public void setBlockListener(ThumbnailLoader listener) {
        blockListener = listener;
    }

    /**
     * newBlock.getIndex() is taken as the block's position in items. The block is replaced only if the
     * block already there has the same id. A mismatch or an out-of-range position is recorded to
     * Crashlytics, and the list is left unchanged. With notify false, the caller must refresh the
     * row itself.
     */
    public void updateBlock(ContentBlock newBlock, boolean notify) {
        int index = newBlock.getIndex();
        // With items [a, b, c], a block with id b and index 1 replaces b; index 3 records "index:
        // 3, items size: 3".
        if (index >= 0 && index < items.size()) {
            ContentBlock oldBlock = items.get(index);
            if (oldBlock.getId().equals(newBlock.getId())) {
                items.set(index, newBlock);
                if (notify) notifyItemChanged(index);
            } else {
                String message = "Native pages block out of place. Original block: " +
                        newBlock + ". Actual block: " + oldBlock;
                crashlytics.recordException(new IllegalStateException(message));
            }
        } else {
            crashlytics.recordException(
                    new IndexOutOfBoundsException(
                            "index: " + index + ", items size: " + items.size()
                    )
            );
        }
    }

    public void setBlocks(List<ContentBlock> newItems) {
        // List.equals compares element by element, so an equal list skips the rebind, the flow
        // update and WebView creation.
        if (!newItems.equals(items)) {
            items = newItems;
            notifyDataSetChanged();
            // Observers of itemsLiveData see the same list instance the adapter now uses.
            itemsLiveData.setValue(newItems);
            
            if (recyclerView != null) {
                // Posting defers WebView creation until after the current work on the view's
                // thread; before the adapter is attached, VideoHolder creates its WebView instead.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        createMissingWebViews(newItems);
                    }
                });
            }
        }
    }

    public void setImageLoader(DataListener imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setTableListener(TextSelectionActionModeCallback.SelectionListener l) {
        tableListener = l;
    }

    // The page fragment's names for the setters above.
    public void setTextSelectionListener(TextSelectionActionModeCallback.SelectionListener l) {
        setTableListener(l);
    }

    public void setImageLongPressListener(ImageLongPressListener listener) {
        setBlockListener(listener);
    }

    /** An image's long text reaches the page's listener as a title and text pair. */
    public void setAnswerListener(AnswerListener listener) {
        // A null listener clears the image loader instead of wrapping null; otherwise each event
        // is copied into an AnswerEvent.
        setImageLoader(listener == null ? null : event -> listener.onData(new AnswerEvent(event.getTitle(), event.getText())));
    }

    public void setLinkListener(TextLinkHandler.Listener listener) {
        linkListener = listener;
    }

    public void setCount(int displayMode) {
        // The value is a display mode, and a change rebinds all rows.
        setDisplayMode(displayMode);
    }

    public void setBlockSelected(ContentBlock block, boolean notify) {
        // Same rules as updateBlock: the block must sit at its own index with a matching id.
        updateBlock(block, notify);
    }

    public void clear() {
        // Only the WebViews are released; items and listeners are kept.
        releaseWebViews();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Built from the block id, not the position, which keeps setHasStableIds valid when blocks
        // move.
        return items.get(position).getId().hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        ContentBlock item = items.get(position);
        if (item.getType() == BlockType.VIDEO || item.getType() == BlockType.IFRAME) {
            // Position 0 gives -1 and position 4 gives -5, which never collide with ordinals of 0
            // or more; onCreateViewHolder inverts this with -viewType - 1.
            return -position - 1;
        }
        return item.getType().ordinal();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for getContentWidth and for posting WebView creation in setBlocks.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContentBlock item = items.get(position);
        // The tag lets onViewRecycled clear image work for the right block id.
        holder.itemView.setTag(item.getId());
        if (holder instanceof VideoHolder) {
            ((VideoHolder) holder).refreshVisibility();
        } else {
            // Block types with no case here get no binding.
            switch (item.getType()) {
                case TABLE:
                    // The cast relies on onCreateViewHolder having built a TableHolder for TABLE
                    // rows.
                    PageBlockRenderer.bindTableBlock(
                            ((TableHolder) holder).getTableLayout(),
                            getContentWidth(),
                            item,
                            tableListener,
                            imageListener,
                            crashlytics,
                            linkHandler,
                            nativePagesConfig);
                    break;
                case IMAGE:
                    ImageHolder imageHolder = (ImageHolder) holder;
                    PageBlockRenderer.bindImageBlock(
                            pageActions,
                            displayMode,
                            imageHolder.getImageView(),
                            imageHolder.getCaptionView(),
                            imageHolder.getLinkView(),
                            item,
                            getContentWidth(),
                            tableListener,
                            imageListener,
                            blockListener,
                            crashlytics,
                            linkHandler,
                            imageLoader
                    );
                    break;
                case QUESTION:
                    QuestionViewHolder questionHolder = (QuestionViewHolder) holder;
                    questionHolder.bind(nativePagesConfig, item);
                    break;
                case LEARNING_TOOL:
                case DISCUSSION:
                case ADVANCED_QUESTION:
                    ComposeBlockViewHolder composeHolder = (ComposeBlockViewHolder) holder;
                    composeHolder.bind(nativePagesConfig, item);
                    break;
                case LIBRARY_RENDERABLE:
                case BLOCKQUOTE:
                    ComposeViewHolder baseComposeHolder = (ComposeViewHolder) holder;
                    baseComposeHolder.bind(nativePagesConfig, item, pageEvents, ttsViewModel);
                    break;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;
        if (viewType < 0) {
            // View type -3 maps back to items.get(2), so items must still match the positions used
            // in getItemViewType.
            ContentBlock item = items.get(-viewType - 1);
            View view = inflater.inflate(R.layout.native_page_row_video, parent, false);
            viewHolder = new VideoHolder(item, view, crashlytics);
        } else {
            // Inverse of the ordinal returned by getItemViewType.
            switch (BlockType.values()[viewType]) {
                case QUESTION:
                    viewHolder = new QuestionViewHolder(createComposeView(context));
                    break;
                case LEARNING_TOOL:
                case DISCUSSION:
                case ADVANCED_QUESTION:
                    viewHolder = new ComposeBlockViewHolder(createComposeView(context));
                    break;
                case IMAGE:
                    viewHolder = new ImageHolder(
                            inflater.inflate(R.layout.native_page_row_image, parent, false)
                    );
                    break;
                case TABLE:
                    viewHolder = new TableHolder(
                            inflater.inflate(R.layout.native_page_row_table, parent, false)
                    );
                    break;
                case LIBRARY_RENDERABLE:
                case BLOCKQUOTE:
                // Any block type not named above also gets a ComposeViewHolder.
                default:
                    // Unlike the cases above, this ComposeView gets no RecyclerView layout params.
                    viewHolder = new ComposeViewHolder(new ComposeView(context));
                    break;
            }
        }

        return viewHolder;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof  VideoHolder) {
            ((VideoHolder) holder).getWebView().onResume();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof VideoHolder) {
            ((VideoHolder) holder).getWebView().onPause();
        }
    }

    /**
     * Looks up the table layout once per holder instead of on every bind.
     */
    private static class TableHolder extends RecyclerView.ViewHolder {
        private TableLayout tableLayout;

        TableHolder(View itemView) {
            super(itemView);
            tableLayout = itemView.findViewById(R.id.native_page_row_table_layout);
        }

        TableLayout getTableLayout() {
            return tableLayout;
        }
    }

    /**
     * Looks up the image, caption and long-text link views once per holder.
     */
    private static class ImageHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView captionView;
        private TextView linkView;

        ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.native_page_imageview);
            captionView = itemView.findViewById(R.id.native_page_image_caption);
            linkView = itemView.findViewById(R.id.native_page_long_text_link);
        }

        TextView getCaptionView() {
            return captionView;
        }

        ImageView getImageView() {
            return imageView;
        }

        TextView getLinkView() {
            return linkView;
        }
    }

    /**
     * An inner class so it can read the adapter's display mode, listeners, width and WebView cache
     * while it is built.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {
        private final OfflinePreviewHolder composeHost;
        private WebView webView;
        private final LinearLayout container;
        private TextView captionView;
        /**
         * Set while offline, so the first online refresh reloads the page once.
         */
        private boolean needsReload = false;

        public VideoHolder(ContentBlock item, View itemView, FirebaseCrashlytics crashlytics) {
            super(itemView);
            // Bound to its block here, once, so it is never recycled for another block.
            setIsRecyclable(false);

            container = itemView.findViewById(R.id.native_page_webview_container);
            captionView = itemView.findViewById(R.id.native_page_video_caption);
            ComposeView composeView = itemView.findViewById(R.id.compose_view);
            
            // Initialize the offline preview
            composeHost = new OfflinePreviewHolder(composeView, item.getType());

            // Only media content gets a caption, WebView and container children; other content
            // leaves the container untouched.
            if (item.getContent() instanceof MediaBlockContent) {
                MediaBlockContent videoItem = (MediaBlockContent) item.getContent();

                // The caption is bound once, with the display mode and listeners the adapter has
                // at this point.
                PageBlockRenderer.bindTextBlock(item,
                        displayMode,
                        pageActions,
                        captionView,
                        videoItem.getCaption(),
                        getContentWidth(),
                        tableListener,
                        imageListener,
                        crashlytics,
                        linkHandler,
                        null
                );

                // A cached WebView is reused so the block is not loaded again; otherwise
                // createWebView builds one and caches it.
                final WebView cachedWebView = webViews.get(item.getId());
                if (cachedWebView != null) {
                    webView = cachedWebView;
                } else {
                    final WebView createdWebView = createWebView(item);
                    if (createdWebView != null) {
                        webView = createdWebView;
                    }
                }
                
                // The cached web view may still be attached to a previous parent,
                // so clear that first before re-adding.
                ViewParent existingParentOfWebview = webView.getParent();
                if (existingParentOfWebview instanceof ViewGroup) {
                    ((ViewGroup) existingParentOfWebview).removeAllViews();
                }
                
                // Do the same for the previously created compose view
                ViewParent existingParentOfComposeView = composeView.getParent();
                if ( existingParentOfComposeView instanceof ViewGroup) {
                    ((ViewGroup) existingParentOfComposeView).removeAllViews();
                }
                
                // Clear the entire container before adding anything
                container.removeAllViews();

                // Add both views to the container
                container.addView(webView);
                container.addView(composeView);
            }
        }


        public void refreshVisibility() {
            // This runs on each bind, so a connectivity change shows only when the row is bound
            // again. Binding offline sets needsReload; the next online bind reloads the WebView
            // once and clears the flag.
            if (!isOffline2()) {
                webView.setVisibility(View.VISIBLE);
                // Hide compose view when online
                composeHost.getComposeView().setVisibility(View.GONE);
                if (needsReload) {
                    webView.reload();
                }
                needsReload = false;
            } else {
                webView.setVisibility(View.GONE);
                // Show compose preview when offline
                composeHost.getComposeView().setVisibility(View.VISIBLE);
                needsReload = true;
            }
        }
        
        WebView getWebView() {
            // Used by the attach and detach hooks to resume and pause the row's WebView.
            return webView;
        }
    }
}
