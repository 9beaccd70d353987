package unnamed;

import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.proto.OutputPrefixType;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps prefixes to the primitive entries that use them, with an optional primary entry.
 *
 * @param <P> the primitive.
 */
public final class PrimitiveSet<P> {
    /**
     * Returns an empty builder for the given class.
     *
     * @param clazz the class representing the primitive.
     */
    public static <P> Builder<P> newBuilder(Class<P> clazz) {
        return new Builder<>(clazz);
    }

    /**
     * Groups entries by prefix. Stored lists are unmodifiable, so adding replaces the list with a
     * copy: adding e2 under e1's prefix turns [e1] into [e1, e2]. entriesList keeps insertion
     * order across prefixes.
     */
    private static <P> void addEntry(Entry<P> entry,
            Map<KeyBytes, List<Entry<P>>> entriesMap, List<Entry<P>> entriesList) {
        final List<Entry<P>> entryList = new ArrayList<>();
        entryList.add(entry);
        // Put first; if a list was already there, it is overwritten with the merged copy.
        List<Entry<P>> existing = entriesMap.put(entry.getKeyId(), Collections.unmodifiableList(entryList));
        if (existing != null) {
            List<Entry<P>> newList = new ArrayList<>();
            newList.addAll(existing);
            newList.add(entry);
            entriesMap.put(entry.getKeyId(), Collections.unmodifiableList(newList));
        }
        entriesList.add(entry);
    }

    /**
     * Returns the entries stored under the prefix {@code dataBytes}, or an empty list if there
     * are none.
     */
    public List<Entry<P>> getEntries(byte[] dataBytes) {
        // Byte arrays compare by identity, so lookups go through KeyBytes.of.
        List<Entry<P>> entries = entriesByKey.get(KeyBytes.of(dataBytes));
        if (entries == null) {
            return Collections.emptyList();
        }
        return entries;
    }

    /**
     * Returns the entry holding the primary Primitive.
     */
    public Entry<P> getPrimary() {
        // Null when the builder never received a primary entry.
        return primary;
    }

    /**
     * Returns the entries stored under the empty prefix.
     */
    public List<Entry<P>> getLegacyEntries() {
        // Entries whose prefix is OutputPrefixes.EMPTY_BYTES.
        return getEntries(OutputPrefixes.EMPTY_BYTES);
    }

    /**
     * Returns the lists of entries, grouped by prefix.
     */
    public Collection<List<Entry<P>>> getEntryLists() {
        // Groups come in HashMap order, not insertion order; each list is unmodifiable.
        return entriesByKey.values();
    }

    /**
     * Returns annotations associated with this primitive set object.
     */
    public SetAnnotations getAnnotations() {
        return annotations;
    }

    /**
     * Returns {@code true} if the property {@code annotations} of this PrimitiveSet is non-empty.
     */
    public boolean hasAnnotations() {
        return !annotations.asMap().isEmpty();
    }

    /**
     * Allows user to get the primitive Class of this primitive set.
     */
    public Class<P> getPrimitiveClass() {
        return primitiveClass;
    }

    /**
     * A mapping of entries by byte representation
     */
    private final Map<KeyBytes, List<Entry<P>>> entriesByKey;

    /**
     * The entry that includes the primary primitive. May be {@code null}.
     */
    private final Entry<P> primary;

    /**
     * All entries in the order they were added.
     */
    private final List<Entry<P>> entries;

    /**
     * Annotations of this set, as given to {@link Builder#setAnnotations}.
     */
    private final SetAnnotations annotations;

    /**
     * The class of the primitive this set of primitives represents.
     */
    private final Class<P> primitiveClass;

    /**
     * A single entry in a PrimitiveSet
     *
     * @param <P> the primitive.
     */
    public static final class Entry<P> {
        /**
         * @return the actual full primitive.
         */
        public P getPrimitive() {
            return primitive;
        }

        /**
         * keyId holds the output-prefix bytes; keyId2 becomes idRequirement and keyType becomes
         * name.
         */
        private Entry(P primitive, KeyBytes keyId, KeyStatusType status,
                OutputPrefixType outputPrefixType, int keyId2, String keyType,
                EntryAnnotations monitoringAnnotations) {
            this.primitive = primitive;
            this.keyId = keyId;
            this.keyStatus = status;
            this.outputPrefix = outputPrefixType;
            this.idRequirement = keyId2;
            this.name = keyType;
            this.monitoringAnnotations = monitoringAnnotations;
        }

        private final P primitive;
        private final KeyBytes keyId;
        private final KeyStatusType keyStatus;
        private final OutputPrefixType outputPrefix;
        private final int idRequirement;
        private final String name;
        private final EntryAnnotations monitoringAnnotations;

        /**
         * @return the {@link KeyStatusType} of the corresponding key.
         */
        public KeyStatusType getKeyStatus() {
            return keyStatus;
        }

        /**
         * @return the {@link OutputPrefixType} of the corresponding key.
         */
        public OutputPrefixType getOutputPrefixType() {
            return outputPrefix;
        }

        /**
         * @return the key id of the corresponding key.
         */
        public int getIdRequirement() {
            return idRequirement;
        }

        public String getName() {
            return name;
        }

        /**
         * The prefix used as the map key, not the numeric id from getIdRequirement.
         */
        private KeyBytes getKeyId() {
            return keyId;
        }
    }

    /**
     * Builder for a {@link PrimitiveSet}.
     * <p>
     * Note: Instances of this class are not thread-safe.
     *
     * @param <P> primitive to assemble a builder for
     */
    public static class Builder<P> {
        /**
         * Private constructor; instantiate via static method {@link PrimitiveSet#newBuilder}.
         */
        private Builder(Class<P> clazz) {
            // Annotations start as SetAnnotations.EMPTY until setAnnotations replaces them.
            entriesByKey = new HashMap<>();
            entries = new ArrayList<>();
            this.primitiveClass = clazz;
            annotations = SetAnnotations.EMPTY;
        }

        private Builder<P> addEntryInternal(P fullPrimitive, EntryAnnotations monitoringAnnotations,
                Keyset.Key key, boolean asPrimary)
                throws GeneralSecurityException {
            // A null map marks a builder that has already built.
            if (this.entriesByKey == null) {
                throw new IllegalStateException("addEntry cannot be called after build");
            }
            if (fullPrimitive == null) {
                throw new NullPointerException("`fullPrimitive` must not be null");
            }
            // Only ENABLED keys are accepted; the check runs before any entry is created.
            if (key.getStatus() != KeyStatusType.ENABLED) {
                throw new GeneralSecurityException("only ENABLED key is allowed");
            }
            Entry<P> entry = new Entry<>(fullPrimitive,
                    KeyBytes.of(OutputPrefixes.outputPrefixBytes(key)),
                    key.getStatus(), key.getOutputPrefixType(), key.getKeyId(),
                    key.getKeyData().getTypeUrl(), monitoringAnnotations);

            PrimitiveSet.addEntry(entry, entriesByKey, entries);

            if (asPrimary) {
                // At most one primary per set.
                if (primary != null) {
                    throw new IllegalStateException("you cannot set two primary primitives");
                }
                primary = entry;
            }
            return this;
        }

        /**
         * Adds a non-primary entry.
         */
        public Builder<P> addEntry(P fullPrimitive, EntryAnnotations monitoringAnnotations,
                Keyset.Key key) throws GeneralSecurityException {
            return addEntryInternal(fullPrimitive, monitoringAnnotations, key, false);
        }

        /**
         * Adds a primary entry.
         */
        public Builder<P> addPrimaryEntry(P fullPrimitive, EntryAnnotations monitoringAnnotations,
                Keyset.Key key) throws GeneralSecurityException {
            return addEntryInternal(fullPrimitive, monitoringAnnotations, key, true);
        }

        /**
         * @return the PrimitiveSet that was built from this builder.
         */
        public PrimitiveSet<P> build() throws GeneralSecurityException {
            if (this.entriesByKey == null) {
                throw new IllegalStateException("build cannot be called twice");
            }
            // The builder's map and list pass to the set without copying; clearing the map blocks
            // further adds, so the set's contents stay fixed.
            PrimitiveSet<P> output =
                    new PrimitiveSet<>(entriesByKey, entries, primary, annotations, primitiveClass);
            entriesByKey = null;
            return output;
        }

        /**
         * Assigns annotations to the set being built.
         */
        public Builder<P> setAnnotations(SetAnnotations annotations) {
            // Annotations are fixed once build has run.
            if (this.entriesByKey == null) {
                throw new IllegalStateException("setAnnotations cannot be called after build");
            }
            this.annotations = annotations;
            return this;
        }

        private Map<KeyBytes, List<Entry<P>>> entriesByKey;
        private final List<Entry<P>> entries;

        private Entry<P> primary;
        private SetAnnotations annotations;
        private final Class<P> primitiveClass;
    }

    /**
     * Stores the builder's collections as given.
     */
    private PrimitiveSet(Map<KeyBytes, List<Entry<P>>> entriesMap,
            List<Entry<P>> entries, Entry<P> primary, SetAnnotations annotations,
            Class<P> clazz) {
        this.entriesByKey = entriesMap;
        this.entries = entries;
        this.primary = primary;
        this.primitiveClass = clazz;
        this.annotations = annotations;
    }
}
