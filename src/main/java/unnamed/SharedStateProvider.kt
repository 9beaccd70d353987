/*
 * Declares sharedState, a holder whose default value is produced by SharedStateFactory.
 */
package unnamed

val sharedState = CompositionLocalHelper.createStateHolder(defaultFactory = SharedStateFactory)
