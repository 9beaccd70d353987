package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * A LiveData for one-off messages. Its current value can be read and set like any MutableLiveData.
 */
open class SingleLiveEvent<T> : MutableLiveData<T>()
