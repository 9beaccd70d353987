/*
 * Builds a new LoginStateHolder on every call to create.
 */
package unnamed

class ItemFactory {

    fun create(): LoginStateHolder {
        return LoginStateHolder()
    }
}
