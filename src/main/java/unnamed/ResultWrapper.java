/*
 * Empty abstract base type parameterized by a ResultData subtype; it declares no members.
 */
package unnamed;

public abstract class ResultWrapper<R extends ResultData> {
}
