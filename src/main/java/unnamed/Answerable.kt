/*
 * Marks a type as a TimedSource, parameterized by Q, without adding members.
 */
package unnamed

interface Answerable<Q> : TimedSource
