package unnamed

/**
 * Each call returns a new NullByteSink instance.
 */
fun blackhole(): ByteSink = NullByteSink()

/**
 * Wraps this byte sink in a [ByteSinkAdapterImpl].
 */
internal fun ByteSink.asByteSinkAdapter(): ByteSinkAdapter = ByteSinkAdapterImpl(this)

/**
 * Wraps this byte source in a [ByteSourceAdapterImpl].
 */
internal fun ByteSource.asByteSourceAdapter(): ByteSourceAdapter {
    return ByteSourceAdapterImpl(this)
}
