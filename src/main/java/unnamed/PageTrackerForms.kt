package unnamed

// The page's event tracker under the other names the page's features give it.

typealias Helios = CourseEventTracker
typealias HeliosReporter = CourseEventTracker
typealias NoteProcessor = CourseEventTracker
typealias PageNotesManager = PageViewModel
typealias NoteManager = PageViewModel

fun CourseEventTracker.notebookFromTray() = trackViewAll()
fun CourseEventTracker.deleteHighlightNoteOnPage(id: String?) = trackRemove(id)
fun CourseEventTracker.deleteStudentNoteOnPage(id: String?) = trackDelete(id)
fun CourseEventTracker.deleteStudentNoteInNotebook(id: String?) = trackDeleteNavigation(id)
