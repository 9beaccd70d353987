/*
 * Stand-in for the bypass markdown library (in.uncod.android.bypass), which the registry doesn't
 * serve: renders the markdown that the app's content uses into spans. It handles paragraphs and
 * hard line breaks (two spaces before a newline), **bold**, *italic* and `code`, and markdown that
 * holds HTML tags (the app's rich text is HTML) as HTML; other text is kept as it is.
 */
package in.uncod.android.bypass;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Bypass {
    private static final Pattern INLINE = Pattern.compile("\\*\\*(.+?)\\*\\*|\\*(.+?)\\*|`(.+?)`");
    private static final Pattern TAG = Pattern.compile("</?[a-zA-Z][^>]*>");

    public Bypass(Context context) {
    }

    public CharSequence markdownToSpannable(String markdown) {
        // Markdown with HTML tags is read as HTML. Otherwise single newlines join lines of one
        // paragraph; "  \n" is a hard break and blank lines part paragraphs.
        CharSequence text = TAG.matcher(markdown).find() ? html(markdown) : markdown.replace("\r\n", "\n")
                .replaceAll(" {2,}\n", "\u0000")
                .replaceAll("\n{2,}", "\u0001")
                .replace('\n', ' ')
                .replace("\u0000", "\n")
                .replace("\u0001", "\n\n")
                .trim();
        SpannableStringBuilder out = new SpannableStringBuilder();
        Matcher matcher = INLINE.matcher(text);
        int last = 0;
        while (matcher.find()) {
            out.append(text, last, matcher.start());
            int start = out.length();
            if (matcher.group(1) != null) {
                out.append(matcher.group(1));
                out.setSpan(new StyleSpan(Typeface.BOLD), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (matcher.group(2) != null) {
                out.append(matcher.group(2));
                out.setSpan(new StyleSpan(Typeface.ITALIC), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                out.append(matcher.group(3));
                out.setSpan(new TypefaceSpan("monospace"), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            last = matcher.end();
        }
        out.append(text, last, text.length());
        return out;
    }

    /** The HTML's text with its styles (its tags give its paragraphs and breaks), less the blank its last block leaves. */
    private static CharSequence html(String html) {
        Spanned text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) end--;
        return text.subSequence(0, end);
    }
}
