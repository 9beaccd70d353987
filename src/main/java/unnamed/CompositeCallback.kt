/*
 * Joins OwnedDrawable and ScheduleTriggerRepository into one type without adding members.
 */
package unnamed

interface CompositeCallback : OwnedDrawable, ScheduleTriggerRepository
