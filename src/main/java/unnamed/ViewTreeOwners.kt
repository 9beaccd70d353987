/*
 * Extensions on View that read or set the owners stored in the view tree. Each forwards to the
 * matching AndroidX find or set function, except findLifecycleOwner, which reads a lifecycleOwner
 * property.
 */
package unnamed

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

// The view tree's owners (lifecycle, saved state, view models), under the names the compose
// activity helper calls them by.

internal fun View.findLifecycleOwner(): LifecycleOwner? = lifecycleOwner

/**
 * The lookup starts at this view and walks up its parents, returning the nearest owner set there,
 * or null if none is set.
 */
internal fun View.findSavedStateOwner(): SavedStateRegistryOwner? = findViewTreeSavedStateRegistryOwner()

/**
 * Stores the owner on this view only, and null clears it. Descendants reach it through the upward
 * lookup.
 */
internal fun View.setSavedStateOwner(owner: SavedStateRegistryOwner?) = setViewTreeSavedStateRegistryOwner(owner)

internal fun View.findViewModelStoreOwner(): ViewModelStoreOwner? = findViewTreeViewModelStoreOwner()

internal fun View.setViewModelStoreOwner(owner: ViewModelStoreOwner?) = setViewTreeViewModelStoreOwner(owner)
