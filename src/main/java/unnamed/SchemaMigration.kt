package unnamed

/** Database schema migration from [startVersion] to [endVersion]. */
abstract class SchemaMigration(
    @JvmField val startVersion: Int,
    @JvmField val endVersion: Int
) {
    /**
     * Moves db from the startVersion schema to the endVersion schema.
     */
    abstract fun migrate(db: SqlDatabase)
}
