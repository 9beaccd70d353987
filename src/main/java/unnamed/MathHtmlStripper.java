package unnamed;

import java.util.List;

/**
 * Text helpers for what the app shows.
 */
public final class MathHtmlStripper {
    private MathHtmlStripper() {
    }

    /** The names in order, separated by commas, as a course lists its teachers. */
    public static String join(List<String> names) {
        return String.join(", ", names);
    }

    /**
     * The text a screen reader reads for rich content: the HTML's text without its tags (math
     * markup included), whitespace runs as one space. Null gives the empty string.
     */
    public static String stripMathCodeHtml(String html) {
        if (html == null) {
            return "";
        }
        String text = android.text.Html.fromHtml(html, android.text.Html.FROM_HTML_MODE_LEGACY).toString();
        return text.replaceAll("\\s+", " ").trim();
    }

    /** The HTML's text without its tags, its whitespace kept as written (a search hit's text). */
    public static String stripHtmlPreserveWhiteSpace(String html) {
        if (html == null) {
            return "";
        }
        return org.jsoup.Jsoup.parse(html).wholeText();
    }

    /** The text without its leading and trailing whitespace (the long answer's HTML keeps its markup); null stays null. */
    public static String strip(String text) {
        return text == null ? null : text.trim();
    }

    /** The HTML's character references (&amp;, &lt;, &nbsp;...) as the characters they stand for. Null gives "". */
    public static String unescapeHtml(String html) {
        if (html == null) {
            return "";
        }
        return org.jsoup.parser.Parser.unescapeEntities(html, false);
    }

    /** Each formula, stored as a span with its LaTeX in data-tex, written back as a LaTeX tag \( ... \) to edit. */
    public static String toLatexTags(String html) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("<span[^>]*\\bdata-tex=\"([^\"]*)\"[^>]*>.*?</span>", java.util.regex.Pattern.DOTALL)
                .matcher(html);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(out, java.util.regex.Matcher.quoteReplacement("\\(" + m.group(1) + "\\)"));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** True for null, the empty string and whitespace only: a matching premise left empty. */
    public static boolean isBlank(String text) {
        return text == null || text.chars().allMatch(Character::isWhitespace);
    }

    /** True when the text (a numeric blank's answer) reads as a decimal number: "-3", "2.5", "1e3". */
    public static boolean isNumber(String text) {
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        try {
            return !Double.isNaN(Double.parseDouble(text.trim()));
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
