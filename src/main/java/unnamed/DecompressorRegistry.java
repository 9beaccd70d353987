/*
 * Immutable registry mapping message-encoding names to decompressors, each flagged as advertised
 * or not. Each withDecompressor call copies the parent's entries into a new registry, replacing
 * any entry of the same name and putting the new one last. It then precomputes the comma-joined
 * advertised names as US-ASCII bytes. The default registry holds Gzip, advertised, and
 * Identity.NONE, not advertised.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class DecompressorRegistry
{
    static final TextJoiner COMMA_JOINER = TextJoiner.withSeparator(',');
    /**
     * Built by chaining from empty, so each step makes a new registry; only the Gzip entry is
     * advertised.
     */
    private static final DecompressorRegistry DEFAULT = empty().withDecompressor(new MessageCodec.Gzip(), true).withDecompressor(MessageCodec.Identity.NONE, false);
    private final Map<String, Entry> decompressors;
    private final byte[] encodedNames;

    public static DecompressorRegistry empty()
    {
        return new DecompressorRegistry();
    }

    public static DecompressorRegistry getDefault()
    {
        return DEFAULT;
    }

    public Set<String> getAdvertisedNames()
    {
        // A HashSet, so the order of advertised names, and thus of the encoded bytes, need not
        // follow insertion order.
        Set<String> names = new HashSet(this.decompressors.size());

        for (Map.Entry<String, Entry> e : this.decompressors.entrySet())
        {
            if (e.getValue().advertised)
            {
                names.add(e.getKey());
            }
        }

        return Collections.unmodifiableSet(names);
    }

    /**
     * Returns the stored array itself, which every caller shares, so it must not be modified.
     */
    byte[] getEncodedNames()
    {
        return this.encodedNames;
    }

    public StreamTransform getDecompressor(String encoding)
    {
        Entry e = this.decompressors.get(encoding);
        // An unknown encoding gives null rather than an exception.
        return e != null ? e.decompressor : null;
    }

    public DecompressorRegistry withDecompressor(StreamTransform d, boolean advertised)
    {
        return new DecompressorRegistry(d, advertised, this);
    }

    private DecompressorRegistry(StreamTransform d, boolean avertised, DecompressorRegistry parent)
    {
        String encoding = d.getName();
        // Names are later joined with commas, so a comma inside one would split it into two names
        // in the encoded list.
        ArgumentChecks.require(!encoding.contains(","), "Comma is currently not allowed in message encoding");
        int newSize = parent.decompressors.size();

        // Size grows by one only for a new name; e.g. a parent holding two entries that gets one
        // of those names again keeps size 2.
        if (!parent.decompressors.containsKey(d.getName()))
        {
            ++newSize;
        }

        Map<String, Entry> newDecompressors = new LinkedHashMap(newSize);

        for (Entry entry : parent.decompressors.values())
        {
            String entryEncoding = entry.decompressor.getName();

            // The entry being replaced is skipped here and added after the loop, so a replaced
            // encoding moves to the end of the order.
            if (!entryEncoding.equals(encoding))
            {
                newDecompressors.put(entryEncoding, new Entry(entry.decompressor, entry.advertised));
            }
        }

        newDecompressors.put(encoding, new Entry(d, avertised));
        // Wrapped unmodifiable so no caller can change a registry once built.
        this.decompressors = Collections.unmodifiableMap(newDecompressors);
        // Must follow the assignment above, because getAdvertisedNames reads the decompressors
        // field.
        this.encodedNames = COMMA_JOINER.join(this.getAdvertisedNames()).getBytes(Charset.forName("US-ASCII"));
    }

    private DecompressorRegistry()
    {
        // The empty registry has no entries and a zero-length encoded-name array.
        this.decompressors = new LinkedHashMap(0);
        this.encodedNames = new byte[0];
    }

    /**
     * Pairs a decompressor with its advertised flag; a null decompressor is rejected.
     */
    private static final class Entry
    {
        final StreamTransform decompressor;
        final boolean advertised;

        Entry(StreamTransform decompressor, boolean advertised)
        {
            this.decompressor = ArgumentChecks.requireNonNull(decompressor, "decompressor");
            this.advertised = advertised;
        }

    }

}
