package unnamed

/** The web view client of the slides' class threads: the app's logging client. */
typealias SlideWebViewClient = AppWebViewClient
