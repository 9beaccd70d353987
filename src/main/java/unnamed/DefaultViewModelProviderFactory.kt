/*
 * Builds any requested ViewModel by passing its Java class to ViewModelInstantiator, ignoring the
 * extras, and casts the result to T unchecked.
 */
package unnamed

import androidx.lifecycle.C
import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
object DefaultViewModelProviderFactory : C.c {
    override fun <T : ViewModel> b(modelClass: KClass<T>, extras: CreationExtras): T {
        return ViewModelInstantiator.create(modelClass.java) as T
    }
}
