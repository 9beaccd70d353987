/*
 * Runs a jsoup Evaluator over an element and its descendants, collecting all matches or returning
 * the first one.
 */
package unnamed;

import java.util.stream.Collectors;

import org.jsoup.nodes.Element;
import org.jsoup.select.*;

public class Selectors
{
    public static Elements selectAll(Evaluator evaluator, Element root) {
        // The evaluator is reset before each search, so state from an earlier run does not carry
        // over.
        evaluator.reset();
        return root.stream().filter(evaluator.asPredicate(root)).collect(Collectors.toCollection(Elements::new));
    }

    public static Element selectFirst(Evaluator evaluator, Element root) {
        evaluator.reset();
        // Returns null when nothing matches.
        return root.stream().filter(evaluator.asPredicate(root)).findFirst().orElse(null);
    }
}
