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

    /** True for null, the empty string and whitespace only: a matching premise left empty. */
    public static boolean isBlank(String text) {
        return text == null || text.chars().allMatch(Character::isWhitespace);
    }
}
