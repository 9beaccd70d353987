/*
 * Returns holder.getResult() after passing it through ProvisionChecks.checkNotNull.
 */
package unnamed;

public final class ResultValueFactory implements Factory<ResultValue> {
  public static ResultValue create(ResultHolder holder) {
    return ProvisionChecks.checkNotNull(holder.getResult());
  }
}
