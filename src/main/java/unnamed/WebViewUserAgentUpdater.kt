package unnamed

/** The web view set-up (user agent, JavaScript) under the name the slides screen gives it. */
typealias WebViewUserAgentUpdater = WebViewConfigurer
