/*
 * Walks one trie node buffer. Slots below dataSize hold entries two slots apiece with the key
 * first, and slots from dataSize on hold child nodes. skipEntry moves the index by two through
 * entries and advanceNode by one through nodes. resetBuffer or setBufferState point the iterator
 * at another buffer, and subclasses read buffer and index to build elements.
 */
package unnamed

public abstract class TrieNodeBaseIterator<out K, out V, out T>(): Iterator<T> {
    /**
     * Starts on the empty node's buffer with dataSize 0, so hasNext stays false until a buffer is
     * set.
     */
    private var buffer: Array<Any?> = TrieNode.EMPTY.buffer
    private var dataSize: Int = 0
    private var index: Int = 0

    /** Key of the element that the iterator currently points at. */
    public fun key(): K {
        Assertions.assert(hasNextInBuffer())
        @Suppress("UNCHECKED_CAST")
        return buffer[index] as K
    }

    /** Node that the iterator currently points at. */
    public fun currentNode(): TrieNode<out K, out V> {
        Assertions.assert(hasNextNode())
        @Suppress("UNCHECKED_CAST")
        return buffer[index] as TrieNode<K, V>
    }

    protected fun getBuffer(): Array<Any?> = buffer

    protected fun getIndex(): Int = index

    public fun hasNextInBuffer(): Boolean = index < dataSize

    override fun hasNext(): Boolean = hasNextInBuffer()

    public fun hasNextNode(): Boolean {
        Assertions.assert(index >= dataSize)
        return index < buffer.size
    }

    public fun skipEntry() {
        Assertions.assert(hasNextInBuffer())
        index += 2
    }

    public fun advanceNode() {
        Assertions.assert(hasNextNode())
        index += 1
    }

    public fun resetBuffer(buffer: Array<Any?>, dataSize: Int) {
        setBufferState(buffer, dataSize, 0)
    }

    public fun setBufferState(buffer: Array<Any?>, dataSize: Int, index: Int) {
        this.buffer = buffer
        this.dataSize = dataSize
        this.index = index
    }

    protected fun setIndex(index: Int) {
        this.index = index
    }

}
