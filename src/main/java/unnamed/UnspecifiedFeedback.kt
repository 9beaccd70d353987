/*
 * Provides one shared MaybeFeedback instance that adds no members of its own.
 */
package unnamed

object UnspecifiedFeedback : MaybeFeedback()
