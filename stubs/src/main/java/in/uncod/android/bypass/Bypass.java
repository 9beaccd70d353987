/*
 * Stand-in for the bypass markdown library (in.uncod.android.bypass), which the registry doesn't
 * serve: renders the markdown that the app's content uses into spans. It handles paragraphs and
 * hard line breaks (two spaces before a newline), **bold**, *italic* and `code`; other text is kept
 * as it is.
 */
package in.uncod.android.bypass;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Bypass {
    private static final Pattern INLINE = Pattern.compile("\\*\\*(.+?)\\*\\*|\\*(.+?)\\*|`(.+?)`");

    public Bypass(Context context) {
    }

    public CharSequence markdownToSpannable(String markdown) {
        // Single newlines join lines of one paragraph; "  \n" is a hard break and blank lines part
        // paragraphs.
        String text = markdown.replace("\r\n", "\n")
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
}
