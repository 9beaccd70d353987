/*
 * Exposes lambda1 of ComposeViewAdapterSingletons as a top-level value that takes a composer and a
 * change mask.
 */
package unnamed

import androidx.compose.runtime.Composer

val previewContent: Function2<Composer, Int, Unit> = ComposeViewAdapterSingletons.lambda1
