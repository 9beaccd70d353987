/*
 * Contract for sizing and writing one key/value entry of a map field.
 */
package unnamed;

import java.io.IOException;

public interface MapFieldCodec<K, V> {

    int computeSize(K key, V value, EncodeContext context);

    void encodeEntry(ProtoWriter writer, K key, V value,
                            EncodeContext context) throws IOException;
}
