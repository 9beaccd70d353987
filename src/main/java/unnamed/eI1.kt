package unnamed

/** The lazy navigation arguments of a fragment (Navigation's navArgs delegate), under the name the fragments use. */
typealias eI1<Args> = androidx.navigation.NavArgsLazy<Args>
