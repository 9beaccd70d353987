package unnamed

/**
 * What a logged-in screen's component builds its force-update check from: the screen that shows
 * the update dialog and hears its outcome.
 */
class ForceUpdateModule(val host: ForceUpdateHost)
