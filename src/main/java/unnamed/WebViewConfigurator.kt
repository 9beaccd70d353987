package unnamed

/**
 * The name the terms-of-service and tournament screens hold the web-view set-up by: the same set-up
 * as [WebViewConfigurer].
 */
open class WebViewConfigurator(appUserAgent: String) : WebViewConfigurer(appUserAgent)
