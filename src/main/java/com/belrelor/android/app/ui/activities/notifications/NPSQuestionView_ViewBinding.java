/*
 * Binds NPSQuestionView's title and choice-list fields to views found under the source view, and
 * clears both fields again on unbind.
 */
package com.belrelor.android.app.ui.activities.notifications;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belrelor.android.app.R;

import unnamed.ViewBindingUtils;

public class NPSQuestionView_ViewBinding implements Unbinder {
  private NPSQuestionView target;

  public NPSQuestionView_ViewBinding(NPSQuestionView target, View source) {
    this.target = target;

    target.questionTitle = ViewBindingUtils.findRequiredViewAsType(source, R.id.nps_question_title, "field 'questionTitle'", TextView.class);
    target.listView = ViewBindingUtils.findRequiredViewAsType(source, R.id.nps_choices, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    NPSQuestionView target = this.target;
    // Nulling target below makes a second unbind call fail here rather than silently do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionTitle = null;
    target.listView = null;
  }
}
