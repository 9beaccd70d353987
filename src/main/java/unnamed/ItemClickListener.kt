package unnamed

/** Told which row of a module list was tapped: an item to open, or a folder to step into. */
interface ItemClickListener {
    fun onItemClicked(id: String)

    fun onFolderClicked(folderId: String)
}
