/*
 * Injects dependencies into a NativePageFragment from outside it. Each static method takes the
 * fragment and one value, and assigns that value straight to the matching fragment field,
 * replacing whatever was stored before. No method reads another field, checks call order or
 * returns anything, so the setters can be called in any order and for any subset of fields. The
 * @NonNull markers are only annotations, so a null argument is stored as given. Many fields hold
 * shared or state flows, so the caller and the fragment keep references to the same flow object.
 */
package com.belrelor.android.app.native_pages;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import androidx.annotation.NonNull;
import androidx.lifecycle.C;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belrelor.android.app.native_pages.features.AddNoteRequest;
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor;

import java.util.List;

import unnamed.AccessibilityChecker;
import unnamed.AddHighlightRequest;
import unnamed.ContentBlock;
import unnamed.ContentIdMap;
import unnamed.DoubleTapRequest;
import unnamed.EditTextHolder;
import unnamed.FullScreenImage;
import unnamed.LongTextEvent;
import unnamed.MetricManager;
import unnamed.ModuleItemStatusStore;
import unnamed.PageImageLoader;
import unnamed.PageLoader;
import unnamed.PageNote;
import unnamed.PageScrollState;
import unnamed.ScreenResult;
import unnamed.SearchEvent;
import unnamed.SelectionRangeCalculator;
import unnamed.ServerClockSync;

/**
 * Holds only static setters and declares no constructor, so Java supplies a public no-argument
 * one. It keeps no state of its own; everything it touches lives on the fragment passed in.
 */
public final class NativePageFragmentBinder {

  public static void setPageEvents(@NonNull NativePageFragment fragment,
      @NonNull ModuleItemStatusStore pageEvents) {
    fragment.pageEvents = pageEvents;
  }

  public static void setDownloadState(@NonNull NativePageFragment fragment,
      @NonNull ServerClockSync downloadState) {
    fragment.downloadState = downloadState;
  }

  public static void setLifecycleListener(@NonNull NativePageFragment fragment,
      @NonNull C.c lifecycleListener) {
    fragment.lifecycleListener = lifecycleListener;
  }

  public static void setActionHandler(@NonNull NativePageFragment fragment,
      @NonNull AccessibilityChecker actionHandler) {
    fragment.actionHandler = actionHandler;
  }

  /**
   * Stores the MutableStateFlow<List<ContentBlock>> reference into itemsLiveData. Whatever the
   * field name says, the value is a Kotlin flow, so its readers collect it rather than observe it.
   */
  public static void setItemsLiveData(@NonNull NativePageFragment fragment,
      @NonNull MutableStateFlow<List<ContentBlock>> itemsLiveData) {
    fragment.itemsLiveData = itemsLiveData;
  }

  public static void setBannerState(@NonNull NativePageFragment fragment,
      @NonNull StateFlow<ConnectionStateMonitor.BannerState> bannerState) {
    fragment.bannerState = bannerState;
  }

  /**
   * The setter name and the field name differ: setPageContent writes pageContentLiveData. A search
   * by the field name will not turn up this method by name.
   */
  public static void setPageContent(@NonNull NativePageFragment fragment,
      @NonNull MutableStateFlow<ContentIdMap> pageContentLiveData) {
    fragment.pageContentLiveData = pageContentLiveData;
  }

  public static void setCrashReporter(@NonNull NativePageFragment fragment,
      @NonNull FirebaseCrashlytics crashReporter) {
    fragment.crashReporter = crashReporter;
  }

  public static void setProgressLiveData(@NonNull NativePageFragment fragment,
      @NonNull MutableStateFlow<Integer> progressLiveData) {
    fragment.progressLiveData = progressLiveData;
  }

  public static void setPageDataLiveData(@NonNull NativePageFragment fragment,
      @NonNull MutableStateFlow<EditTextHolder> pageDataLiveData) {
    fragment.pageDataLiveData = pageDataLiveData;
  }

  /**
   * Writes horizontalNavigator, not a field named pageNavigator, so keep both names in mind when
   * tracing where this value is set.
   */
  public static void setPageNavigator(@NonNull NativePageFragment fragment,
      @NonNull SelectionRangeCalculator horizontalNavigator) {
    fragment.horizontalNavigator = horizontalNavigator;
  }

  /**
   * Writes a PageImageLoader into pageRouter. The field's declared type, not its name, decides
   * what the fragment can call on it.
   */
  public static void setPageRouter(@NonNull NativePageFragment fragment,
      @NonNull PageImageLoader pageRouter) {
    fragment.pageRouter = pageRouter;
  }

  public static void setPageTracker(@NonNull NativePageFragment fragment,
      @NonNull MetricManager pageTracker) {
    fragment.pageTracker = pageTracker;
  }

  public static void setPageCallbacks(@NonNull NativePageFragment fragment,
      @NonNull MutableSharedFlow<AddHighlightRequest> pageCallbacks) {
    fragment.pageCallbacks = pageCallbacks;
  }

  public static void setAddNoteEvents(@NonNull NativePageFragment fragment,
      @NonNull MutableSharedFlow<AddNoteRequest> addNoteEvents) {
    fragment.addNoteEvents = addNoteEvents;
  }

  /**
   * refreshEvents, dismissEvents, retryEvents and openEvents all take MutableSharedFlow<Object>.
   * The compiler will not catch one flow passed in place of another.
   */
  public static void setRefreshEvents(@NonNull NativePageFragment fragment,
      @NonNull MutableSharedFlow<Object> refreshEvents) {
    // Replaces any earlier refreshEvents flow. A coroutine already collecting the old flow object
    // keeps collecting that object and is not switched to the new one.
    fragment.refreshEvents = refreshEvents;
  }

  /**
   * selectionEvents and positionEvents share the type MutableSharedFlow<Integer>, so swapping them
   * also compiles.
   */
  public static void setSelectionEvents(@NonNull NativePageFragment fragment,
      @NonNull MutableSharedFlow<Integer> selectionEvents) {
    // Stores only the selection flow. positionEvents is set separately by setPositionEvents, and
    // nothing here checks that the two arguments are different objects.
    fragment.selectionEvents = selectionEvents;
  }

  public static void setSearchEvents(@NonNull NativePageFragment fragment,
      @NonNull MutableSharedFlow<SearchEvent> searchEvents) {
    fragment.searchEvents = searchEvents;
  }

  public static void setLinkEvents(@NonNull NativePageFragment fragment,
      @NonNull MutableSharedFlow<DoubleTapRequest> linkEvents) {
    fragment.linkEvents = linkEvents;
  }

  public static void setHighlightEvents(@NonNull NativePageFragment fragment,
      @NonNull MutableSharedFlow<FullScreenImage> highlightEvents) {
    fragment.highlightEvents = highlightEvents;
  }

  /**
   * If the same flow object is passed here and to another Object-typed setter, both fields share
   * one flow, and nothing here prevents that.
   */
  public static void setDismissEvents(@NonNull NativePageFragment fragment,
      @NonNull MutableSharedFlow<Object> dismissEvents) {
    fragment.dismissEvents = dismissEvents;
  }

  public static void setScrollEvents(@NonNull NativePageFragment fragment,
      @NonNull MutableSharedFlow<LongTextEvent> scrollEvents) {
    fragment.scrollEvents = scrollEvents;
  }

  public static void setRetryEvents(@NonNull NativePageFragment fragment,
      @NonNull MutableSharedFlow<Object> retryEvents) {
    fragment.retryEvents = retryEvents;
  }

  public static void setSectionsEvents(@NonNull NativePageFragment fragment,
      @NonNull MutableSharedFlow<List<PageNote>> sectionsEvents) {
    fragment.sectionsEvents = sectionsEvents;
  }

  public static void setOpenEvents(@NonNull NativePageFragment fragment,
      @NonNull MutableSharedFlow<Object> openEvents) {
    fragment.openEvents = openEvents;
  }

  /**
   * Stores a MutableStateFlow<PageScrollState> into pageStateLiveData. As a state flow it always
   * holds a current value, which each new collector receives first.
   */
  public static void setPageStateLiveData(@NonNull NativePageFragment fragment,
      @NonNull MutableStateFlow<PageScrollState> pageStateLiveData) {
    fragment.pageStateLiveData = pageStateLiveData;
  }

  public static void setPageLoader(@NonNull NativePageFragment fragment,
      @NonNull PageLoader pageLoader) {
    fragment.pageLoader = pageLoader;
  }

  public static void setPositionEvents(@NonNull NativePageFragment fragment,
      @NonNull MutableSharedFlow<Integer> positionEvents) {
    // Takes the same type as setSelectionEvents. Passing the selection flow here would make both
    // fields refer to one object.
    fragment.positionEvents = positionEvents;
  }

  public static void setTitleLiveData(@NonNull NativePageFragment fragment,
      @NonNull MutableStateFlow<ScreenResult> titleLiveData) {
    fragment.titleLiveData = titleLiveData;
  }

}
