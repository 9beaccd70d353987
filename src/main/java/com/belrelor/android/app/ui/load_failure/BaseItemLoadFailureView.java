package com.belrelor.android.app.ui.load_failure;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.LayoutIds;
import unnamed.AppViewIds;
import unnamed.RetryClickListener;

/**
 * LinearLayout view displayed for when an item fails to load.
 */
public abstract class BaseItemLoadFailureView extends LinearLayout {
    private Button retryButton;
    private TextView errorMessageView;
    private RetryClickListener retryListener;

    public BaseItemLoadFailureView(Context context) {
        super(context);
        this.initView(context);
    }

    public BaseItemLoadFailureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseItemLoadFailureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Initialize this view
     *
     * @param context An instance of Context
     */
    private void initView(Context context) {
        // The layout is inflated into this LinearLayout, so the orientation and centering set here
        // apply to its children.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutIds.view_question_load_failure, this, true);
        retryButton = findViewById(AppViewIds.question_load_failure_view_retry_button);
        errorMessageView = findViewById(AppViewIds.question_load_failure_view_label);
        // This is called from the constructor, before subclass fields are initialized.
        // getErrorStringRes must return a fixed id and must not read subclass state.
        errorMessageView.setText(getErrorStringRes());
    }

    /**
     * Lets subclasses change the message after construction.
     */
    protected TextView getErrorMessageView() {
        return errorMessageView;
    }

    /**
     * Set a retry button click listener for this view
     *
     * @param retryListener An instance of RetryClickListener
     */
    public void setRetryButtonClickListener(RetryClickListener retryListener) {
        this.retryListener = retryListener;
        // Passing null removes the click handler entirely. Otherwise the field is read again at
        // click time, so a later listener replaces the earlier one.
        retryButton.setOnClickListener(retryListener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BaseItemLoadFailureView.this.retryListener != null) {
                    BaseItemLoadFailureView.this.retryListener.onRetryClicked();
                }
            }
        });
    }

    /**
     * Set the visibility of the retry button in this view
     *
     * @param visibility The desired visibility of the retry button
     */
    public void setRetryButtonVisibility(int visibility) {
        // Takes a View visibility constant: VISIBLE, INVISIBLE or GONE.
        retryButton.setVisibility(visibility);
    }

    /**
     * Used to show a message for the failure
     * @return the string res id for the information about the failure
     */
    protected abstract int getErrorStringRes();
}
