/*
 * Declares how a typed Channel is obtained from a file name, element class, DataKind and a
 * ValueMapper to byte arrays.
 */
package unnamed;

public interface ChannelFactory {
    <T> Channel<T> create(String fileName, Class<T> clazz, DataKind dataKind, ValueMapper<T, byte[]> valueMapper);
}
