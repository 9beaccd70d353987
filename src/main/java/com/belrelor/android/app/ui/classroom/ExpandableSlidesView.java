/*
 * Hosts two child views from one inflated layout, a placeholder and an expanded slides view, and
 * switches which one is shown while tracking the state in the expanded flag. The lifecycle
 * callbacks act as that switch: onCreate cross-fades to the placeholder and onPause cross-fades to
 * the expanded view, and each announces the new state for accessibility. onResume and onDestroy
 * only forward to an optional listener. showExpandedView and showPlaceholder make the same switch
 * at once without animation or announcement.
 */
package com.belrelor.android.app.ui.classroom;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fullstory.FS;

import unnamed.LayoutIds;
import unnamed.ResId;
import unnamed.StringIds;
import unnamed.LifecycleCallbacks;

public class ExpandableSlidesView extends FrameLayout implements LifecycleCallbacks {

    private SlidesView expandedView;
    private SlidePlaceholderView placeholderView;

    /**
     * Set as soon as a switch starts, not when its animation ends, so isExpanded already reports
     * the new state while the old view is still fading.
     */
    private boolean expanded;

    /**
     * Receives only onResume and onDestroy; onCreate and onPause are handled here and are not
     * forwarded.
     */
    private LifecycleCallbacks listener;

    public ExpandableSlidesView(Context context) {
        super(context);
        init(context);
    }

    public ExpandableSlidesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExpandableSlidesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Alpha is animated from 0 to 1, so the view jumps to transparent before fading in. Marking it
     * VISIBLE at start makes the fade show, and marking it again at end keeps it shown.
     */
    private ObjectAnimator createFadeInAnimator(final View view) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(VISIBLE);
            }
        });

        return animator;
    }

    /**
     * Only an end value is given, so alpha fades from whatever the view has now. The view stays
     * VISIBLE while it fades and is set GONE at the end so it stops taking layout space.
     */
    private ObjectAnimator createFadeOutAnimator(final View view) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(VISIBLE);
            }
        });

        return animator;
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // With attachToRoot true, inflate returns this view itself, so that is what FS.unmask
        // receives.
        FS.unmask(inflater.inflate(LayoutIds.view_expandable_slides, this, true));

        placeholderView = findViewById(ResId.slides_view_placeholder);
        expandedView = findViewById(ResId.slides_view_expanded);

        expanded = false;
    }

    public void clearListener() {
        listener = null;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public void onCreate() {
        expanded = false;

        // The collapse announcement is made only when resources are available; the animation runs
        // either way.
        Resources resources = this.getResources();
        if (resources != null) {
            this.announceForAccessibility(resources.getString(StringIds.announce_classroom_slides_collapsed));
        }

        ObjectAnimator fadeOutExpandedAnimator = createFadeOutAnimator(expandedView);
        ObjectAnimator fadeInPlaceholderAnimator = createFadeInAnimator(placeholderView);

        AnimatorSet animatorSet = new AnimatorSet();
        // Played in sequence, so the placeholder starts fading in only after the expanded view's
        // fade-out has ended, and the two views never fade at the same time.
        animatorSet.playSequentially(fadeOutExpandedAnimator, fadeInPlaceholderAnimator);
        animatorSet.start();
    }

    @Override
    public void onPause() {
        // Mirror of onCreate: the flag turns true, and the placeholder fades out before the
        // expanded view fades in.
        expanded = true;

        Resources resources = this.getResources();
        if (resources != null) {
            this.announceForAccessibility(resources.getString(StringIds.announce_classroom_slides_expanded));
        }

        ObjectAnimator fadeOutPlaceholderAnimator = createFadeOutAnimator(placeholderView);
        ObjectAnimator fadeInExpandedAnimator = createFadeInAnimator(expandedView);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(fadeOutPlaceholderAnimator, fadeInExpandedAnimator);
        animatorSet.start();
    }

    @Override
    public void onResume() {
        // Without a listener this callback does nothing.
        if (listener != null) {
            listener.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (listener != null) {
            listener.onDestroy();
        }
    }

    public void setListener(LifecycleCallbacks listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        placeholderView.setTitle(title);
    }

    /**
     * Takes effect at once. An animated switch from onCreate or onPause that is still running
     * keeps its own listeners, which can change visibility again when it ends.
     */
    public void showExpandedView() {
        expandedView.setVisibility(VISIBLE);
        placeholderView.setVisibility(GONE);
        expanded = true;
    }

    public void showPlaceholder() {
        expandedView.setVisibility(GONE);
        placeholderView.setVisibility(VISIBLE);
        expanded = false;
    }
}
