package unnamed;

/**
 * An object a web page reaches through window.&lt;interface name&gt; (WebView.addJavascriptInterface).
 */
public interface JavascriptClient {

    String getInterfaceName();
}
