/* Stand-in for Glide's Compose integration (see com/bumptech/glide/Glide.java). */
package com.bumptech.glide.integration.compose

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalGlideComposeApi
