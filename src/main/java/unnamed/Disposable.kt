/*
 * Declares a one-method contract, dispose(), taking no arguments and returning nothing.
 */
package unnamed

interface Disposable{
    fun dispose()
}
