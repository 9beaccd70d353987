/*
 * Connects a premise row's holder to its single text container view, and fails at construction if
 * the row has no such view. unbind() clears that field and the stored target, so a second call
 * throws IllegalStateException.
 */
package com.belrelor.android.app.questions.ui.views.common.answer_section.matching;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.belrelor.android.app.R;

import unnamed.ViewUtils;

public class MatchingPremiseItemAdapter$MatchItemViewHolder_ViewBinding implements Unbinder {

  private MatchingPremiseItemAdapter.MatchItemViewHolder target;

  @UiThread
  public MatchingPremiseItemAdapter$MatchItemViewHolder_ViewBinding(
      MatchingPremiseItemAdapter.MatchItemViewHolder target, View source) {
    this.target = target;

    target.itemContainer = ViewUtils.findRequiredViewAsType(source, R.id.container_txt_item, "field 'itemContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    MatchingPremiseItemAdapter.MatchItemViewHolder target = this.target;
    // Setting target to null first is what lets the check above catch a repeated unbind.
    this.target = null;

    target.itemContainer = null;
  }
}
