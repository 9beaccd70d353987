/*
 * Immutable pair of a project id and a database id. Instances order by project first and then by
 * database, and equality and hashing use both fields. parse builds one from a resource name, and
 * create builds one from its two parts.
 */
package unnamed;

public final class DatabaseId implements Comparable<DatabaseId> {
    public static final DatabaseId EMPTY = DatabaseId.create("", "");

    private final String projectId;
    private final String databaseId;

    private DatabaseId(String projectId, String databaseId) {
        this.projectId = projectId;
        this.databaseId = databaseId;
    }

    public static DatabaseId create(String projectId, String databaseId) {
        return new DatabaseId(projectId, databaseId);
    }

    /**
     * The name needs more than three segments, with segment 0 equal to projects and segment 2
     * equal to databases, or hardAssert fails. For example, segments projects, p, databases, d
     * give DatabaseId(p, d); segments after index 3 are ignored.
     */
    public static DatabaseId parse(String name) {
        BasePath key = ResourcePath.fromString(name);
        Assert.hardAssert(
                key.length() > 3 && key.getSegment(0).equals("projects") && key.getSegment(2).equals("databases"),
                "Tried to parse an invalid resource name: %s",
                key);
        return new DatabaseId(key.getSegment(1), key.getSegment(3));
    }

    @Override
    public int compareTo(DatabaseId other) {
        // For example, (a, z) sorts before (b, a) because the projects differ, and (a, x) sorts
        // before (a, y) by database.
        int cmp = projectId.compareTo(other.projectId);
        return cmp != 0 ? cmp : databaseId.compareTo(other.databaseId);
    }

    public String getDatabaseId() {
        return databaseId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DatabaseId that = (DatabaseId) o;
        return projectId.equals(that.projectId) && databaseId.equals(that.databaseId);
    }

    public String getProjectId() {
        return projectId;
    }

    @Override
    public int hashCode() {
        // Combines both fields, matching equals.
        return 31 * projectId.hashCode() + databaseId.hashCode();
    }

    @Override
    public String toString() {
        return "DatabaseId(" + projectId + ", " + databaseId + ")";
    }
}
