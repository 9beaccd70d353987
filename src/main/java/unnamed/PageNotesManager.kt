package unnamed

/** The notes and highlights of the page being read: null until they have loaded. */
interface PageNotesManager {
    val notes: List<PageNote>?
}
