package unnamed;

/**
 * Handles taps on links in a page's text: its listener is asked to open the tapped link.
 */
public interface TextLinkHandler {

    interface Listener {
        void onLinkRequested(String link);
    }
}
