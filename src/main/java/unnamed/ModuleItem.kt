package unnamed

/** A module item's status record under the name the content-state callers use. */
typealias ModuleItem = CourseDetails
