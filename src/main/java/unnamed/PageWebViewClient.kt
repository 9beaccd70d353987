package unnamed

/**
 * The client of the web views a native page embeds; it gives them the page's style.
 */
interface PageWebViewClient
