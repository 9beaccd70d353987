/*
 * Shows one page of content blocks in a RecyclerView and acts as the view side of a
 * NativePagePresenter: the presenter drives it through the view callbacks, and user actions such
 * as text selection, notes, highlights, copy, answers, image taps, refresh and scrolling are
 * handed to shared flows through emitter. Setup runs in lifecycle order. onAttach reads the page
 * id and builds nativePageComponent, onCreate obtains the PlayerViewModel, and onCreateView
 * inflates pageView, builds the adapter and layout manager and returns a ComposeView that hosts
 * it. onViewCreated installs the toolbar and collects the view-model flows, while onStart and
 * onStop start and stop the presenter and the listeners. Text-to-speech state in the view model
 * controls auto-scrolling, the scroll-to-speech button and the foreground service.
 */
package com.belrelor.android.app.native_pages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belrelor.android.app.AppComponent;
import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.api.model.json.MetaItem;
import com.belrelor.android.app.course.pages.models.FeedbackType;
import com.belrelor.android.app.module_items.models.ModuleItemType;
import com.belrelor.android.app.native_pages.features.AddNoteRequest;
import com.belrelor.android.app.native_pages.settings.PageBrightnessModeType;
import com.belrelor.android.app.native_pages.settings.PageDarkModeType;
import com.belrelor.android.app.native_pages.tts.ScrollDirection;
import com.belrelor.android.app.native_pages.tts.TtsForegroundService;
import com.belrelor.android.app.native_pages.utils.CustomLayoutManager;
import com.belrelor.android.app.native_pages.views.NativePageHeaderView;
import com.belrelor.android.app.network.logged_in.LoggedInComponent;
import com.belrelor.android.app.pages.survey.PageSurveyFragment;
import com.belrelor.android.app.secure_test.SecureTestActivity;
import com.belrelor.android.app.secure_test.SecureTestHandBackActivity;
import com.belrelor.android.app.ui.module.fragment.ModuleDialogFragment;
import com.belrelor.android.app.ui.module.fragment.ModuleItemFragment;
import com.belrelor.android.app.ui.module.fragment.SimpleModuleDialogFragment;
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor;

import java.time.ZonedDateTime;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kotlin.Unit;
import kotlin.ranges.IntRange;

import unnamed.AccessibilityChecker;
import unnamed.AddHighlightRequest;
import unnamed.AnimResources;
import unnamed.AnswerEvent;
import unnamed.AnswerListener;
import kotlinx.coroutines.flow.MutableSharedFlow;
import unnamed.ContentBlock;
import unnamed.BlankData;
import unnamed.BrowserPackageResolver;
import unnamed.ConnectionBannerBinder;
import unnamed.ContentId;
import unnamed.CopyRequest;
import unnamed.PageNote;
import androidx.browser.customtabs.CustomTabsIntent;
import unnamed.DoubleTapRequest;
import unnamed.DrawableIds;
import androidx.core.content.ContextCompat;
import unnamed.DisplayUtils;
import unnamed.ElapsedClock;
import unnamed.FullScreenImage;
import unnamed.FunctionAdapters;
import unnamed.ImageLongPressListener;
import unnamed.LayoutIds;
import unnamed.LifecycleFlows;
import unnamed.LoggedInComponentGuard;
import unnamed.MetricManager;
import unnamed.MissingPageIdException;
import unnamed.ModuleDialogTags;
import unnamed.ModuleItemStatusRepository;
import unnamed.MutableValue;
import unnamed.NativePagePresenter;
import unnamed.NativePageScreen;
import unnamed.NativePagesAdapter;
import unnamed.PageImageLoader;
import unnamed.PageScrollState;
import unnamed.PlayerViewModel;
import unnamed.RecyclerAccessibilityDelegate;
import unnamed.RefreshButton;
import unnamed.ResId;
import unnamed.ScreenResult;
import unnamed.SelectionRangeCalculator;
import unnamed.SettingsView;
import unnamed.StringIds;
import unnamed.ServerTimeRepository;
import unnamed.TextLinkHandler;
import unnamed.TextSelectionActionModeCallback;
import androidx.core.graphics.drawable.DrawableCompat;
import unnamed.ThemeAttributeResolver;
import unnamed.AttrRes;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public class NativePageFragment extends ModuleItemFragment implements SettingsView, PageSurveyFragment.Listener,
        TextSelectionActionModeCallback.SelectionListener, TextLinkHandler.Listener, ImageLongPressListener, AnswerListener {

    /**
     * Every outgoing event in this class goes through this one ElapsedClock as emit(flow, value),
     * so all flow writes share one path.
     */
    private final ElapsedClock emitter = new ElapsedClock();

    /**
     * onAttach reads the id back from "KEY_PAGE_ID". If the arguments lack that key,
     * MissingPageIdException is recorded. If the key holds null, no page component is built.
     */
    public static NativePageFragment newInstance(@NonNull final String itemId) {
        final NativePageFragment fragment = new NativePageFragment();
        final Bundle args = new Bundle(1);
        args.putString("KEY_PAGE_ID", itemId);
        fragment.setArguments(args);
        return fragment;
    }

    private ViewGroup frameContainer;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private NativePageHeaderView headerView;
    private CustomLayoutManager layoutManager;
    private ItemListener itemListener;
    private BrightnessListener brightnessListener;
    private View pageView;
    private LinearLayout surveyContainer;
    private ComposeView loadingFailureView;

    /**
     * Built in onAttach only when a logged-in component and a non-null page id are both present,
     * and cleared in onDetach. onCreate skips view-model setup while it is null.
     */
    private NativePageComponent nativePageComponent;

    private Toolbar toolbar;

    /**
     * Swipe refresh, connection retry and loading retry all emit Unit on refreshEvent, so the
     * three paths share one refresh trigger.
     */
    private void onSwipeRefresh() {
        emitter.emit(refreshEvent, Unit.INSTANCE);
    }

    /**
     * Registered in onStart and removed in onStop. The listener added by bindScrollListener stays
     * for the whole life of the view.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
            // The page index is reported only once scrolling settles, so one fling produces one
            // emit instead of one per frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                emitter.emit(pageIndexEvent, layoutManager.findFirstVisibleItemPosition());
            }
            // viewModel stays null when onCreate returned early, and the speech branch is then
            // skipped. A user drag turns auto-scroll off so the spoken position stops pulling the
            // list back.
            if (viewModel != null && viewModel.getTtsActive().getValue()) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    viewModel.setAutoScroll(false);
                }
                viewModel.setFirstVisiblePosition(layoutManager.findFirstVisibleItemPosition());
                updateScrollButton();
            }

            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
            // canScrollVertically(1) is false once nothing remains below. This runs on every
            // scroll callback at the bottom, so the presenter can be told more than once.
            if (!recyclerView.canScrollVertically(1)) {
                presenter.onScrolledToEnd();
            }
            // dy is emitted unchanged. It is positive for downward movement and negative for
            // upward, for example -40 when the list moves up 40 px.
            emitter.emit(scrollDeltaEvent, dy);
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    private String pageId;

    private Button scrollToTtsButton;

    private PlayerViewModel viewModel;

    /**
     * Not assigned in this class. onCreate passes it to ViewModelProvider to obtain the
     * PlayerViewModel.
     */
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Should clear any resources held onto by fragment.
     */
    private void releaseResources(){
        // Runs from both onDestroyView and onDismiss. It empties the adapter and clears every
        // image held by imageLoader.
        adapter.clear();
        imageLoader.clearAll();
    }

    /**
     * Anchors to the topmost visible child fragment's view when there is one, so the bar appears
     * over a shown dialog or survey. Otherwise it anchors to frameContainer. The duration is given
     * as 5000 ms.
     */
    private Snackbar createSnackbar(final String msg) {
        final View container = frameContainer;
        final View contextView = getVisibleChildView();
        return Snackbar.make((contextView != null) ? contextView : container,
                msg, 5000);
    }

    /**
     * The drawable is wrapped before the theme's colorOnPrimary tint is applied. Null is returned
     * unchanged when the resource lookup yields nothing.
     */
    private Drawable getTintedDrawable(final Context context, final int id) {
        Drawable drawable = ContextCompat.getDrawable(context, id);

        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable);
            final int color = ThemeAttributeResolver.resolveColor(context, AttrRes.colorOnPrimary);
            DrawableCompat.setTint(drawable, color);
        }
        return drawable;
    }

    /**
     * Treats the last fragment in the child manager's list as topmost. Returns null when the list
     * is empty, or when that fragment has no view or is not visible.
     */
    private View getVisibleChildView() {
        final FragmentManager childFragmentMgr = getChildFragmentManager();
        final int backStackCount = childFragmentMgr.getFragments().size();

        if (backStackCount > 0) {
            final Fragment currentFragment = childFragmentMgr.getFragments().get(backStackCount - 1);
            if (currentFragment.getView() != null && currentFragment.isVisible()) {
                return currentFragment.getView();
            }
        }

        return null;
    }

    /**
     * Keeps pagePosition equal to the first visible adapter position on every scroll frame.
     */
    private void bindScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = layoutManager.findFirstVisibleItemPosition();
                pagePosition.setValue(position);
            }
        });
    }

    /**
     * Turns auto-scroll back on and hides the button. updateScrollButton shows it again after the
     * user drags while speech is active.
     */
    private void onScrollToTtsClicked(View view) {
        if (viewModel == null) {
            return;
        }
        viewModel.setAutoScroll(true);
        scrollToTtsButton.setVisibility(View.GONE);
    }

    private void onConnectionRetry() {
        emitter.emit(refreshEvent, Unit.INSTANCE);
    }

    private void onLoadingRetry() {
        emitter.emit(refreshEvent, Unit.INSTANCE);
    }

    /**
     * The adapter also receives bannerState, so every row is redrawn when the banner appears or
     * disappears.
     */
    private void onBannerStateChanged(ConnectionStateMonitor.BannerState bannerState) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Only a true value acts here. Stopping the service happens in onTtsStopped.
     */
    private void onCanPlayChanged(Boolean canPlay) {
        if (canPlay) {
            startTtsService();
        }
    }

    /**
     * Disabling speech hides the button. Enabling it leaves the button as it is until
     * updateScrollButton decides.
     */
    private void onTtsEnabledChanged(Boolean enabled) {
        if (!enabled) {
            scrollToTtsButton.setVisibility(View.GONE);
        }
    }

    /**
     * The emitted index is ignored. The position is read again from the layout manager, so it
     * reflects the list at the moment of collection.
     */
    private void onPageIndexChanged(Integer index) {
        viewModel.setFirstVisiblePosition(layoutManager.findFirstVisibleItemPosition());
        updateScrollButton();
    }

    private void scrollToPosition(int position) {
        layoutManager.smoothScrollToPosition(recyclerView, null, position);
    }

    /**
     * Only positive offsets scroll. For example, 120 smooth-scrolls down 120 px, while 0 or -50
     * does nothing.
     */
    private void scrollByOffset(int offset) {
        if (offset > 0) {
            recyclerView.smoothScrollBy(0, offset);
        }
    }

    private void emitPageIndex() {
        emitter.emit(pageIndexEvent, layoutManager.findFirstVisibleItemPosition());
    }

    private void setupSwipeRefresh() {
        // The refresh spinner gets a single color taken from the theme's colorPrimary.
        final int[] colors = {ThemeAttributeResolver.resolveColor(requireContext(), AttrRes.colorPrimary)};
        swipeRefresh.setColorSchemeColors(colors);
        swipeRefresh.setOnRefreshListener(this::onSwipeRefresh);
    }

    /**
     * Points the adapter callbacks at this fragment. The root view is made focusable in touch mode
     * and focused so that it can take key events.
     */
    private void registerListeners() {
        recyclerView.addOnScrollListener(scrollListener);
        adapter.setTextSelectionListener(this);
        adapter.setLinkListener(this);
        adapter.setImageLongPressListener(this);
        adapter.setAnswerListener(this);
        final View view = getView();
        if (view != null) {
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }

    /**
     * Mirrors registerListeners, passing null for each adapter callback set there and removing the
     * scroll listener.
     */
    private void unregisterListeners() {
        recyclerView.removeOnScrollListener(scrollListener);
        adapter.setTextSelectionListener(null);
        adapter.setLinkListener(null);
        adapter.setImageLongPressListener(null);
        adapter.setAnswerListener(null);
        final View view = getView();

        if (view != null) {
            view.setOnKeyListener(null);
        }
    }

    /**
     * Does nothing unless speech is active. The button is made visible whenever auto-scroll is off
     * and is never hidden here. Its icon follows the scroll direction.
     */
    private void updateScrollButton() {
        if (viewModel == null || !viewModel.getTtsActive().getValue()) {
            return;
        }

        // Despite its name, canPlay holds the auto-scroll flag.
        boolean canPlay = viewModel.getAutoScroll().getValue();
        if (!canPlay) {
            scrollToTtsButton.setVisibility(View.VISIBLE);
        }

        // A value of 0 means the direction was neither UP nor DOWN, and in that case the icon is
        // cleared instead of set.
        @DrawableRes int drawableId = 0;
        if (viewModel.getScrollDirection().getValue().equals(ScrollDirection.UP)) {
            drawableId = DrawableIds.ic_arrow_up;
        } else if (viewModel.getScrollDirection().getValue().equals(ScrollDirection.DOWN)) {
            drawableId = DrawableIds.ic_arrow_down;
        }

        if (drawableId != 0) {
            @Nullable
            Drawable drawable = getTintedDrawable(requireContext(), drawableId);
            if (drawable != null) {
                scrollToTtsButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        } else {
            scrollToTtsButton.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * The page index is emitted before the night mode changes, because setLocalNightMode can
     * recreate the activity and the scroll position would otherwise be lost.
     */
    @Override
    public void setDarkMode(@NonNull final PageDarkModeType darkModeType) {
        if (getActivity() instanceof AppCompatActivity) {
            emitPageIndex();
            ((AppCompatActivity) getActivity()).getDelegate().setLocalNightMode(darkModeType.getNightMode());
        }
    }
    @Override
    public void setFlag(final boolean visible) {
        toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    @Override
    public void setCount(final int pageCount) {
        adapter.setCount(pageCount);
    }
    @Override
    public void clearSelection() {
        // isEnabled is true when a survey fragment is already added under the tag. It prevents a
        // second copy from being added.
        final boolean isEnabled = getChildFragmentManager().findFragmentByTag("NATIVE_PAGE_SURVEY_FRAGMENT_TAG") != null;
        // The container is shown and animated on every call, even when the survey fragment is
        // already present.
        final Animation anim = AnimationUtils.loadAnimation(getContext(), AnimResources.canvas_keyboard_slide_up);
        surveyContainer.setVisibility(View.VISIBLE);
        surveyContainer.startAnimation(anim);

        final PageSurveyFragment surveyFragment = PageSurveyFragment.newInstance(pageId, true);

        // Do not set fragments on activity if the state has been saved
        if (!isEnabled && !isStateSaved()) {
            getChildFragmentManager()
                    .beginTransaction()
                    .add(ResId.native_page_survey_view, surveyFragment, "NATIVE_PAGE_SURVEY_FRAGMENT_TAG")
                    .commit();
        }
    }
    @Override
    public void onNote(@NonNull final String blockId, @NonNull final IntRange offsetRange) {
        // The selected range is wrapped as an AddNoteRequest.Add for the given block.
        emitter.emit(addNoteEvent, new AddNoteRequest.Add(blockId, offsetRange));
    }
    @Override
    public void setPosition(int position) {
        // The value is passed unchanged to the host's setBrightness.
        brightnessListener.setBrightness(position);
    }
    @Override
    public float getScrollOffset() {
        // Returns the frame container's current height in pixels, which is 0 before layout.
        return frameContainer.getHeight();
    }
    @Override
    public void refresh() {
        requireActivity().finish();
    }
    @Override
    public float getZoomLevel() {
        // Returns the recycler view's current height in pixels, which is 0 before layout.
        return recyclerView.getHeight();
    }
    @Override
    public void setBounds(int fitAnchorPivotX, int top, int fitAnchorFixedZoomScale, int bottom) {
        // The parameters map to padding in the order left, top, right, bottom.
        recyclerView.setPadding(fitAnchorPivotX, top, fitAnchorFixedZoomScale, bottom);
    }

    @Override
    public void onNoOp() {
        // Nothing to do here.
    }

    @Override
    public void setBrightnessMode(@NonNull final PageBrightnessModeType brightnessModeType) {
        // The user wants to match device brightness so we just reset it to system value (-1).
        if (brightnessModeType.isMatchDeviceBrightness()) {
            // Other modes leave the current window brightness untouched here.
            brightnessListener.setBrightness(-1);
        }
    }

    @Override
    public void onDismiss() {
        // Resources are released first. The host is finished only if the fragment is still
        // attached.
        releaseResources();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public boolean onDoubleTap(@NonNull final TextView textView) {
        // The cast requires the TextView to hold Spannable text. getSelectionStart is -1 when
        // nothing is selected.
        emitter.emit(doubleTapEvent, new DoubleTapRequest(
                (Spannable) textView.getText(), textView.getSelectionStart()));
        return false;
    }

    @Override
    public void showPair(@NonNull final String left, @NonNull final String right) {
        emitter.emit(answerEvent, new AnswerEvent(left, right));
    }

    @Override
    public void setEntries(@NonNull final Map<String, ContentBlock> blocks) {
        // Map order is ignored. Blocks are sorted by ascending position, so positions 3, 1, 2
        // become 1, 2, 3. Equal positions keep the order the map yields.
        final List<ContentBlock> sorted = blocks.values()
                .stream()
                .sorted(Comparator.comparingInt(ContentBlock::getPosition))
                .collect(Collectors.toList());
        adapter.setBlocks(sorted);
    }

    @Override
    public void onItemSelected(@NonNull final String itemId) {
        // The Go-to action finishes the host with this item id and the EXAM server name.
        final Snackbar snackbar = createSnackbar(getString(StringIds.new_test_item));
        snackbar.setAction(StringIds.go_to, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.finishWithResult(itemId, ModuleItemType.EXAM.getServerName());
            }
        });
        snackbar.show();
    }

    @Override
    public void onData(@NonNull final AnswerEvent answer) {
        emitter.emit(answerEvent, answer);
    }

    @Override
    public void hideProgress() {
        // Shows the content and header and hides the failure view. onBack does the reverse.
        recyclerView.setVisibility(View.VISIBLE);
        headerView.setVisibility(View.VISIBLE);
        loadingFailureView.setVisibility(View.GONE);
    }

    @Override
    public void onLinkRequested(@NonNull final String link) {

    }

    @Override
    public void onItemRemoved(@NonNull final String itemId) {
        // The Go-to action finishes the host with this item id and the QUESTION server name.
        final Snackbar snackbar = createSnackbar(getString(StringIds.new_classroom_item));
        snackbar.setAction(StringIds.go_to, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.finishWithResult(itemId, ModuleItemType.QUESTION.getServerName());
            }
        });
        snackbar.show();
    }

    @Override
    public void setPresenter(@NonNull final NativePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMessage(@NonNull final String msg) {
        // msg is treated as a URL. Nothing happens while the fragment is detached.
        final Context context = getContext();
        if (context != null) {
            final int color = ThemeAttributeResolver.resolveColor(requireContext(), AttrRes.colorOnBackground);
            final CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                    .setShowTitle(true)
                    .setToolbarColor(color)
                    .setStartAnimations(context, android.R.anim.fade_in, android.R.anim.fade_out)
                    .setExitAnimations(context, android.R.anim.fade_in, android.R.anim.fade_out)
                    .build();
            // When a browser package is resolved, the URL opens in a Custom Tab pinned to that
            // package. Otherwise a plain ACTION_VIEW intent is used.
            final String chromePackageName = BrowserPackageResolver.resolvePackage(context, msg);
            if (chromePackageName != null) {
                customTabsIntent.intent.setPackage(chromePackageName);
                customTabsIntent.launchUrl(context, Uri.parse(msg));
            } else {
                final Intent launchNormalIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg));
                startActivity(launchNormalIntent);
            }
        }
    }

    @Override
    public void setTabIndex(int index) {
        // Posted so that the scroll runs after any pending layout pass.
        recyclerView.post(() -> scrollByOffset(index));
    }

    @Override
    public void openExternalLink(@NonNull final String title, @NonNull final String msg) {
        // Opens msg as a URI with ACTION_VIEW in a new task.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onCopy(@NonNull final String message, @NonNull final IntRange offsetRange) {
        emitter.emit(copyEvent, new CopyRequest(message, offsetRange));
    }

    @Override
    public void onDeleteNotes(@NonNull final List<PageNote> notes) {
        emitter.emit(notesEvent, notes);
    }

    @Override
    public void loadThumbnail(@NonNull final ImageView view, @NonNull final String url,
                              @NonNull final String altText) {
        // The tapped ImageView travels with the URL and alt text in a FullScreenImage event.
        emitter.emit(imageEvent, new FullScreenImage(view, url, altText));
    }

    @Override
    public void showHeader(final String title, final ZonedDateTime updatedAt, final String status) {
        headerView.setTitle(title);
        // serverTime is passed along with the update time so the header can relate it to server
        // time.
        headerView.setLastUpdated(updatedAt, serverTime);
        headerView.setPageStatus(status);
    }

    @Override
    public void onHighlight(@NonNull final String blockId, @NonNull final IntRange offsetRange,
                            @NonNull final FeedbackType type) {
        emitter.emit(highlightEvent, new AddHighlightRequest(blockId, offsetRange, type));
    }

    @Override
    public boolean isEnabledState() {
        // Both checks are needed. onSurveyFinished hides the container at once, while the fragment
        // removal is only committed.
        return getChildFragmentManager().findFragmentByTag("NATIVE_PAGE_SURVEY_FRAGMENT_TAG") != null
                && surveyContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showTitle(@NonNull String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBack() {
        recyclerView.setVisibility(View.GONE);
        headerView.setVisibility(View.GONE);
        loadingFailureView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        // showEmpty turns the refresh spinner on, and dismiss turns it off.
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void onSurveyFinished() {
        // The survey fragment is removed if present, and the container is then hidden with a
        // slide-down animation.
        final Fragment visibleFragment = getChildFragmentManager().findFragmentByTag("NATIVE_PAGE_SURVEY_FRAGMENT_TAG");
        if (visibleFragment != null) {
            getChildFragmentManager().beginTransaction().remove(visibleFragment).commit();
        }

        final Animation anim = AnimationUtils.loadAnimation(getContext(), AnimResources.canvas_keyboard_slide_down);
        surveyContainer.setVisibility(View.GONE);
        surveyContainer.startAnimation(anim);
    }

    @Override
    public void openSecureTest(@NonNull final String courseId, @NonNull final String courseTitle,
                               @NonNull final String testId, @NonNull final String testTitle) {
        final Intent intent = SecureTestActivity.createIntent(getContext(), courseId, testId, courseTitle, testTitle);
        // The new-task flag lets the secure test activity start in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * Updated on every scroll frame by the listener from bindScrollListener.
     */
    protected MutableStateFlow<Integer> pagePosition;

    protected MutableStateFlow<BlankData> blankDataState;

    protected MutableSharedFlow<Object> refreshEvent;
    protected MutableSharedFlow<AddHighlightRequest> highlightEvent;
    protected MutableSharedFlow<AddNoteRequest> addNoteEvent;
    protected MutableSharedFlow<List<PageNote>> notesEvent;
    protected MutableSharedFlow<DoubleTapRequest> doubleTapEvent;
    protected MutableSharedFlow<CopyRequest> copyEvent;
    protected MutableSharedFlow<AnswerEvent> answerEvent;

    /**
     * A reload is requested before the foreground service is stopped.
     */
    public void onTtsStopped() {
        emitter.emit(reloadEvent, Unit.INSTANCE);
        stopTtsService();
    }

    @Override
    public void setIndex(int index) {
        // Fed by the view model's scroll position. It is posted so the smooth scroll starts after
        // layout.
        recyclerView.post(() -> scrollToPosition(index));
    }

    @Override
    public void dismiss() {
        swipeRefresh.setRefreshing(false);
    }

    protected MutableSharedFlow<Object> menuEvent;

    protected MutableSharedFlow<Object> closeEvent;

    protected MutableSharedFlow<Integer> scrollDeltaEvent;

    protected MutableSharedFlow<Integer> pageIndexEvent;

    protected ServerTimeRepository serverTime;

    protected MutableSharedFlow<FullScreenImage> imageEvent;

    @Override
    public void onAttach(Context context) {
        // The host must implement both ItemListener and BrightnessListener. Otherwise these casts
        // throw before anything else runs.
        itemListener = (ItemListener) context;
        brightnessListener = (BrightnessListener) context;

        final LoggedInComponent loggedInComponent = THApplication.getInstance().getLoggedInComponent();
        if (loggedInComponent == null) {
            LoggedInComponentGuard.onComponentMissing();
            // super.onAttach is still called on this early path because Fragment requires it. The
            // host is then finished and no page component is built.
            super.onAttach(context);
            getActivity().finish();
            return;
        }
        final Bundle args = getArguments();
        if (args != null && args.containsKey("KEY_PAGE_ID")) {
            pageId = args.getString("KEY_PAGE_ID");
            if (pageId != null) {
                // appComponent is set only on this path, and onCreateView later hands it to the
                // connection banner.
                appComponent = THApplication.getInstance().getAppComponent();
                nativePageComponent = NativePageComponents.createFactory().create(requireActivity(),
                        this,
                        pageId,
                        THApplication.getInstance().getUserSession(),
                        loggedInComponent,
                        appComponent);
                nativePageComponent.attachFragment(this);
            }
        } else {
            // The fragment keeps going with a null pageId and no page component. onCreate then
            // skips creating the view model.
            crashlytics.recordException(new MissingPageIdException());
        }
        super.onAttach(context);
    }

    MutableStateFlow<ScreenResult> screenResult;

    MutableStateFlow<ContentId> contentIdState;


    protected MutableValue<PageScrollState> scrollState;

    protected MutableSharedFlow<Object> reloadEvent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach built no page (no logged-in component) and closed the host: nothing to set up.
        if (nativePageComponent == null) {
            return;
        }

        // The view model is scoped to this fragment, so it outlives configuration changes for as
        // long as the fragment does.
        viewModel = new ViewModelProvider(this, viewModelFactory)
                .get(PlayerViewModel.class);
    }

    private NativePagesAdapter adapter;

    protected StateFlow<ConnectionStateMonitor.BannerState> bannerState;

    protected MutableStateFlow<List<ContentBlock>> blocksState;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // pageView is built here, but the method returns a separate ComposeView that hosts
        // pageView through NativePageScreen.
        pageView = inflater.inflate(LayoutIds.native_page_fragment, container, false);
        frameContainer = pageView.findViewById(ResId.native_page_frame_container);
        recyclerView = pageView.findViewById(ResId.native_page_recycler_view);
        // The inflater's context must be an Activity for this cast and the window lookup to
        // succeed.
        adapter = new NativePagesAdapter(pageView.getContext(),
                ((Activity) pageView.getContext()).getWindow(), imageLoader, crashlytics,
                selectionCalculator, nativePageComponent, screenResult, blocksState, bannerState, viewModel);

        headerView = pageView.findViewById(ResId.nativePageHeaderView);

        // Set up a linear layout manager for our recycler view
        layoutManager =
                new CustomLayoutManager(pageView.getContext(), scrollState);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Extra layout space of twice the screen height lays out rows ahead of the viewport. For
        // example, a 2000 px screen gives 4000 px.
        layoutManager.setExtraLayoutSpace(DisplayUtils.getScreenSize(getContext()).y * 2);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Up to 20 off-screen rows are kept ready, so they can be shown again without rebinding.
        recyclerView.setItemViewCacheSize(20);

        recyclerView.setAccessibilityDelegateCompat(new RecyclerAccessibilityDelegate(recyclerView));

        scrollToTtsButton = pageView.findViewById(ResId.scrollToTtsPosition);
        scrollToTtsButton.setOnClickListener(this::onScrollToTtsClicked);
        surveyContainer = pageView.findViewById(ResId.native_page_survey_container);
        swipeRefresh = pageView.findViewById(ResId.native_page_swipe_refresh);
        ComposeView bannerView = pageView.findViewById(ResId.connection_banner_view);
        // The banner's retry action emits the same refresh event as swipe refresh.
        ConnectionBannerBinder.bind(bannerView, appComponent, FunctionAdapters.toFunction0(this::onConnectionRetry));
        setupSwipeRefresh();
        loadingFailureView = pageView.findViewById(ResId.page_loading_failure_view);
        RefreshButton.bind(loadingFailureView, FunctionAdapters.toFunction0(this::onLoadingRetry));
        bindScrollListener();
        ComposeView composeView = new ComposeView(requireContext());
        NativePageScreen.showNativePageScreen(composeView, nativePageComponent, pageView, viewModel);
        return composeView;
    }

    @Override
    public void onDestroyView() {
        releaseResources();
        // Adapter content and images are cleared before the presenter learns the view is gone.
        presenter.onViewDestroyed();
        super.onDestroyView();
    }

    protected NativePagePresenter presenter;
    protected PageImageLoader imageLoader;
    protected FirebaseCrashlytics crashlytics;
    protected MetricManager metricManager;
    protected AccessibilityChecker accessibilityChecker;
    protected ModuleItemStatusRepository moduleItemStatusRepository;
    protected SelectionRangeCalculator selectionCalculator;
    private AppComponent appComponent;

    @Override
    public void onDetach() {
        super.onDetach();
        // Both components are dropped when the fragment detaches. A later attach builds them
        // again.
        appComponent = null;
        nativePageComponent = null;
    }

    @Override
    public void onPause() {
        // The current page index is emitted on every pause, so the position is saved before the
        // fragment leaves the screen.
        emitPageIndex();
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter starts before the listeners are attached. onStop stops it in the same
        // order.
        presenter.start();
        registerListeners();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
        unregisterListeners();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener removes itself after the first layout in which the recycler has a non-zero
        // height, so presenter.onGlobalLayout runs once per view.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // check if recycler view has been laid out properly
                if (recyclerView.getMeasuredHeight() > 0) {
                    presenter.onGlobalLayout();
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Setup toolbar
        toolbar = pageView.findViewById(ResId.toolbar);
        // The host must be an AppCompatActivity, because the toolbar becomes its support action
        // bar.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        final ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeActionContentDescription(StringIds.close_textbook);
        }

        // Called after the toolbar is set up and before the flows below start being collected.
        presenter.onViewReady();

        // Each collection is tied to the view lifecycle, so it stops when the view is destroyed
        // and restarts with a new view.
        LifecycleFlows.collect(getViewLifecycleOwner(), bannerState,
                FunctionAdapters.toFunction1(this::onBannerStateChanged));
        LifecycleFlows.collect(getViewLifecycleOwner(), viewModel.getCanPlay(),
                FunctionAdapters.toFunction1(this::onCanPlayChanged));
        LifecycleFlows.collect(getViewLifecycleOwner(), viewModel.getScrollPosition(),
                FunctionAdapters.toFunction1(this::setIndex));
        LifecycleFlows.collect(getViewLifecycleOwner(), viewModel.getTtsActive(),
                FunctionAdapters.toFunction1(this::onTtsEnabledChanged));
        LifecycleFlows.collect(getViewLifecycleOwner(), viewModel.getPageIndex(),
                FunctionAdapters.toFunction1(this::onPageIndexChanged));
    }

    public void startTtsService() {
        final Context context = getContext();
        if (context == null) {
            return;
        }

        // The page title shown in the header is passed to the foreground speech service.
        TtsForegroundService.Companion.startService(context, headerView.getTitle());
    }

    public void stopTtsService() {
        final Context context = getContext();
        if (context == null) {
            return;
        }

        TtsForegroundService.Companion.stopService(context);
    }


    @Override
    public void onMetaItemClick(MetaItem item) {
        // A meta item click is treated exactly like onItemClicked.
        onItemClicked(item);
    }

    @Override
    public void scheduleReminder(String title, ZonedDateTime dateTime, String value) {
        // The arguments are forwarded unchanged to showHeader.
        showHeader(title, dateTime, value);
    }

    @Override
    public void onItemChanged(MetaItem item, int index) {

    }

    @Override
    public void onItemClicked(MetaItem metaItem) {
        // Make sure we are attached to the host activity
        if (!isAdded()) return;
        final String tag = ModuleDialogTags.buildTag(metaItem);
        final ModuleItemType type = metaItem.getModuleItemType();

        // The tag is built from the item, so tapping the same item again while its dialog is
        // showing is ignored.
        if (getChildFragmentManager().findFragmentByTag(tag) != null) {
            // Already displaying.
            return;
        }

        // Pages open in a new NativePageActivity rather than in a dialog.
        if (type == ModuleItemType.PAGE) {
            if (getContext() != null) {
                startActivity(NativePageActivity.createIntent(getContext(), metaItem.getId()));
            }
            return;
        }

        final DialogFragment fragment;
        // The listed types use SimpleModuleDialogFragment and every other type uses
        // ModuleDialogFragment. For example, DISCUSSION gets the simple dialog and EXAM gets the
        // full one.
        if (!(type == ModuleItemType.QUESTION
                || type == ModuleItemType.EXTERNAL_SERVICE_ITEM
                || type == ModuleItemType.DISCUSSION
                || type == ModuleItemType.FILES
                || type == ModuleItemType.LEARNING_TOOL
                || type == ModuleItemType.ADVANCED_QUESTION)) {
            fragment = ModuleDialogFragment.newInstance(metaItem);
        } else {
            fragment = SimpleModuleDialogFragment.newInstance(metaItem);
        }

        fragment.show(getChildFragmentManager(), tag);
    }

    @Override
    public void setItemSelected(@NonNull ContentBlock block, boolean isSelected) {
        // The block's selected state is handed to the adapter.
        adapter.setBlockSelected(block, isSelected);
    }

    @Override
    public void openSecureTestHandBack(String courseId, String courseTitle, String testId) {
        final Intent intent = SecureTestHandBackActivity.createIntent(getContext(), courseId, testId, courseTitle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * The host implements this interface. The snackbar actions call it with an item id and a
     * module item type server name.
     */
    public interface ItemListener {
        void finishWithResult(@NonNull final String itemId, @NonNull final String itemType);
    }

    /**
     * Receives -1 when the device brightness should be matched, and otherwise the value passed to
     * setPosition.
     */
    public interface BrightnessListener {
        void setBrightness(int brightness);
    }
}
