/*
 * Pairs a painter with a state of Glide's Compose type e.
 */
package unnamed

import com.bumptech.glide.integration.compose.e

interface PainterStateHolder {
    val painter: Painter

    val state: e
}
