/*
 * Turns markdown leaf content into views: content that is exactly a newline becomes an inflated
 * line view of zero height, and other text becomes a TextView rendered through the markdown
 * renderer with the shared touch listener attached. createView fills in the theme's on-background
 * color and default text size, and both it and createTextViews end in createStyledView.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class TextSpanViewFactory implements ItemRenderer {

    private MarkdownRenderer spanFormatter;
    private SpanTouchListener touchListener;

    public TextSpanViewFactory(MarkdownRenderer spanFormatter, SpanTouchListener touchListener) {
        this.spanFormatter = spanFormatter;
        this.touchListener = touchListener;
    }

    @Override
    public List<View> createTextViews(Context context, String leafContent, int color, int fontSize) {
        // The content in one styled view (the markdown renderer keeps its paragraphs and breaks).
        return Collections.singletonList(createStyledView(context, leafContent, color, fontSize));
    }

    @Override
    public View createView(Context context, String leafContent) {
        int defaultColor = ThemeAttributeResolver.resolveThemeAttribute(context, AttrRes.colorOnBackground);
        int defaultFontSize = context.getResources().getDimensionPixelSize(ResDimen.default_text_size);
        return createStyledView(context, leafContent, defaultColor, defaultFontSize);
    }

    @Override
    public View createStyledView(Context context, String leafContent, int colorInt, int fontSize) {
        // Only content that is a single newline takes this path; text with newlines among other
        // characters becomes a TextView.
        if ("\n".equals(leafContent)) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.new_line_view, null, false);
            // The view is inflated with no parent, so its layout params are set here by hand, with
            // height 0.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0));
            return view;
        }
        TextView view = new TextView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnTouchListener(touchListener);
        // BufferType.SPANNABLE makes the view keep the rendered text as a Spannable.
        view.setText(spanFormatter.render(leafContent), TextView.BufferType.SPANNABLE);
        // The appearance goes first because it sets its own size and color; the size call and the
        // color call made last replace them, so colorInt is the final color.
        view.setTextAppearance(android.R.style.TextAppearance_Material_Body1);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        TextViewStyler.applyStyle(view);
        view.setTextColor(colorInt);
        return view;
    }
}
