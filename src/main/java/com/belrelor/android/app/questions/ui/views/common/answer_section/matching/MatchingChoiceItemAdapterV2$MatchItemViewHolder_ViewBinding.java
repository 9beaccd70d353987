/*
 * Connects a choice row's holder to its views. The constructor looks up the drag indicator, the
 * state icon and the text container in the row view, and fails if any of them is missing. It also
 * loads the two result drawables from the row's context. unbind() may run only once; it clears the
 * three view fields but leaves the drawables set.
 */
package com.belrelor.android.app.questions.ui.views.common.answer_section.matching;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.belrelor.android.app.R;

import unnamed.ViewUtils;

public class MatchingChoiceItemAdapterV2$MatchItemViewHolder_ViewBinding implements Unbinder {

  private MatchingChoiceItemAdapterV2.MatchItemViewHolder target;

  @UiThread
  public MatchingChoiceItemAdapterV2$MatchItemViewHolder_ViewBinding(
      MatchingChoiceItemAdapterV2.MatchItemViewHolder target, View source) {
    this.target = target;

    target.dragIndicator = ViewUtils.findRequiredView(source, R.id.img_drag_indicator, "field 'dragIndicator'");
    target.stateImageView = ViewUtils.findRequiredViewAsType(source, R.id.img_state_icon, "field 'stateImageView'", ImageView.class);
    target.itemContainer = ViewUtils.findRequiredViewAsType(source, R.id.container_txt_item, "field 'itemContainer'", ViewGroup.class);

    Context context = source.getContext();
    target.correctDrawable = ContextCompat.getDrawable(context, 2131165389);
    target.incorrectDrawable = ContextCompat.getDrawable(context, 2131165419);
  }

  @Override
  public void unbind() {
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    MatchingChoiceItemAdapterV2.MatchItemViewHolder target = this.target;
    // Clearing target before the fields is what makes a second unbind() hit the check above and
    // throw.
    this.target = null;

    target.dragIndicator = null;
    target.stateImageView = null;
    target.itemContainer = null;
  }
}
