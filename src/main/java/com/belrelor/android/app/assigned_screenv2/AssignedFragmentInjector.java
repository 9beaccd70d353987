/*
 * Assigns dependencies to an AssignedFragmentV2 from outside the class. Each static method writes
 * its argument straight into one package-private field of the given instance, which is why those
 * fields have no access modifier and this class shares the fragment's package. No method checks
 * for null or depends on another. The fragment dereferences several of these fields inside
 * onCreateView, such as resourceProvider in setupRecycler, so those must be assigned before its
 * view is created.
 */
package com.belrelor.android.app.assigned_screenv2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import com.belrelor.android.app.assigned_screenv2.filters_tabview.AssignedScreenFilters;
import com.belrelor.android.app.notification_centre.NotificationPermissionType;

import kotlin.Unit;

import unnamed.AnswerSubmitter;
import unnamed.AuthProvider;
import unnamed.CourseTree;
import unnamed.DevelopmentManager;
import unnamed.DueDateStringProvider;
import unnamed.FeatureSet;
import unnamed.MetricManager;
import unnamed.MetricReporter;
import unnamed.PaidContentManager;
import unnamed.ResourceProvider;
import io.reactivex.Scheduler;
import unnamed.ServerClockSync;
import unnamed.UnitObservable;

public final class AssignedFragmentInjector {
    /**
     * The fragment registers its submission listener on this object in onStart and removes it in
     * onStop, and also hands it to the list adapter.
     */
    public static void setModuleItemManager(AssignedFragmentV2 instance, AnswerSubmitter moduleItemManager){
        instance.moduleItemManager = moduleItemManager;
    }

    public static void setItemSource(AssignedFragmentV2 instance, DueDateStringProvider itemSource){
        instance.itemSource = itemSource;
    }

    /**
     * The fragment reads this flow's current value only when saving instance state.
     */
    public static void setSearchQuery(AssignedFragmentV2 instance, MutableStateFlow<String> searchQuery){
        instance.searchQuery = searchQuery;
    }

    public static void setCourseProvider(AssignedFragmentV2 instance, DevelopmentManager courseProvider){
        instance.courseProvider = courseProvider;
    }

    /**
     * Bound to the fragment's eventBus in each onStart.
     */
    public static void setLifecycleBinder(AssignedFragmentV2 instance, FeatureSet lifecycleBinder){
        instance.lifecycleBinder = lifecycleBinder;
    }

    /**
     * Used with subscribeOn for the observable subscription started in onStart;
     * setObserveScheduler supplies the matching observeOn scheduler.
     */
    public static void setSubscribeScheduler(AssignedFragmentV2 instance, Scheduler subscribeScheduler){
        instance.subscribeScheduler = subscribeScheduler;
    }

    public static void setMetrics(AssignedFragmentV2 instance, MetricManager metrics){
        instance.metrics = metrics;
    }

    public static void setItemCallback(AssignedFragmentV2 instance, MetricReporter itemCallback){
        instance.itemCallback = itemCallback;
    }

    /**
     * Converted to LiveData that decides whether the notifications menu item is visible.
     */
    public static void setBottomBarFlag(AssignedFragmentV2 instance, Flow<Boolean> bottomBarFlag){
        instance.bottomBarFlag = bottomBarFlag;
    }

    public static void setAuthProvider(AssignedFragmentV2 instance, AuthProvider authProvider){
        instance.authProvider = authProvider;
    }

    /**
     * Receives folder ids when a folder is opened, while the flow given to setSearchSink receives
     * tapped item ids and submitted search queries.
     */
    public static void setSearchQuerySink(AssignedFragmentV2 instance, MutableSharedFlow<String> searchQuerySink){
        instance.searchQuerySink = searchQuerySink;
    }

    public static void setSearchSink(AssignedFragmentV2 instance, MutableSharedFlow<String> searchSink){
        instance.searchSink = searchSink;
    }

    public static void setNotificationSink(AssignedFragmentV2 instance, MutableSharedFlow<NotificationPermissionType> notificationSink){
        instance.notificationSink = notificationSink;
    }

    /**
     * Swipe-to-refresh and startRefresh emit here; requestReload emits to the flow set by
     * setReloadSink instead.
     */
    public static void setRefreshSink(AssignedFragmentV2 instance, MutableSharedFlow<Object> refreshSink){
        instance.refreshSink = refreshSink;
    }

    public static void setReloadSink(AssignedFragmentV2 instance, MutableSharedFlow<Object> reloadSink){
        instance.reloadSink = reloadSink;
    }

    public static void setActionHandler(AssignedFragmentV2 instance, PaidContentManager actionHandler){
        instance.actionHandler = actionHandler;
    }

    public static void setObservable(AssignedFragmentV2 instance, UnitObservable<Unit> observable){
        instance.observable = observable;
    }

    public static void setResourceProvider(AssignedFragmentV2 instance, ResourceProvider resourceProvider){
        instance.resourceProvider = resourceProvider;
    }

    /**
     * Written by each filter tab selection; its value's ordinal is saved in instance state.
     */
    public static void setFilterSink(AssignedFragmentV2 instance, MutableStateFlow<AssignedScreenFilters> filterSink){
        instance.filterSink = filterSink;
    }

    public static void setRouter(AssignedFragmentV2 instance, ServerClockSync router){
        instance.router = router;
    }

    /**
     * Passed unchanged to the list adapter together with the value from setRouter.
     */
    public static void setStatusFlow(AssignedFragmentV2 instance, MutableStateFlow<CourseTree> statusFlow){
        instance.statusFlow = statusFlow;
    }

    public static void setObserveScheduler(AssignedFragmentV2 instance, Scheduler observeScheduler){
        instance.observeScheduler = observeScheduler;
    }
}
