/*
 * Shows a full-screen dialog where the user taps points on a bitmap to place click targets, up to
 * a maximum, with buttons to clear all, undo the last, close, and submit. The host configures it
 * through package-private setters, which store values in fields and push them into the views only
 * once onCreateView has bound them, so those setters may run before or after the view exists. Each
 * edit to the target list redraws the markers, refreshes the counter text and content
 * descriptions, and reports a copy of the list to the ResultListener. Accessibility announcements
 * describe each action or refusal.
 */
package com.belrelor.android.app.questions.ui.views.common.answer_section.click_target;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrelor.android.app.BaseDialogFragment;
import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.network.logged_in.LoggedInComponent;
import com.belrelor.android.app.questions.models.click_on_target.ClickTarget;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.LayoutIds;
import unnamed.LoggedInComponentGuard;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import unnamed.StringIds;
import unnamed.StyleIds;
import unnamed.ViewIds;

public class TargetInputDialogFragment extends BaseDialogFragment {

    ClickOnTargetImageView targetImage;

    View loadingIndicator;

    TextView targetCounter;

    Button clearButton;

    Button undoButton;

    Button downsizeButton;

    Button submitButton;

    /**
     * Order matters: undo removes the last element, and listener copies keep insertion order.
     */
    private List<ClickTarget> targets = new ArrayList<>();
    /**
     * Stays 1 until setInitialData supplies the real cap.
     */
    private int maxTargets = 1;
    private Bitmap image;
    private ResultListener listener;

    /**
     * Both flags start false, so taps are refused and the action buttons stay hidden until the
     * host enables them.
     */
    private boolean targetsEnabled;
    private boolean submitEnabled;
    /**
     * Null keeps whatever text the layout gives the submit button.
     */
    private String submitText;
    private String imageDescription = "";

    public static TargetInputDialogFragment newInstance() {
        return new TargetInputDialogFragment();
    }

    public interface ResultListener {
        void onTargetsChanged(Set<ClickTarget> newTargets);
        void onSubmit();
    }

    /**
     * The listener gets a fresh set rather than the list itself, so it cannot modify the internal
     * state; targets that compare equal appear only once in that set.
     */
    private void notifyListener() {
        if (listener != null) {
            // Linked hash set maintains insertion order unlike regular set
            Set<ClickTarget> newTargets = new LinkedHashSet<>(targets);
            listener.onTargetsChanged(newTargets);
        }
    }

    private void addTarget(float x, float y) {
        if (!targetsEnabled) {
            announce(getString(StringIds.cot_interaction_with_image_disabled));
            return;
        }
        // With maxTargets 3 and three targets placed, a fourth tap is refused and the user hears
        // the cap instead.
        if (targets.size() == maxTargets) {
            announce(getString(StringIds.cot_cannot_place_more_targets, maxTargets));
            return;
        }
        ClickTarget target = new ClickTarget(x, y, 0.0);
        targets.add(target);
        targetImage.setTargets(targets);
        updateCounter(null);
        // Announces the new count only while the image lacks focus.
        if (!targetImage.isFocused()) {
            announce(getString(StringIds.cot_x_of_y_targets_placed, targets.size(), maxTargets));
        }
        notifyListener();
    }

    /**
     * Falls back to the fragment's context; when none is available, the views keep their previous
     * text.
     */
    private void updateCounter(@Nullable Context context) {
        if (context == null) {
            context = getContext();
        }

        int targetCount = targets.size();

        if (context != null) {
            // The image's spoken description combines the supplied description with the current
            // and maximum counts.
            targetImage.setContentDescription(context.getString(
                    StringIds.cot_img_description_x_of_y_targets_placed, imageDescription, targetCount, maxTargets));
            String counterText = context.getString(StringIds.cot_x_of_y_targets_placed, targetCount, maxTargets);
            targetCounter.setText(counterText);
            targetCounter.setContentDescription(counterText);
        }
    }

    /**
     * Cancelling also dismisses the dialog, which reaches onDismiss and drops the listener.
     */
    private void close() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.cancel();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must run before the dialog's content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    // Setters
    void setInitialData(Bitmap image, Set<ClickTarget> initTargets, int maxTargets, String imageDescription) {
        // Appends to any targets already held rather than replacing them. The view updates do
        // nothing before onCreateView, which applies the stored values itself.
        this.maxTargets = maxTargets;
        targets.addAll(initTargets);
        this.image = image;
        this.imageDescription = imageDescription;
        refreshViews();
        updateImage();
    }

    /**
     * A null set simply clears all targets.
     */
    void setTargets(Set<ClickTarget> targetSet) {
        if (targetSet != null) {
            targets.clear();
            targets.addAll(targetSet);
        } else {
            targets.clear();
        }
        refreshViews();
    }

    void setListener(ResultListener listener) {
        this.listener = listener;
    }

    void setTargetsEnabled(boolean targetsEnabled) {
        this.targetsEnabled = targetsEnabled;
        refreshViews();
    }

    void setSubmitEnabled(boolean submitEnabled) {
        this.submitEnabled = submitEnabled;
        // Before the view exists, the flag is kept and refreshViews applies it later.
        if (submitButton != null) {
            submitButton.setEnabled(submitEnabled);
        }
    }

    void setSubmitText(String submitText) {
        // Null is ignored so the previous text stays.
        if (submitText == null) {
            return;
        }
        this.submitText = submitText;
        if (submitButton != null) {
            submitButton.setText(submitText);
        }
    }

    // View state
    private void refreshViews() {
        // All views are bound together in onCreateView, so checking targetImage covers the others.
        if (targetImage == null) {
            return;
        }
        targetImage.setEnabled(targetsEnabled);
        targetImage.setTargets(targets);
        updateCounter(null);

        // Disabling hides clear, undo, counter and submit, but the downsize button stays visible
        // so the user can still close the dialog.
        int visibility = targetsEnabled ? View.VISIBLE : View.GONE;
        clearButton.setVisibility(visibility);
        undoButton.setVisibility(visibility);
        targetCounter.setVisibility(visibility);
        submitButton.setVisibility(visibility);
        submitButton.setEnabled(submitEnabled);
        if (submitText != null) {
            submitButton.setText(submitText);
        }
    }

    private void updateImage() {
        if (targetImage == null || image == null) {
            return;
        }
        targetImage.setImageBitmap(image);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Without a logged-in component, the guard is called and the host activity finishes with
        // no injection.
        LoggedInComponent loggedInComponent = THApplication.getAppComponent().getNavigator();
        if (loggedInComponent == null) {
            LoggedInComponentGuard.assertLoggedInComponent();
            getActivity().finish();
            return;
        }
        loggedInComponent.injectTargetInputDialog(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style must be set here, before the dialog is created in onCreateDialog.
        setStyle(STYLE_NO_FRAME, StyleIds.FullScreenDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_click_on_target, container, false);

        targetImage = view.findViewById(ViewIds.img_target_image);
        // Each tap on the image goes through addTarget, so the enabled flag and the cap are
        // checked there.
        targetImage.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                addTarget(x, y);
            }
        });
        loadingIndicator = view.findViewById(ViewIds.loading_indicator);
        targetCounter = view.findViewById(ViewIds.target_counter);
        clearButton = view.findViewById(ViewIds.btn_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                targets.clear();
                targetImage.setTargets(targets);
                announce(getString(StringIds.cot_all_targets_removed));
                updateCounter(null);
                notifyListener();
            }
        });

        undoButton = view.findViewById(ViewIds.btn_undo);
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undo on an empty list changes nothing and only announces that there is nothing
                // to remove.
                if (targets.size() > 0) {
                    targets.remove(targets.size() - 1);
                    targetImage.setTargets(targets);
                    announce(getString(StringIds.cot_last_target_removed_x_remain, targets.size()));
                    updateCounter(null);
                    notifyListener();
                } else {
                    announce(getString(StringIds.cot_no_targets_to_remove));
                }
            }
        });
        downsizeButton = view.findViewById(ViewIds.btn_downsize);
        downsizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                announce(getString(StringIds.cot_target_placement_screen_closed));
                close();
            }
        });

        submitButton = view.findViewById(ViewIds.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is notified before the dialog closes, because closing clears it.
                if (listener != null) {
                    listener.onSubmit();
                }
                close();
            }
        });

        // Applies any counts, image and flags stored by setters called before this view existed.
        updateCounter(getContext());
        updateImage();
        refreshViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        // After the view is destroyed, no callbacks reach the host; a recreated view needs
        // setListener again.
        listener = null;
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dismissal from any path, including cancel, drops the listener so later events are not
        // delivered.
        if (listener != null) {
            listener = null;
        }
    }
}
