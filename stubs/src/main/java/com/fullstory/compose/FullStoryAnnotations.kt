/*
 * Stand-in for FullStory's Compose modifiers (see com/fullstory/FS.java): nothing is recorded, so masking
 * and unmasking leave the modifier as it is.
 */
package com.fullstory.compose

import androidx.compose.ui.Modifier

fun Modifier.fsMask(): Modifier = this

fun Modifier.fsUnmask(): Modifier = this

/** [fsUnmask] where a caller passes the modifier as an argument. */
@JvmName("fsUnmaskModifier")
fun fsUnmask(modifier: Modifier): Modifier = modifier
