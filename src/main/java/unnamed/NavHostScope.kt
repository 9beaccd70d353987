package unnamed

import androidx.compose.animation.AnimatedContentScope

/** The receiver a navigation destination's content is composed in: navigation-compose's AnimatedContentScope. */
typealias NavHostScope = AnimatedContentScope
