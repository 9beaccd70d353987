/*
 * Declares one callback that opens a module item from its id and type.
 */
package unnamed

interface ModuleItemOpener {
    fun openModuleItem(
        itemId: String,
        moduleItemType: String
    )
}
