package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The loaded web views of the app's web screens, each under its item's key, for as long as the app
 * runs; a screen takes its holder back (CachedWebView, or the tournament screen's holder) by key.
 */
public class WebViewCache {

    private final Map<String, Object> holders = new HashMap<>();

    public boolean contains(String key) {
        return holders.containsKey(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) holders.get(key);
    }

    public void put(String key, Object holder) {
        holders.put(key, holder);
    }

    public void remove(String key) {
        holders.remove(key);
    }
}
