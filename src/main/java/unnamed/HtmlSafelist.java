package unnamed;

import org.jsoup.safety.Safelist;

/** Jsoup's Safelist (which tags and attributes a clean keeps), under the name the app's views use. */
public class HtmlSafelist extends Safelist {
}
