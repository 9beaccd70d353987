package unnamed

/** A row of the class screen's item list: a module list item. */
typealias ClassListItem = ModuleListItem
