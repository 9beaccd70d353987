/*
 * Declares one source that hands back a Content on request.
 */
package unnamed

interface ContentProvider {
    fun getContent(): Content
}
