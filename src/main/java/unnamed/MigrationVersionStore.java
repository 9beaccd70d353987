/*
 * Stores the last migration version as its string form under one preference key and parses it back
 * when read. Both accessors synchronize on this instance.
 */
package unnamed;

public class MigrationVersionStore {
    private PreferenceStore store;

    public MigrationVersionStore(
            PreferenceStore store
    ) {
        this.store = store;
    }

    public synchronized SemanticVersion getLastMigrationVersion() {
        String asString = store.getString(KEY_LAST_MIGRATED_VERSION, null);
        // Returns null when no version has been stored yet.
        if (asString != null) {
            return SemanticVersion.parse(asString);
        }
        return null;
    }

    public synchronized void setLastMigrationVersion(SemanticVersion version) {
        // version must not be null, and its toString output must be text that
        // SemanticVersion.parse accepts later.
        store.putString(KEY_LAST_MIGRATED_VERSION, version.toString());
    }

    private static final String KEY_LAST_MIGRATED_VERSION = "mavps_last_migration_version";
}
