/*
 * Rewrites jsoup elements in place to reshape page HTML: paragraph attributes, span colours, text
 * alignment, images with captions, TeX spans and mark tags. Each transform returns whether it
 * matched anything. processBlock chains four of them for image, library-renderable and table
 * blocks and logs the before and after HTML when any reported a change.
 */
package unnamed;

import com.belrelor.android.app.native_pages.models.BlockType;
import com.belrelor.android.app.logging.LogDispatcher;

import java.util.Locale;
import java.util.regex.Pattern;

import org.jsoup.nodes.Element;
import org.jsoup.parser.Tag;

public class HtmlElementTransformer {
    private static final String LOG_TAG = "TV0";

    /**
     * Blanks each paragraph id rather than deleting the attribute; it returns true whenever any
     * paragraph exists.
     */
    public static boolean removeParagraphIds(final Element element) {
        final var paragraphs = element.select("p");
        if (paragraphs.isEmpty()) {
            return false;
        }
        for (final var paragraph : paragraphs) {
            paragraph.attr("id", "");
        }
        return true;
    }

    public static boolean removeDirAttributes(final Element element) {
        final var paragraphs = element.select("p");
        if (paragraphs.isEmpty()) {
            return false;
        }
        // Removal goes through the attribute iterator, so entries are not skipped and the loop
        // does not fail on modification; it returns true whenever paragraphs exist, even if none
        // had dir.
        for (final var paragraph : paragraphs) {
            final var attributes = paragraph.attributes();
            final var iterator = attributes.iterator();
            while (iterator.hasNext()) {
                final var attributeToCheck = iterator.next();
                if (attributeToCheck.getKey().equals("dir")) {
                    iterator.remove();
                }
            }
        }
        return true;
    }

    public static boolean normalizeColorStyles(final Element element, final Boolean shouldInvertForDarkMode) {
        final var spanElements = element.getElementsByTag("span");
        var anyFixAttempts = false;
        for (final var span : spanElements) {
            final var originalStyle = span.attr("style");
            final var pattern =
                    Pattern.compile("(?:.*)(?:color: rgb[(])([0-9]+)(?:[, ]+)([0-9]+)(?:[, ]+)([0-9]+)(?:.*)");
            final var matcher = pattern.matcher(originalStyle);
            // Example: "color: rgb(0, 0, 0)" gives groups 0, 0, 0 and "#000000", which becomes
            // "#FFFFFF" when inverting for dark mode; rgb(255, 128, 0) gives "#ff8000".
            if (matcher.find() && matcher.groupCount() >= 3) {
                anyFixAttempts = true;
                final var red = Integer.parseInt(matcher.group(1));
                final var green = Integer.parseInt(matcher.group(2));
                final var blue = Integer.parseInt(matcher.group(3));
                String hexValue = String.format(Locale.CANADA, "#%02x%02x%02x", red, green, blue);
                if (hexValue.equals("#000000") && shouldInvertForDarkMode) {
                    hexValue = "#FFFFFF";
                }
                // The second pattern captures from after "color:" up to a closing parenthesis, and
                // that group 1 is what the hex value targets.
                final var newStyle = RegexUtils.replace("(?:.*)(?:color:)(.*[)])(?:.*)", originalStyle, 1, hexValue);
                span.attr("style", newStyle);
            }
        }
        return anyFixAttempts;
    }

    public static void processBlock(final Element fragmentElement, final BlockType blockType, final Boolean invertForDarkMode) {
        final var originalHtml = fragmentElement.html();
        // The non-short-circuit | runs all four transforms even after one returns true, and each
        // later one sees the HTML the image rewrite produced.
        final var anyChanges = switch (blockType) {
            case IMAGE, LIBRARY_RENDERABLE, TABLE -> replaceImagesWithCaptions(fragmentElement)
                    | replaceLatexSpans(fragmentElement)
                    | convertMarksToLinks(fragmentElement)
                    | normalizeColorStyles(fragmentElement, invertForDarkMode);
            // Other block types are left unchanged and nothing is logged.
            default -> false;
        };

        if (anyChanges) {
            LogDispatcher.debug(LOG_TAG, "element html changed: " + blockType + "\nfrom:\n" + originalHtml + "\n\nto:\n" + fragmentElement.html());
        }
    }

    public static boolean replaceImagesWithCaptions(final Element element) {
        // Only the first img, figcaption and image-longText element are used.
        final var imageElement = element.select("img").first();
        final var captionElement = element.select("figcaption").first();
        final var descriptionElement = element.getElementsByClass("image-longText").first();

        var captionText = "";
        var descriptionText = "";
        // Without an image the element is left untouched.
        if (imageElement == null) {
            return false;
        }
        if (captionElement != null) {
            captionText = captionElement.outerHtml();
        }
        if (descriptionElement != null) {
            descriptionText = descriptionElement.outerHtml();
        }
        // The element's whole content is replaced, so anything except the image, caption and
        // description is dropped; the src and alt values are escaped because they are placed
        // inside quoted attributes.
        element.html(String.format(Locale.CANADA, "<img class=\"%s\" src=\"%s\" alt=\"%s\"/>%s%s",
                "regular-image", escapeAttribute(imageElement.attr("src")), escapeAttribute(imageElement.attr("alt")),
                captionText, descriptionText));
        return true;
    }

    // Escapes a value for use inside a double-quoted HTML attribute
    private static String escapeAttribute(final String value) {
        return value.replace("&", "&amp;").replace("\"", "&quot;");
    }

    public static boolean replaceLatexSpans(final Element element) {
        final var latexElements = element.select("span[data-tex]");
        if (latexElements.isEmpty()) {
            return false;
        }
        for (final var latexElement : latexElements) {
            // The raw data-tex value becomes the img src, and the original span with its content
            // is removed.
            final var tex = latexElement.attr("data-tex");
            final var imageElement = new Element(Tag.valueOf("img"), "");
            imageElement.addClass("latex-image");
            imageElement.attr("src", tex);
            imageElement.attr("alt", "Latex Expression");
            latexElement.replaceWith(imageElement);
        }
        return true;
    }

    private static boolean convertMarksToLinks(final Element element) {
        final var marks = element.getElementsByTag("mark");
        if (marks.isEmpty()) {
            return false;
        }
        for (final var mark : marks) {
            // jsoup returns an empty string for a missing attribute, so a mark without data-for
            // becomes a link with an empty href.
            final var attribute = mark.attributes().get("data-for");
            // Renaming the tag keeps the mark's other attributes and children.
            mark.tagName("a");
            mark.attr("href", attribute);
        }
        return true;
    }

    public static boolean convertTextAlign(final Element element) {
        final var paragraphs = element.getElementsByTag("p");
        var anyFixAttempts = false;
        for (final var paragraph : paragraphs) {
            final var originalStyle = paragraph.attr("style");
            final var pattern =
                    Pattern.compile("(?:\\s+|\\A)text-align\\s*:\\s*(\\S*)\\b");
            final var matcher = pattern.matcher(originalStyle);
            if (matcher.find() && matcher.groupCount() >= 1) {
                final var alignValue = matcher.group(1);
                if (alignValue == null) {
                    continue;
                }
                final String newAlignValue;
                // left maps to start, center stays center, right maps to end, and any other value,
                // such as inherit, becomes justify.
                if (alignValue.equalsIgnoreCase("left")) {
                    newAlignValue = "start";
                } else if (alignValue.equalsIgnoreCase("center")) {
                    newAlignValue = "center";
                } else if (alignValue.equalsIgnoreCase("right")) {
                    newAlignValue = "end";
                } else {
                    newAlignValue = "justify";
                }

                paragraph.attr("style", RegexUtils
                        .replace("(?:\\s+|\\A)text-align\\s*:\\s*(\\S*)\\b", originalStyle, 1, newAlignValue));
                anyFixAttempts = true;
            }
        }
        return anyFixAttempts;
    }

    /** processBlock as the page mapper calls it. */
    public static void applyBlockStyle(final Element fragmentElement, final BlockType blockType, final Boolean invertForDarkMode) {
        processBlock(fragmentElement, blockType, invertForDarkMode);
    }
}
