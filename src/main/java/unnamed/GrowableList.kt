/*
 * A list built on ObjectArraySet's backing elements array and size count, adding removal by index
 * or value, appending and clearing. Appends grow the array through ensureCapacity first, and
 * removals shift later elements left and null out the freed slot.
 */
package unnamed

class GrowableList<E>(initialCapacity: Int = 16) : ObjectArraySet<E>(initialCapacity) {

    fun removeAt(index: Int): E {
        if (index in 0 until size) {
            val result = this.elements[index]
            if (index != size - 1) {
                // Shift the following elements one slot to the left
                this.elements.copyInto(this.elements, index, index + 1, this.size)
            }
            val s = size - 1
            this.size = s
            // Nulling the freed tail slot drops the array's extra reference to the element that
            // was moved down or removed.
            this.elements[s] = null
            @Suppress("UNCHECKED_CAST")
            return result as E
        } else {
            throw IndexOutOfBoundsException("Index $index must be in 0..${this.size - 1}")
        }
    }

    fun remove(element: E): Boolean {
        val index = indexOf(element)
        return if (index >= 0) {
            removeAt(index)
            true
        } else {
            false
        }
    }

    fun append(element: E): Boolean {
        ensureCapacity(size + 1)
        elements[size] = element
        size++
        return true
    }

    fun clear() {
        this.elements.fill(null, 0, this.size)
        this.size = 0
    }

    fun ensureCapacity(capacity: Int) {
        if (elements.size < capacity) {
            // Grow by at least half of the current capacity
            val newSize = maxOf(capacity, elements.size * 3 / 2)
            elements = elements.copyOf(newSize)
        }
    }
}
