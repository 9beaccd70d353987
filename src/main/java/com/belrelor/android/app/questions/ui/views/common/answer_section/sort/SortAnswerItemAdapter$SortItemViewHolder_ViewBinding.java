/*
 * Fills a SortItemViewHolder's view fields and its correct and incorrect drawables from the row's
 * inflated view, and clears the view fields again in unbind. The constructor looks up each view by
 * id and its expected type, passing the field name along for the lookup's error text. unbind may
 * run only once, because the first call nulls target and any later call throws.
 */
package com.belrelor.android.app.questions.ui.views.common.answer_section.sort;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.belrelor.android.app.R;

import unnamed.ViewUtils;

public class SortAnswerItemAdapter$SortItemViewHolder_ViewBinding implements Unbinder {
    private SortAnswerItemAdapter.SortItemViewHolder target;

    public SortAnswerItemAdapter$SortItemViewHolder_ViewBinding(SortAnswerItemAdapter.SortItemViewHolder target,
            View view) {
        this.target = target;
        target.dragIndicator = ViewUtils.findRequiredView(view, R.id.img_drag_indicator, "field 'dragIndicator'");
        target.stateImageView = ViewUtils.findRequiredViewAsType(view, R.id.img_state_icon, "field 'stateImageView'",
                ImageView.class);
        target.itemContainer = ViewUtils.findRequiredViewAsType(view, R.id.container_txt_item, "field 'itemContainer'",
                ViewGroup.class);

        Context context = view.getContext();
        // The drawables are loaded through the view's own context, so they resolve against that
        // context's theme and resources.
        target.correctDrawable =
                ContextCompat.getDrawable(context, 2131165389);
        target.incorrectDrawable =
                ContextCompat.getDrawable(context, 2131165419);
    }

    @Override
    public void unbind() {
        SortAnswerItemAdapter.SortItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before the fields so that a second unbind fails the check above
        // instead of touching the holder again.
        this.target = null;

        target.dragIndicator = null;
        target.stateImageView = null;
        target.itemContainer = null;
    }
}
