package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regex helpers for rewriting the inline styles of HTML elements.
 */
public final class RegexUtils {
    private RegexUtils() {
    }

    /**
     * Replaces what capture group {@code group} of the first match of {@code regex} holds in
     * {@code input} with {@code replacement}; the input comes back unchanged when nothing matches
     * or the group matched nothing.
     */
    public static String replace(String regex, String input, int group, String replacement) {
        Matcher matcher = Pattern.compile(regex).matcher(input);
        if (!matcher.find() || matcher.start(group) < 0) {
            return input;
        }
        return input.substring(0, matcher.start(group)) + replacement + input.substring(matcher.end(group));
    }
}
