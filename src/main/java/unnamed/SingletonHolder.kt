/*
 * A package-level Logger from provideLogger, created once when this file's members are first
 * accessed.
 */
package unnamed

val instance: Logger = provideLogger()
