package unnamed

/**
 * Implementers expose their SupportSQLiteOpenHelper through delegate.
 */
public interface DelegateHolder {
    public val delegate: androidx.sqlite.db.SupportSQLiteOpenHelper
}
