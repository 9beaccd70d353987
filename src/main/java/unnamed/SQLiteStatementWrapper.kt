/*
 * Adapts an Android SQLiteStatement to the SupportSQLiteStatement interface. Update, delete and
 * insert execution go straight to the wrapped statement, and the shared statement behavior comes
 * from BaseStatement.
 */
package unnamed

import android.database.sqlite.SQLiteStatement
import androidx.sqlite.db.*

/**
 * A wrapper around [SQLiteStatement] that implements [SupportSQLiteStatement].
 */
class SQLiteStatementWrapper(private val statement: SQLiteStatement) :
        BaseStatement(statement), SupportSQLiteStatement {
    // Returns the number of rows the statement changed.
    override fun executeUpdateDelete(): Int {
        return statement.executeUpdateDelete()
    }

    // Returns the new row id, or -1 when the insert fails.
    override fun executeInsert(): Long {
        return statement.executeInsert()
    }
}
