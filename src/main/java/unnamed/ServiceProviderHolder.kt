/*
 * Open base class that keeps a TrackerServiceProvider for its subclasses.
 */
package unnamed

open class ServiceProviderHolder(val serviceProvider: TrackerServiceProvider)
