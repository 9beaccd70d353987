package com.belrelor.android.app.ui.activities.notifications;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrelor.android.app.R;

import java.util.List;

/**
 * @see THNPSActivity Wrapper of a list view displayed to users on the NPS dialog.
 */
public class NPSQuestionView extends LinearLayout {

    private NPSChoiceAdapter adapter;

    @BindView(R.id.nps_question_title)
    protected TextView questionTitle;
    @BindView(R.id.nps_choices)
    protected ListView listView;

    private ChoiceListener choiceListener;

    /**
     * -1 means no height has been recorded yet, so the first layout always reports a height to the
     * adapter.
     */
    private int lastListHeight = -1;

    private ViewTreeObserver.OnGlobalLayoutListener listLayoutListener;

    public interface ChoiceListener {
        void onChoiceSelected(String choice);
    }

    public NPSQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LinearLayout.inflate(getContext(), R.layout.view_nps_question, this);

        ButterKnife.bind(this);

        adapter = new NPSChoiceAdapter(context);

        listView = (ListView) findViewById(R.id.nps_choices);
        listView.setAdapter(adapter.getAdapter());
        listView.setOnItemClickListener(new ItemClickListener());

        observeListLayout();
    }

    /**
     * Checks if the height of the list has changed, and if so will relayout the buttons,
     * and un-hook the layout change listener.
     */
    private void observeListLayout() {
        if (listLayoutListener != null) {
            listView.getViewTreeObserver().removeGlobalOnLayoutListener(listLayoutListener);
        }
        listLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int currentHeight = listView.getHeight();

                // The listener stays attached through layouts that keep the same height. It
                // detaches after reporting a new height. Resetting lastListHeight to -1 makes the
                // next height count as new.
                if (lastListHeight != currentHeight) {
                    lastListHeight = currentHeight;
                    adapter.setListHeight(listView.getHeight());
                    listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    listLayoutListener = null;
                }
            }
        };
        listView.getViewTreeObserver().addOnGlobalLayoutListener(listLayoutListener);
    }

    /**
     * On a configuration change the list layout is observed again so the choices are laid out again.
     */
    public void relayout() {
        // Replaces any pending listener with a fresh one, which removes itself once it sees a height change.
        observeListLayout();
    }

    public void setChoiceListener(ChoiceListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    public void setChoices(List<String> choices) {
        adapter.setChoices(choices);

        // Reset the height check, we have a new list now
        lastListHeight = -1;

        observeListLayout();
    }

    public void setQuestion(String question) {
        questionTitle.setText(question);
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            if (choiceListener != null) {
                // The adapter items are the String choices given to setChoices.
                String choiceText = (String) adapter.getAdapter().getItem(position);
                choiceListener.onChoiceSelected(choiceText);
            }
        }
    }
}
