/*
 * One answer cell of a fill-in-the-blanks question: a FrameLayout around an inflated
 * TextInputLayout and RichEditText, styled as placeholder, focused, error, correct, incorrect or
 * submitted. configure or bind must run before input, because it assigns the edit text a fresh id,
 * stores the Blank and, through styleAsPlaceholder, attaches the focus listener and text watcher.
 * Focus, blur and typed edits are forwarded to an optional CellChangedListener. The graded flag,
 * set by the grading show methods and cleared by refreshFocusState, keeps focus changes from
 * overwriting grading styles.
 */
package com.belrelor.android.app.questions.ui.views.common.answer_section.fill_in_the_blanks;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.Blank;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.BlankType;
import com.belrelor.android.app.questions.ui.text_styles.RichEditText;

import unnamed.AttrRes;
import unnamed.DimenIds;
import unnamed.DrawableResources;
import unnamed.FeatureFlagService;
import unnamed.ForegroundServices;
import unnamed.KeyboardUtils;
import unnamed.LayoutIds;
import unnamed.AppViewIds;
import unnamed.SubmitEditorActionListener;
import unnamed.TextWatcherAdapter;
import unnamed.ThemeAttributeResolver;
import unnamed.ViewBackgroundUtils;
import unnamed.CellFormatter;

public class FillInTheBlanksCellV2 extends FrameLayout {
    private FeatureFlagService answerSource;
    private Blank blank;
    /**
     * Taken from the edit text's background in the constructor and reapplied by
     * styleAsPlaceholder; it stays null if there was no background, and passing null then clears
     * any filter.
     */
    private ColorFilter defaultColorFilter;
    /**
     * Captured before any styling so clearError can restore the colors that showError replaced.
     */
    private ColorStateList defaultTextColors;
    private final int paddingHorizontal;
    private final int paddingVertical;
    private final int paddingLeftIcon;
    private final int cellWidth;
    private final int marginRight;
    /**
     * True once a grading style is shown; while set, focus changes leave the background alone and
     * the keyboard is not forced open.
     */
    private boolean graded;

    private RichEditText inputEditText;
    private TextInputLayout inputLayout;
    private CellChangedListener cellChangedListener;

    private CellFormatter viewFactory;

    /**
     * The watcher currently attached, or null after detachTextWatcher.
     */
    private TextWatcher textWatcher;

    public FillInTheBlanksCellV2(final Context context, FeatureFlagService answerSource, CellFormatter viewFactory) {
        super(context, null);

        // Attaching to this view lets the findViewById calls below find the inflated input layout
        // and edit text.
        LayoutInflater.from(context).inflate(LayoutIds.fill_in_the_blanks_cell_v2, this, true);

        paddingHorizontal = getResources().getDimensionPixelSize(
                DimenIds.fitb_cell_padding_horizontal);

        paddingVertical = getResources().getDimensionPixelSize(
                DimenIds.fitb_cell_padding_vertical);

        paddingLeftIcon = getResources().getDimensionPixelSize(
                DimenIds.fitb_cell_padding_left_icon);

        cellWidth = getResources().getDimensionPixelSize(
                DimenIds.fitb_cell_width);

        marginRight = getResources().getDimensionPixelSize(
                DimenIds.fitb_cell_margin_right);

        this.answerSource = answerSource;
        this.viewFactory = viewFactory;
        inputLayout = findViewById(AppViewIds.fitb_cell_input_layout);
        inputEditText = findViewById(AppViewIds.fitb_cell_edit_text);

        defaultTextColors = inputEditText.getTextColors();

        if (inputEditText.getBackground() != null) {
            defaultColorFilter = inputEditText.getBackground().getColorFilter();
        }
        // Starts the cell with no end icon, no error and the captured text colors.
        clearError();
    }

    private void attachFocusListener() {
        inputEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Text is selected on every focus gain, graded or not, so typing replaces the
                // whole answer; the listener hears both focus and blur in any state.
                if (hasFocus) {
                    if (!graded) {
                        showFocused();
                        KeyboardUtils.forceShowKeyboard(getContext(), inputEditText);
                    }
                    inputEditText.setSelectAllOnFocus(true);
                    inputEditText.selectAll();
                    if (cellChangedListener != null) {
                        cellChangedListener.onCellFocused(FillInTheBlanksCellV2.this);
                    }
                } else {
                    if (cellChangedListener != null) {
                        cellChangedListener.onCellBlurred(FillInTheBlanksCellV2.this);
                    }
                    if (!graded) {
                        showPlaceholder();
                    }
                }
            }
        });
    }

    void attachTextWatcher() {
        textWatcher = new TextWatcherAdapter() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Passes the replaced length and the new length to the edit text before each
                // change.
                inputEditText.refreshSelectionState(count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only edits made while the edit text has focus are reported, so text changed
                // while unfocused raises no onCellTextChanged.
                if (inputEditText.isFocused() && cellChangedListener != null) {
                    cellChangedListener.onCellTextChanged(FillInTheBlanksCellV2.this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit the watcher sees, including edits that are not reported to
                // the listener.
                inputEditText.applyStylesBeforeCursor(s);
            }
        };

        inputEditText.addTextChangedListener(textWatcher);
    }

    private void resetPaddingAndIcon() {
        // The end padding uses paddingLeftIcon, the same value the icon states use, while
        // styleAsPlaceholder uses paddingHorizontal on both sides.
        inputEditText.setPaddingRelative(
                paddingHorizontal,
                paddingVertical,
                paddingLeftIcon,
                paddingVertical);

        inputLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);
    }

    private void styleAsPlaceholder() {
        Drawable answerPlaceholder = ForegroundServices.getDrawable(getContext(),
                DrawableResources.fitb_cell_answer_placeholder_bg);
        inputEditText.setBackground(answerPlaceholder);
        inputEditText.setPaddingRelative(
                paddingHorizontal,
                paddingVertical,
                paddingHorizontal,
                paddingVertical);

        // Fixes the cell at cellWidth wide with wrap-content height, and uses marginRight as both
        // the left and the right margin.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(cellWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(marginRight, 0, marginRight, 0);
        inputEditText.setLayoutParams(layoutParams);

        // getBackground is non-null here because the placeholder drawable was set just above.
        inputEditText.getBackground().setColorFilter(defaultColorFilter);

        int colorOnBackground = ThemeAttributeResolver.resolveThemeAttribute(getContext(),
                AttrRes.colorOnBackground);
        inputEditText.setTextColor(colorOnBackground);
        // Plain text input with the keyboard's suggestions turned off
        inputEditText.setRawInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // The listeners are attached only here, so a cell that has not been configured neither
        // forwards events nor reacts to focus.
        attachFocusListener();
        attachTextWatcher();
    }

    private void detachTextWatcher() {
        inputEditText.removeTextChangedListener(textWatcher);
        textWatcher = null;
    }

    /*
     * ANSWER ICON PROPERTIES
     */
    private void showCorrectIcon() {
        inputEditText.setPaddingRelative(
                paddingHorizontal,
                paddingVertical,
                paddingLeftIcon,
                paddingVertical);

        // Switches to a custom end icon; the null tint list then lets the drawable keep its own
        // colors.
        inputLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        inputLayout.setEndIconDrawable(DrawableResources.ic_correct_test);
        inputLayout.setEndIconTintList(null);
    }

    private void showIncorrectIcon() {
        inputEditText.setPaddingRelative(
                paddingHorizontal,
                paddingVertical,
                paddingLeftIcon,
                paddingVertical);

        inputLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        inputLayout.setEndIconDrawable(DrawableResources.ic_incorrect_test);
        inputLayout.setEndIconTintList(null);
    }

    private void showSubmittedIcon() {
        inputEditText.setPaddingRelative(
                paddingHorizontal,
                paddingVertical,
                paddingLeftIcon,
                paddingVertical);

        inputLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        inputLayout.setEndIconDrawable(DrawableResources.ic_submitted_fitb);
        inputLayout.setEndIconTintList(null);
    }

    /**
     * Clears graded so that later focus changes restyle the cell again, and picks the focused or
     * placeholder look from the current focus.
     */
    public void refreshFocusState() {
        graded = false;
        if (inputEditText.isFocused()) {
            showFocused();
        } else {
            showPlaceholder();
        }
    }

    public void disable() {
        // The watcher is off while the enabled state changes, and a new watcher is attached
        // afterwards.
        detachTextWatcher();
        inputEditText.setEnabled(false);
        attachTextWatcher();
    }

    @Override
    public int getBaseline() {
        // Adds this frame's top padding to the input layout's baseline, so a parent aligning
        // baselines lines up with the text inside the cell.
        return getPaddingTop() + inputLayout.getBaseline();
    }

    public Blank getBlank() {
        return blank;
    }

    public int getEditTextId() {
        return inputEditText.getId();
    }

    public RichEditText getInputEditText() {
        return inputEditText;
    }

    public String getText() {
        // With no blank yet, or any type other than WORD, the plain string is returned; WORD
        // blanks return the edit text's HTML form.
        if (blank == null || blank.getType() != BlankType.WORD) {
            return inputEditText.getText().toString();
        } else {
            return inputEditText.getTextHTML();
        }
    }

    public void enable() {
        detachTextWatcher();
        inputEditText.setEnabled(true);
        attachTextWatcher();
    }

    @Override
    public boolean isFocused() {
        return inputEditText.isFocused();
    }

    public void configure(Blank blank, float textSize) {
        // A generated id gives each cell's edit text its own id, which getEditTextId and
        // setNextFocusForwardId depend on to chain focus between cells.
        inputEditText.setId(View.generateViewId());
        inputEditText.setTextSize(textSize);
        this.blank = blank;

        styleAsPlaceholder();
    }

    /** The name the answer section binds a cell to its blank by. */
    public void bind(Blank blank, float textSize) {
        configure(blank, textSize);
    }

    public void appendText(String text) {
        // Goes through the editable, so the watcher sees it, but the listener hears it only if the
        // cell is focused.
        inputEditText.getEditableText().append(text);
    }

    public void clearError() {
        // Removes the end icon too, which is why the grading methods call clearError before they
        // set their icon.
        resetPaddingAndIcon();
        inputLayout.setError(null);
        inputEditText.setTextColor(defaultTextColors);
    }

    /**
     * Binds a formatting button: type 2 is subscript, type 3 is superscript
     */
    public void setFormatButton(int type, ImageView button) {
        switch (type) {
            case 2:
                inputEditText.setSubscriptButton(button);
                break;
            case 3:
                inputEditText.setSuperscriptButton(button);
                break;
            // Any other type is ignored and no button is bound.
            default:
        }
    }

    /**
     * Shows the error on the cell and colors its text with the error color
     */
    public void showError(CharSequence errorString) {
        // Only the error text and text color change; graded, the icon and the background stay as
        // they were.
        int colorError = ThemeAttributeResolver.resolveThemeAttribute(getContext(), AttrRes.colorError);
        inputLayout.setError(errorString);
        inputEditText.setTextColor(colorError);
    }

    public void setCellChangedListener(CellChangedListener cellChangedListener) {
        this.cellChangedListener = cellChangedListener;
    }

    @Override
    public void setNextFocusForwardId(int nextFocusForwardId) {
        inputEditText.setNextFocusForwardId(nextFocusForwardId);
    }

    /**
     * Sets the callback to be invoked when the user submits the question
     *
     * @param listener listener to be called on submit, may be null
     */
    public void setSubmitListener(SubmitEditorActionListener.OnSubmitListener listener) {
        // The IME action becomes SEND even when listener is null, and a null listener leaves any
        // earlier editor action listener in place.
        inputEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        if (listener != null) {
            inputEditText.setOnEditorActionListener(new SubmitEditorActionListener(listener));
        }
    }

    public void setText(String answer) {
        detachTextWatcher();
        // For WORD blanks the answer goes through viewFactory and the resulting view's text is
        // copied in; createView must return a TextView or the cast throws.
        if (blank != null && blank.getType() == BlankType.WORD) {
            TextView textView = (TextView) viewFactory.createView(getContext(), answer);
            inputEditText.setText(textView.getText());
        } else {
            inputEditText.setText(answer);
        }
        // Because the watcher is detached during setText, the new text raises no onCellTextChanged
        // and no applyStylesBeforeCursor.
        attachTextWatcher();
    }

    public void showCorrect() {
        graded = true;
        // clearError must run before the icon is set, since its resetPaddingAndIcon would
        // otherwise remove the icon again.
        clearError();
        showCorrectIcon();
        ViewBackgroundUtils.setBackground(inputEditText, DrawableResources.fitb_cell_answer_correct);
    }

    public void showFocused() {
        resetPaddingAndIcon();
        ViewBackgroundUtils.setBackground(inputEditText, DrawableResources.fitb_cell_answer_placeholder_bg_selected);
    }

    public void showIncorrect() {
        graded = true;
        clearError();
        showIncorrectIcon();
        ViewBackgroundUtils.setBackground(inputEditText, DrawableResources.fitb_cell_answer_incorrect);
    }

    /**
     * Unlike styleAsPlaceholder, this only resets padding, icon and background; it does not change
     * layout params or attach listeners.
     */
    public void showPlaceholder() {
        resetPaddingAndIcon();
        ViewBackgroundUtils.setBackground(inputEditText, DrawableResources.fitb_cell_answer_placeholder_bg);
    }

    /**
     * Marks the cell graded and shows the correct icon while keeping the unselected placeholder
     * background.
     */
    public void showCorrectIconPlaceholder() {
        graded = true;
        clearError();
        showCorrectIcon();
        ViewBackgroundUtils.setBackground(inputEditText, DrawableResources.fitb_cell_answer_placeholder_bg);
    }

    public void showSubmitted() {
        graded = true;
        clearError();
        showSubmittedIcon();
        ViewBackgroundUtils.setBackground(inputEditText, DrawableResources.fitb_cell_answer_submitted);
    }

    /**
     * Interface for fill in the blanks answer section
     * to know when some action has occurred on the cell
     */
    public interface CellChangedListener {
        void onCellFocused(FillInTheBlanksCellV2 cell);

        void onCellBlurred(FillInTheBlanksCellV2 cell);

        void onCellTextChanged(FillInTheBlanksCellV2 cell);
    }
}
