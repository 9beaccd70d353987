/*
 * Keeps a stack of currently open markup tags found by a regex. track pushes opening tags and pops
 * on closing ones. buildClosingTags emits closers for the open tags in reverse order, and
 * concatTags replays them in their original order.
 */
package unnamed;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TagTracker {

    private final List<String> tags;
    private final Pattern tagPattern;

    /**
     * The list is stored, not copied, and track and clear mutate it, so it must be modifiable and
     * it is shared with the caller.
     */
    TagTracker(List<String> tags, Pattern pattern) {
        this.tags = tags;
        this.tagPattern = pattern;
    }

    /**
     * Splits at the first '<': "<b>" becomes "</b>", and "</b>" becomes "<b>" by dropping the
     * character after '<'.
     */
    public static String toClosingTag(String openingTag) {
        int tagEndIndex = openingTag.indexOf('<');

        if (isOpeningTag(openingTag)) {
            return openingTag.substring(0, tagEndIndex + 1) + '/' + openingTag.substring(tagEndIndex + 1);
        } else {
            return openingTag.substring(0, tagEndIndex + 1) + openingTag.substring(tagEndIndex + 2);
        }
    }

    public static boolean isOpeningTag(String openingTag) {
        // Any string lacking both "</" and "/>" counts as opening.
        return !openingTag.contains("</") && !openingTag.contains("/>");
    }

    public static boolean isSelfClosingTag(String openingTag) {
        return openingTag.contains("/>");
    }

    public void clear() {
        this.tags.clear();
    }

    public String buildClosingTags() {
        StringBuilder closingTag = new StringBuilder(this.tags.size());

        // Start iteration from end of the tag list to generate the ending tag
        for (int i = this.tags.size() - 1; i > -1; --i) {
            // For example, tags ["<b>", "<i>"] produce "</i></b>".
            closingTag.append(toClosingTag(this.tags.get(i)));
        }

        return closingTag.toString();
    }

    public String concatTags() {
        StringBuilder str = new StringBuilder(this.tags.size());

        for (String tag : this.tags) {
            str.append(tag);
        }

        return str.toString();
    }

    public void track(String content) {
        Matcher matcher = this.tagPattern.matcher(content);
        while (matcher.find()) {
            String tag = matcher.group();

            // A closing tag pops the most recent entry without checking that the names match;
            // self-closing tags are ignored, and a closer that arrives with an empty stack is
            // dropped.
            if (isOpeningTag(tag)) {
                // start tag
                this.tags.add(tag);
            } else if (!isSelfClosingTag(tag) && this.tags.size() > 0) {
                // end tag
                this.tags.remove(this.tags.size() - 1);
            }
        }
    }

}
