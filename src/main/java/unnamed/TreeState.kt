package unnamed

/** The course tree under the name the tree managers' state flows use. */
typealias TreeState = CourseTree
