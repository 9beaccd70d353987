/*
 * Shows a full-screen, title-less dialog that hosts one child fragment for the MetaItem passed in
 * its arguments. In onViewCreated the child is built by the fragment factory and added under a tag
 * made from the item's type and id, or reused if the child fragment manager already holds that
 * tag. While the view exists, the fragment listens to the status store, and it also reads the
 * store's statuses at each onStart. Each time, it looks up the item's details (or its PAGE
 * parent's), passes the status to a ModuleItemFragment child, and closes the dialog when the
 * details are missing or INACTIVE. Closing finishes a ContentActivity host outright; otherwise it
 * cancels the dialog unless a Flaggable child blocks it.
 */
package com.belrelor.android.app.ui.module.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belrelor.android.app.BaseDialogFragment;
import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.api.model.json.MetaItem;
import com.belrelor.android.app.course.content.ContentActivity;
import com.belrelor.android.app.course.dagger_component.CourseComponent;
import com.belrelor.android.app.module_items.models.ModuleItemStatus;
import com.belrelor.android.app.module_items.models.ModuleItemType;

import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import unnamed.CourseDetails;
import unnamed.ExpirationConfig;
import unnamed.Flaggable;
import unnamed.FeatureFlagService;
import unnamed.ModuleItemFragmentFactory;
import unnamed.ModuleItemStatusStore;
import unnamed.NavigationListener;
import unnamed.StyleIds;

/**
 * A modal dialog fragment for taking the user to the given course content item.
 */
public abstract class BaseModuleDialogFragment extends BaseDialogFragment implements NavigationListener {

    /* package */ @Inject FirebaseCrashlytics logger;
    /* package */ @Inject FeatureFlagService dialogHelper;
    /* package */ @Inject ModuleItemFragmentFactory fragmentFactory;
    /* package */ @Inject ModuleItemStatusStore repository;

    /**
     * Built once in onCreate so the same instance that onCreateView registers can be removed again
     * in onDestroyView.
     */
    private ExpirationConfig.Listener subscriber;
    /**
     * Read from the "EXTRA_META_ITEM" argument; onCreate throws when it is absent, so it is
     * non-null after onCreate returns.
     */
    private MetaItem metaItem;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title area; together with STYLE_NO_FRAME from onCreate, the dialog shows
        // only the inflated layout.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onDismissRequested() {
        // Cancel and subclass close buttons both route here, so every dismissal passes through the
        // ContentActivity and Flaggable checks in close.
        close();
    }

    @Override
    public void onAttach(Context context) {
        // Fills the four injected fields from the CourseComponent before the superclass attach
        // step, so they are set by the time onCreate and onStart use them.
        THApplication.getAppComponent().getComponent(CourseComponent.class).inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A back press or outside touch cancels the dialog, and this sends that through the same
        // close logic as an explicit close request.
        onDismissRequested();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen style with no frame; it must be set in onCreate, before the dialog is built
        // in onCreateDialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, StyleIds.FullScreenDialog);

        Bundle arguments = getArguments();
        if (arguments != null) {
            metaItem = arguments.getParcelable("EXTRA_META_ITEM");
        }

        // Failing fast here lets onViewCreated and getFragmentTag rely on a non-null item later.
        if (metaItem == null) {
            throw new IllegalStateException("Cannot create this fragment without a meta item");
        }

        subscriber = new ExpirationConfig.Listener() {
            @Override
            public void onModulesLoaded(@NonNull Map<String, CourseDetails> modules, boolean fromCache) {
                // Each store update is applied the same way whether it came from cache or not; the
                // fromCache flag is ignored.
                applyItemStatuses(modules);
            }

            @Override
            public void onFailure(@NonNull Throwable error) {
                // nop - failures are ignored
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(getLayoutId(), container, false);
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // Question and external service items may take typed input, so the window resizes to
            // keep fields above the keyboard; other items just pan.
            if (hasTextInput()) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            } else {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        }

        // Paired with unsubscribeFromModules in onDestroyView, so status callbacks are only
        // registered while this fragment has a view.
        subscribeToModules();

        return layout;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing first stops status updates from reaching a view that is being torn down;
        // the soft input mode is then reset to pan.
        unsubscribeFromModules();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies the store's current statuses on every start without waiting for a listener
        // callback, which can close the dialog at once if the item is missing or inactive.
        applyItemStatuses(repository.getStatuses());
    }

    @IdRes
    public abstract int getContainerId();

    @LayoutRes
    public abstract int getLayoutId();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The tag is unique per item type and id, so one dialog never holds two child fragments
        // for the same item.
        final String tag = getFragmentTag(metaItem);
        Fragment topicFragment = getChildFragmentManager().findFragmentByTag(tag);

        // After recreation the child fragment manager restores the earlier child under this tag,
        // and adding a new one would duplicate it.
        if (topicFragment != null) {
            // Already created so returning
            return;
        }

        topicFragment = fragmentFactory.createFragment(metaItem);
        Bundle args = topicFragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        // Copies this dialog's arguments, including EXTRA_META_ITEM, into the child's arguments,
        // overwriting any keys the factory set with the same names.
        args.putAll(getArguments());
        topicFragment.setArguments(args);
        int containerId = getContainerId();

        getChildFragmentManager().beginTransaction()
                .add(containerId, topicFragment, tag)
                .commit();
    }

    /**
     * Replaces any existing arguments with a new Bundle that holds the item under the key that
     * onCreate reads.
     */
    protected static void setMetaItemArgument(Fragment fragment, MetaItem metaItem) {
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_META_ITEM", metaItem);
        fragment.setArguments(args);
    }

    private boolean hasTextInput() {
        return metaItem != null && (
                metaItem.getModuleItemType() == ModuleItemType.QUESTION ||
                metaItem.getModuleItemType() == ModuleItemType.EXTERNAL_SERVICE_ITEM
            );
    }

    private void close() {
        // Inside ContentActivity, the whole activity is closed
        Activity activity = getActivity();
        // In a ContentActivity the activity finishes without asking the child fragment, so a
        // Flaggable block has no effect there.
        if (activity instanceof ContentActivity) {
            activity.finish();
            return;
        }

        // See if the item will let us close it
        if (metaItem != null) {
            String tag = getFragmentTag(metaItem);
            Fragment topicFragment = getChildFragmentManager().findFragmentByTag(tag);
            // Only a child fragment that implements Flaggable can veto closing; any other child,
            // or none, lets the dialog cancel.
            if (topicFragment instanceof Flaggable) {
                if (((Flaggable) topicFragment).isCloseBlocked()) {
                    // Item said the user can't close it
                    return;
                }
            }
        }

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Cancelling calls onCancel, which leads back into onDismissRequested.
            dialog.cancel();
        }
    }

    private void applyItemStatuses(Map<String, CourseDetails> enrollmentToInactiveReasonMap) {
        // Store callbacks can still arrive after the fragment is detached, and the child fragment
        // manager and close must not be used then.
        if (!isAdded()) {
            // No need to process the response if we're not in the fragment anymore
            return;
        }

        String tag = getFragmentTag(metaItem);
        Fragment topicFragment = getChildFragmentManager().findFragmentByTag(tag);

        CourseDetails details = null;
        if (metaItem != null) {
            MetaItem parentItem = metaItem.getParentItem();
            // Items under a PAGE parent take their status from the parent; for example, an item
            // whose PAGE parent has id "p1" looks up "p1", not its own id.
            if (parentItem != null && parentItem.getModuleItemType() == ModuleItemType.PAGE) {
                details = enrollmentToInactiveReasonMap.get(parentItem.getId());
            } else {
                details = enrollmentToInactiveReasonMap.get(metaItem.getId());
            }
        }

        if (details != null && topicFragment instanceof ModuleItemFragment) {
            ModuleItemFragment fragment = (ModuleItemFragment) topicFragment;
            fragment.updateStatus(details.getStatus());
        }

        // A missing map entry is treated like INACTIVE: a non-fatal exception describing the item
        // and its parent is recorded, then the dialog closes.
        if (details == null || details.getStatus() == ModuleItemStatus.INACTIVE) {
            String msg;
            if (metaItem != null) {
                msg = "Module closed unexpectedly, item type: " + metaItem.getModuleItemType() + ", parent type: " + (metaItem.getParentItem() == null ? "null" : metaItem.getParentItem().getModuleItemType()) + ", status: " + (details != null ? details.getStatus() : "null");
            } else {
                msg = "Module closed unexpectedly, item is null";
            }
            Exception exception = new Exception(msg);
            logger.recordException(exception);
            close();
        }
    }

    private void subscribeToModules() {
        repository.addListener(subscriber);
    }

    private void unsubscribeFromModules() {
        repository.removeListener(subscriber);
    }

    private static String getFragmentTag(MetaItem metaItem) {
        if (metaItem == null) {
            return null;
        }
        // Produces "ModuleDialogFragment-" + server name + "-" + id; the fixed locale keeps the
        // string the same on any device locale, so lookups by tag still match.
        return String.format(Locale.CANADA, "ModuleDialogFragment-%s-%s", metaItem.getModuleItemType().getServerName(), metaItem.getId());
    }
}
