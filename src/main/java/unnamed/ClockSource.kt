/*
 * Declares ClockSource as a TimedSource that adds no members.
 */
package unnamed

interface ClockSource : TimedSource
