/*
 * Contract for running a statement with TimedValues and reporting the SQL it uses.
 */
package unnamed

interface StatementExecutor  {
    fun execute(statement: TimedValues): Unit
    fun getSql(): String;
}
