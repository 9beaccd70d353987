/*
 * Keeps bold, italic, subscript and superscript as spans on the field's Editable, driven by up to
 * four toggle ImageViews attached through the setters. A button click flips its selected state,
 * updates accessibility text, sends a metric when a MetricManager is present, and re-spans the
 * current selection through applyFormatting. While typing, applyStylesBeforeCursor treats the
 * character just before the cursor as new and extends, creates or splits spans around it according
 * to the buttons' states. onSelectionChanged works the other way, setting each button's state from
 * the spans at the cursor or selection. getTextHTML turns the styled text into HTML with strong/em
 * tags.
 */
package com.belrelor.android.app.questions.ui.text_styles;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.network.logged_in.LoggedInComponent;
import com.belrelor.android.app.util.metrics.MetricEvent;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.Arrays;

import unnamed.AccessibilityUtils;
import unnamed.HtmlElementTransformer;
import unnamed.HtmlParser;
import unnamed.HtmlSerializer;
import unnamed.LoggedInComponentGuard;
import unnamed.MathHtmlStripper;
import unnamed.MetricManager;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class RichEditText extends TextInputEditText {

    /**
     * Package-visible so RichEditTextBinder can assign it from outside; it stays null when
     * injection is skipped, so every track call checks it first.
     */
    MetricManager metrics;

    /**
     * Each button's selected flag is the "style is on" state read by applyFormatting and
     * applyStylesBeforeCursor; all four stay null until their setter runs, and every use
     * null-checks them, so any subset may be attached.
     */
    private ImageView boldButton;
    private ImageView italicsButton;
    private ImageView subscriptButton;
    private ImageView superscriptButton;

    /**
     * All three constructors request dependencies right after the superclass is built, so metrics
     * is available before any button is clicked.
     */
    public RichEditText(Context context, AttributeSet attributes, int defStyleRes) {
        super(context, attributes, defStyleRes);
        injectComponent(context);
    }

    public RichEditText(Context context, AttributeSet attributes) {
        super(context, attributes);
        injectComponent(context);
    }

    public RichEditText(Context context) {
        super(context);
        injectComponent(context);
    }

    /**
     * Installs a delegate that gives screen readers toggledAction as the role description and
     * untoggledAction as the click label; the strings are captured once when the delegate is
     * created.
     */
    private void setButtonAccessibility(View button, String toggledAction, String untoggledAction){
        ViewCompat.setAccessibilityDelegate(button, new androidx.core.view.AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setRoleDescription(toggledAction);
                info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, untoggledAction));
            }
        });
    }

    /**
     * Handles one StyleSpan style for the character at cursorPosition - 1, where targetSpan is the
     * span of that style already covering it, or null. Button on with no span adds a one-character
     * span that, being EXCLUSIVE_INCLUSIVE, grows as more text is typed at its end. Button off
     * with a span splits the span around the character: span 2..8, cursor 5 becomes 2..4 and 5..8,
     * leaving index 4 plain. Other combinations, or a null button, change nothing.
     */
    private void applyStyleSpan(int style, ImageView button, StyleSpan targetSpan, Editable ed, int cursorPosition){
        if (button != null) {
            if(button.isSelected()&&targetSpan==null){
                //Span does not exist, selected
                ed.setSpan(new StyleSpan(style), cursorPosition - 1, cursorPosition,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            else if(!button.isSelected() && targetSpan != null){
                //Span exists, selection is off
                int beginSpanIndex = ed.getSpanStart(targetSpan);
                int endSpanIndex = ed.getSpanEnd(targetSpan);

                ed.removeSpan(targetSpan);
                // Rebuilds the part before the typed character; when the old span began exactly at
                // that character this piece has zero length.
                if(beginSpanIndex <= cursorPosition - 1){
                    ed.setSpan(new StyleSpan(style), beginSpanIndex, cursorPosition - 1,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                // Rebuilds the part after the cursor only if the old span reached past it.
                if(endSpanIndex > cursorPosition){
                    ed.setSpan(new StyleSpan(style), cursorPosition, endSpanIndex,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
        }
    }

    /**
     * Same on/off rules as applyStyleSpan, but switching on first merges with a subscript span on
     * the preceding character so a typed run forms one span. A third branch covers typing the very
     * first character with subscript off.
     */
    private void applySubscriptSpan(ImageView button, SubscriptSpan targetSpan, Editable ed, int cursorPosition){
        if (button != null) {
            if(button.isSelected()&&targetSpan==null){
                //span does not exist, selected, find start of subscript span if exists
                int subscriptStart = cursorPosition - 1;
                SubscriptSpan previousSpan = null;
                // Needs a character before the typed one; example: subscript 3..5, typing at index
                // 5 gives cursor 6, getSpans(4, 5) finds it, and it is replaced by 3..6.
                if(subscriptStart > 0){
                    CharacterStyle[] spans = getText().getSpans((cursorPosition - 2), cursorPosition - 1, CharacterStyle.class);
                    for (CharacterStyle span : spans)
                    {
                        // Check if the Span is a subscriptSpan
                        if (span instanceof SubscriptSpan) {
                            previousSpan = (SubscriptSpan) span;
                            break;
                        }
                    }
                }
                // Removing and re-adding is how the span is widened, since setSpan with a new
                // object is used rather than moving the old one.
                if(previousSpan!=null){
                    //previous span was found, extend span and replace one before
                    int startIndex = ed.getSpanStart(previousSpan);
                    ed.removeSpan(previousSpan);
                    ed.setSpan(new SubscriptSpan(), startIndex, cursorPosition, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                else{
                    // new subscriptSpan is needed; apply style
                    ed.setSpan(new SubscriptSpan(), subscriptStart, cursorPosition, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            else if(!button.isSelected() && targetSpan != null){
                //Span exists, selection is off
                int beginSpanIndex = ed.getSpanStart(targetSpan);
                int endSpanIndex = ed.getSpanEnd(targetSpan);

                ed.removeSpan(targetSpan);
                if(beginSpanIndex <= cursorPosition - 1){
                    ed.setSpan(new SubscriptSpan(), beginSpanIndex, cursorPosition - 1,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                if(endSpanIndex > cursorPosition){
                    ed.setSpan(new SubscriptSpan(), cursorPosition, endSpanIndex,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            else if(!button.isSelected() && targetSpan == null && cursorPosition - 1 == 0){
                int subscriptEnd = cursorPosition + 1;

                //Check right of cursor for beginnings of subscriptSpan
                SubscriptSpan previousSpan = null;
                CharacterStyle[] spans = getText().getSpans(cursorPosition, subscriptEnd, CharacterStyle.class);

                for (CharacterStyle span : spans)
                {
                    // Check if the Span is a subscriptSpan
                    if (span instanceof SubscriptSpan) {
                        previousSpan = (SubscriptSpan) span;
                        break;
                    }
                }

                if(previousSpan!=null){
                    //previous span was found, extend span
                    int endIndex = ed.getSpanEnd(previousSpan);
                    ed.removeSpan(previousSpan);
                    ed.setSpan(new SubscriptSpan(), 0, endIndex,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
        }
    }

    /**
     * Mirror of applySubscriptSpan for SuperscriptSpan, with the same branches, offsets and
     * merging rules.
     */
    private void applySuperscriptSpan(ImageView button, SuperscriptSpan targetSpan, Editable ed, int cursorPosition){
        if (button != null) {
            if(button.isSelected()&&targetSpan==null){
                //span does not exist, selected, find start of superscript span if exists
                int superscriptStart = cursorPosition - 1;
                SuperscriptSpan previousSpan = null;
                // Same look-back as for subscript: with cursor 6 it inspects index 4, and a
                // superscript span found there is widened to end at the cursor.
                if(superscriptStart > 0){
                    CharacterStyle[] spans = getText().getSpans((cursorPosition - 2), cursorPosition - 1, CharacterStyle.class);
                    for (CharacterStyle span : spans)
                    {
                        // Check if the Span is a superscriptSpan
                        if (span instanceof SuperscriptSpan) {
                            previousSpan = (SuperscriptSpan) span;
                            break;

                        }
                    }
                }
                if(previousSpan!=null){
                    //previous span was found, extend span
                    int startIndex = ed.getSpanStart(previousSpan);
                    ed.removeSpan(previousSpan);
                    ed.setSpan(new SuperscriptSpan(), startIndex, cursorPosition, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                else{
                    // new superscript span is needed, apply style
                    ed.setSpan(new SuperscriptSpan(), superscriptStart, cursorPosition, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            else if(!button.isSelected() && targetSpan != null){
                //Span exists, selection is off
                int beginSpanIndex = ed.getSpanStart(targetSpan);
                int endSpanIndex = ed.getSpanEnd(targetSpan);

                ed.removeSpan(targetSpan);
                if(beginSpanIndex <= cursorPosition - 1){
                    ed.setSpan(new SuperscriptSpan(), beginSpanIndex, cursorPosition - 1,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                if(endSpanIndex > cursorPosition){
                    ed.setSpan(new SuperscriptSpan(), cursorPosition, endSpanIndex,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            else if(!button.isSelected() && targetSpan == null && cursorPosition - 1 == 0){
                // subscriptEnd bounds a one-character look-ahead window here, used for superscript
                // spans.
                int subscriptEnd = cursorPosition + 1;

                //Check right of cursor for beginnings of superscriptSpan
                SuperscriptSpan previousSpan = null;
                CharacterStyle[] spans = getText().getSpans(cursorPosition, subscriptEnd, CharacterStyle.class);

                for (CharacterStyle span : spans)
                {
                    // Check if the Span is a superscriptSpan
                    if (span instanceof SuperscriptSpan) {
                        previousSpan = (SuperscriptSpan) span;
                        break;
                    }
                }

                if(previousSpan!=null){
                    //previous span was found, extend span
                    int endIndex = ed.getSpanEnd(previousSpan);
                    ed.removeSpan(previousSpan);
                    ed.setSpan(new SuperscriptSpan(),0, endIndex,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
        }
    }

    /**
     * Skips injection in the layout editor; without a logged-in component it calls the guard and
     * returns, leaving metrics unassigned.
     */
    private void injectComponent(Context context) {
        // No injection in the layout editor
        if (isInEditMode()) return;

        LoggedInComponent component = THApplication.getAppComponent().getNavigator();
        if (component == null) {
            LoggedInComponentGuard.assertLoggedInComponent();
            return;
        }
        component.injectRichEditText(this);
    }

    /**
     * State is flipped first so the announcement, the "Unselect"/"Select" label, the metric's
     * is_enabled value and applyFormatting all see the new state.
     */
    private void onBoldToggled(View view){
        view.setSelected(!view.isSelected());
        if(!view.isSelected()){
            // Only turning a style off is announced.
            view.announceForAccessibility("Bold Unselected");
        }
        AccessibilityUtils.setClickLabelAndRole(view, view.isSelected() ? "Unselect" : "Select", "Button");
        if (metrics != null) metrics.getTracker().track(
                MetricEvent.FormattingKeyboardToggle,
                new BoldMetricsParams(this, view),
                null,
                null
        );
        // The second argument is the new state: true adds the style to the selection, false
        // removes it.
        applyFormatting(0, view.isSelected());
    }

    private void onItalicsToggled(View view){
        view.setSelected(!view.isSelected());
        if(!view.isSelected()){
            view.announceForAccessibility("Italics Unselected");
        }
        AccessibilityUtils.setClickLabelAndRole(view, view.isSelected() ? "Unselect" : "Select", "Button");
        if (metrics != null) metrics.getTracker().track(
                MetricEvent.FormattingKeyboardToggle,
                new ItalicsMetricsParams(this, view),
                null,
                null
        );
        applyFormatting(1, view.isSelected());
    }

    /**
     * Turning subscript on or off first clears a selected superscript button so both never read as
     * on; only that button's state and label change, and superscript spans already in the text are
     * left alone.
     */
    private void onSubscriptToggled(View view){
        if (superscriptButton!= null && superscriptButton.isSelected()) {
            superscriptButton.setSelected(false);
            AccessibilityUtils.setClickLabelAndRole(superscriptButton, superscriptButton.isSelected() ? "Unselect" : "Select", "Button");
        }
        view.setSelected(!view.isSelected());
        if(!view.isSelected()){
            view.announceForAccessibility("Subscript Unselected");
        }
        AccessibilityUtils.setClickLabelAndRole(view, view.isSelected() ? "Unselect" : "Select", "Button");
        if (metrics != null) metrics.getTracker().track(
                MetricEvent.FormattingKeyboardToggle,
                new SubscriptMetricsParams(this, view),
                null,
                null
        );
        applyFormatting(2, view.isSelected());
    }

    private void onSuperscriptToggled(View view){
        // Same exclusivity as onSubscriptToggled, with the roles swapped.
        if (subscriptButton != null && subscriptButton.isSelected()) {
            subscriptButton.setSelected(false);
            AccessibilityUtils.setClickLabelAndRole(subscriptButton, subscriptButton.isSelected() ? "Unselect" : "Select", "Button");
        }
        view.setSelected(!view.isSelected());
        if(!view.isSelected()){
            view.announceForAccessibility("Superscript Unselected");
        }
        AccessibilityUtils.setClickLabelAndRole(view, view.isSelected() ? "Unselect" : "Select", "Button");
        if (metrics != null) metrics.getTracker().track(
                MetricEvent.FormattingKeyboardToggle,
                new SuperscriptMetricsParams(this, view),
                null,
                null
        );
        applyFormatting(3, view.isSelected());
    }

    // format: 0 bold, 1 italics, 2 subscript, 3 superscript
    private void applyFormatting(int format, boolean isSelected){
        int selectionStart = this.getSelectionStart();
        int selectionEnd = this.getSelectionEnd();

        // We don't care which is start vs end when finding and removing existing spans
        if (selectionStart > selectionEnd) {
            int temp = selectionEnd;
            selectionEnd = selectionStart;
            selectionStart = temp;
        }
        // A collapsed selection reaches neither branch, so existing spans are untouched.
        if (selectionStart < selectionEnd) {
            Editable text = this.getText();
            StyleSpan[] existingBoldSpans, existingItalicSpans;
            SuperscriptSpan[] existingSuperscript;
            SubscriptSpan[] existingSubscript;
            int existingSpanStart;
            int existingSpanEnd;
            switch(format){
                case 0:
                    // Remove overlapping spans
                    existingBoldSpans = text.getSpans(selectionStart, selectionEnd, StyleSpan.class);
                    for (int i = 0; i < existingBoldSpans.length; i++) {
                        // Bold and italic share StyleSpan, so spans of any other style,
                        // BOLD_ITALIC included, are skipped and kept intact.
                        if (existingBoldSpans[i].getStyle() != Typeface.BOLD) continue;
                        existingSpanStart = this.getText().getSpanStart(existingBoldSpans[i]);
                        existingSpanEnd = this.getText().getSpanEnd(existingBoldSpans[i]);
                        text.removeSpan(existingBoldSpans[i]);
                        // An exact match needs no leftover pieces; if the style is on it is
                        // re-added over the same range just below.
                        if (existingSpanStart == selectionStart && existingSpanEnd == selectionEnd) {
                            // previous span overlapped perfectly, no need to reapply
                            continue;
                        }

                        // Reapply overlapping spans that sticks out of current span
                        if(existingSpanEnd > selectionEnd){
                            text.setSpan(new StyleSpan(Typeface.BOLD), selectionEnd, existingSpanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        if(existingSpanStart < selectionStart){
                            text.setSpan(new StyleSpan(Typeface.BOLD), existingSpanStart, selectionStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                    // add BOLD span if it should
                    if (isSelected) {
                        text.setSpan(new StyleSpan(Typeface.BOLD), selectionStart, selectionEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    // Restore the selection
                    setSelection(selectionStart, selectionEnd);
                    break;

                case 1:
                    existingItalicSpans = text.getSpans(selectionStart, selectionEnd, StyleSpan.class);
                    for (int i = 0; i < existingItalicSpans.length; i++) {
                        // Only plain ITALIC spans are split; BOLD and BOLD_ITALIC spans pass
                        // through unchanged.
                        if (existingItalicSpans[i].getStyle() != Typeface.ITALIC) continue;
                        existingSpanStart = this.getText().getSpanStart(existingItalicSpans[i]);
                        existingSpanEnd = this.getText().getSpanEnd(existingItalicSpans[i]);
                        text.removeSpan(existingItalicSpans[i]);
                        if (existingSpanStart == selectionStart && existingSpanEnd == selectionEnd) {
                            // previous span overlapped perfectly, no need to reapply
                            continue;
                        }
                        // Reapply overlapping spans that sticks out of current span
                        if(existingSpanEnd > selectionEnd){
                            text.setSpan(new StyleSpan(Typeface.ITALIC), selectionEnd, existingSpanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        if(existingSpanStart < selectionStart){
                            text.setSpan(new StyleSpan(Typeface.ITALIC), existingSpanStart, selectionStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                    // add Italics span if it should
                    if (isSelected) {
                        text.setSpan(new StyleSpan(Typeface.ITALIC), selectionStart, selectionEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    setSelection(selectionStart, selectionEnd);
                    break;

                case 2:
                    // Subscript spans carry no style value, so every SubscriptSpan overlapping the
                    // selection is split; superscript spans are not touched here.
                    existingSubscript = text.getSpans(selectionStart, selectionEnd, SubscriptSpan.class);
                    for (int i = 0; i < existingSubscript.length; i++) {
                        existingSpanStart = this.getText().getSpanStart(existingSubscript[i]);
                        existingSpanEnd = this.getText().getSpanEnd(existingSubscript[i]);
                        text.removeSpan(existingSubscript[i]);
                        if (existingSpanStart == selectionStart && existingSpanEnd == selectionEnd) {
                            // previous span overlapped perfectly, no need to reapply
                            continue;
                        }
                        // Reapply overlapping spans that sticks out of current span
                        if(existingSpanEnd > selectionEnd){
                            text.setSpan(new SubscriptSpan(), selectionEnd, existingSpanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        if(existingSpanStart < selectionStart){
                            text.setSpan(new SubscriptSpan(), existingSpanStart, selectionStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                    // add subscript span if it should
                    if (isSelected) {
                        text.setSpan(new SubscriptSpan(), selectionStart, selectionEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    setSelection(selectionStart, selectionEnd);
                    break;

                case 3:
                    // Same splitting for SuperscriptSpan; subscript spans in the range stay as
                    // they are.
                    existingSuperscript = text.getSpans(selectionStart, selectionEnd, SuperscriptSpan.class);
                    for (int i = 0; i < existingSuperscript.length; i++) {
                        existingSpanStart = this.getText().getSpanStart(existingSuperscript[i]);
                        existingSpanEnd = this.getText().getSpanEnd(existingSuperscript[i]);
                        text.removeSpan(existingSuperscript[i]);
                        if (existingSpanStart == selectionStart && existingSpanEnd == selectionEnd) {
                            // previous span overlapped perfectly, no need to reapply
                            continue;
                        }
                        // Reapply overlapping spans that sticks out of current span
                        if(existingSpanEnd > selectionEnd){
                            text.setSpan(new SuperscriptSpan(), selectionEnd, existingSpanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        if(existingSpanStart < selectionStart){
                            text.setSpan(new SuperscriptSpan(), existingSpanStart, selectionStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                    // add superscript span if it should
                    if (isSelected) {
                        text.setSpan(new SuperscriptSpan(), selectionStart, selectionEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    setSelection(selectionStart, selectionEnd);
                    break;
            }
        }
    }

    /**
     * Returns null when the field has no text. Otherwise serializes spans with HtmlSerializer
     * (flag 0), renames exact <b>/<i> tags and their closing tags to strong/em, runs
     * MathHtmlStripper, then parses the result and strips dir attributes and ids from every
     * paragraph, returning the body's inner HTML.
     */
    public String getTextHTML() {
        if(getText() != null){
            String formatedHTML = HtmlSerializer.toHtml(getText(), 0);
            // Plain string replacement, so only tags written exactly as <b> and <i> without
            // attributes are renamed.
            formatedHTML = formatedHTML.replace("<b>", "<strong>").replace("</b>", "</strong>");
            formatedHTML = formatedHTML.replace("<i>", "<em>").replace("</i>","</em>");
            formatedHTML = MathHtmlStripper.strip(formatedHTML);

            // An empty string skips parsing and is returned as is.
            if (!formatedHTML.isEmpty()) {
                Document doc = HtmlParser.parse(formatedHTML);
                for (Element p : doc.select("p")) {
                    HtmlElementTransformer.removeDirAttributes(p);
                    HtmlElementTransformer.removeParagraphIds(p);
                }
                formatedHTML = doc.body().html();
            }
            return formatedHTML;
        }
        else{
            return null;
        }
    }

    /**
     * Public entry for outside code that passes the edited text after input. It gathers the spans
     * covering the character just before the cursor and hands each kind to its apply method, so
     * the new character follows the buttons' states. A missing selection (-1) is clamped to 0, and
     * a cursor at 0 does nothing.
     */
    public void applyStylesBeforeCursor(Editable ed){
        int cursorPosition = Selection.getSelectionStart(getText());
        if(cursorPosition < 0) cursorPosition = 0;

        if(cursorPosition > 0){
            StyleSpan boldSpan = null;
            StyleSpan italicsSpan = null;
            SuperscriptSpan superscriptSpan = null;
            SubscriptSpan subscriptSpan = null;

            // Spans touching the one-character range [cursor-1, cursor]; if several of one kind
            // match, the last one seen is used.
            CharacterStyle[] spans = ed.getSpans(cursorPosition - 1, cursorPosition,  CharacterStyle.class);
            for(CharacterStyle span : spans){
                if (span instanceof StyleSpan) {
                    if (((StyleSpan) span).getStyle() == Typeface.BOLD) {
                        // indexOf on the same array returns this very span, so the lookup yields
                        // the loop variable; BOLD_ITALIC spans match neither branch and are
                        // ignored.
                        boldSpan = (StyleSpan) spans[Arrays.asList(spans).indexOf(span)];
                    } else if (((StyleSpan) spans[Arrays.asList(spans).indexOf(span)]).getStyle() == Typeface.ITALIC) {
                        italicsSpan = (StyleSpan) spans[Arrays.asList(spans).indexOf(span)];
                    }
                } else if (span instanceof SubscriptSpan) {
                    subscriptSpan = (SubscriptSpan) span;
                } else if (span instanceof SuperscriptSpan) {
                    superscriptSpan = (SuperscriptSpan) span;
                }
            }

            // Order is fixed but independent: each call reads only its own button and span, though
            // each may add or remove spans in ed.
            applyStyleSpan(Typeface.BOLD, boldButton, boldSpan, ed, cursorPosition);
            applyStyleSpan(Typeface.ITALIC, italicsButton, italicsSpan, ed, cursorPosition);
            applySubscriptSpan(subscriptButton, subscriptSpan, ed, cursorPosition);
            applySuperscriptSpan(superscriptButton, superscriptSpan, ed, cursorPosition);
        }
    }

    /**
     * Acts only for a reversed range (selEnd < selStart): it re-runs onSelectionChanged as a
     * collapsed cursor one before the current one. Example: cursor 5 calls onSelectionChanged(4,
     * 4), so the buttons reflect the spans on index 3; cursor 1 gives (0, 0) and turns all buttons
     * off.
     */
    public void refreshSelectionState(int selStart, int selEnd){
        if (selEnd < selStart){
            int cursorPosition = Selection.getSelectionStart(getText());
            onSelectionChanged(cursorPosition - 1, cursorPosition - 1);
        }
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        boolean boldStatus = false;
        boolean italicsStatus = false;
        boolean superscriptStatus = false;
        boolean subscriptStatus = false;

        // Collapsed cursor: use the styles of the character before it
        if(selStart>0&&selStart==selEnd){
            // Any span touching the previous character counts; BOLD_ITALIC turns on both bold and
            // italics.
            CharacterStyle[] spans = getText().getSpans(selStart - 1, selStart,  CharacterStyle.class);
            for(CharacterStyle span : spans){
                if (span instanceof StyleSpan ) {
                    if(((StyleSpan)span).getStyle() == Typeface.BOLD){
                        boldStatus = true;
                    } else if (((StyleSpan) spans[Arrays.asList(spans).indexOf(span)]).getStyle() == Typeface.ITALIC) {
                        italicsStatus = true;
                    } else if(((StyleSpan)spans[Arrays.asList(spans).indexOf(span)]).getStyle() == Typeface.BOLD_ITALIC){
                        boldStatus = true;
                        italicsStatus = true;
                    }
                } else if (span instanceof SubscriptSpan) {
                    subscriptStatus = true;
                } else if (span instanceof SuperscriptSpan) {
                    superscriptStatus = true;
                }
            }
        }
        else if (selStart == 0 && selEnd == 0) {
            boldStatus = false;
            italicsStatus = false;
            superscriptStatus = false;
            subscriptStatus = false;
        }
        else {
            // Example: bold spans 2..5 and 5..9 with selection 3..8; neither covers 3..8 alone, so
            // bold stays off even though every character is bold.
            int selectionStart = selStart;
            int selectionEnd = selEnd;
            CharacterStyle[] spans = getText().getSpans(selectionStart,selectionEnd,  CharacterStyle.class);

            for(CharacterStyle span : spans){
                if (span instanceof StyleSpan) {
                    if(((StyleSpan)span).getStyle() == Typeface.BOLD){
                        if(getText().getSpanStart(spans[Arrays.asList(spans).indexOf(span)]) <= selectionStart
                                && getText().getSpanEnd(spans[Arrays.asList(spans).indexOf(span)]) >= selectionEnd){
                            boldStatus = true;
                        }
                    } else if (((StyleSpan) spans[Arrays.asList(spans).indexOf(span)]).getStyle() == Typeface.ITALIC) {
                        if(getText().getSpanStart(spans[Arrays.asList(spans).indexOf(span)]) <= selectionStart
                                && getText().getSpanEnd(spans[Arrays.asList(spans).indexOf(span)]) >= selectionEnd){
                            italicsStatus = true;
                        }
                    } else if(((StyleSpan)spans[Arrays.asList(spans).indexOf(span)]).getStyle() == Typeface.BOLD_ITALIC){
                        if(getText().getSpanStart(spans[Arrays.asList(spans).indexOf(span)]) <= selectionStart
                                && getText().getSpanEnd(spans[Arrays.asList(spans).indexOf(span)]) >= selectionEnd){
                            boldStatus = true;
                            italicsStatus = true;
                        }
                    }
                } else if (span instanceof SubscriptSpan) {
                    if(getText().getSpanStart(spans[Arrays.asList(spans).indexOf(span)]) <= selectionStart
                            && getText().getSpanEnd(spans[Arrays.asList(spans).indexOf(span)]) >= selectionEnd){
                        subscriptStatus = true;
                    }
                } else if (span instanceof SuperscriptSpan) {
                    if(getText().getSpanStart(spans[Arrays.asList(spans).indexOf(span)]) <= selectionStart
                            && getText().getSpanEnd(spans[Arrays.asList(spans).indexOf(span)]) >= selectionEnd){
                        superscriptStatus = true;
                    }
                }
            }
        }
        // setSelected changes only the visual state; no click fires, so no metric or span change
        // follows.
        if (boldButton != null) boldButton.setSelected(boldStatus);
        if (italicsButton != null) italicsButton.setSelected(italicsStatus);
        if (subscriptButton != null) subscriptButton.setSelected(subscriptStatus);
        if (superscriptButton != null) superscriptButton.setSelected(superscriptStatus);
    }

    /**
     * Stores the button, gives it the initial "Select"/"Button" accessibility text and routes
     * clicks to onBoldToggled; the button must be non-null because its listener is set directly.
     */
    public void setBoldButton(ImageView button){
        boldButton = button;
        AccessibilityUtils.setClickLabelAndRole(boldButton, "Select", "Button");
        boldButton.setOnClickListener(this::onBoldToggled);
    }

    /**
     * Same wiring as setBoldButton, routing clicks to onItalicsToggled.
     */
    public void setItalicsButton(ImageView button){
        italicsButton = button;
        AccessibilityUtils.setClickLabelAndRole(italicsButton, "Select", "Button");
        italicsButton.setOnClickListener(this::onItalicsToggled);
    }

    /**
     * Same wiring as setBoldButton, routing clicks to onSubscriptToggled; the button must be
     * non-null.
     */
    public void setSubscriptButton(ImageView button){
        subscriptButton = button;
        AccessibilityUtils.setClickLabelAndRole(subscriptButton, "Select", "Button");
        subscriptButton.setOnClickListener(this::onSubscriptToggled);
    }


    /**
     * Unlike the other setters, accessibility text comes from setButtonAccessibility, with role
     * description "Button" and click label "Select".
     */
    public void setSuperscriptButton(ImageView button){
        superscriptButton = button;
        setButtonAccessibility(superscriptButton, "Button", "Select");
        superscriptButton.setOnClickListener(this::onSuperscriptToggled);
    }

}
