/*
 * Base exception whose errorMessage can be read anywhere but set only inside this class.
 */
package unnamed

abstract class ReportableException : Exception()  {
    var errorMessage: String? = null
        private set
}
