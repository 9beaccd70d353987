/*
 * Base for view holders that always pass null to the RecyclerHolder constructor.
 */
package unnamed;

public abstract class BaseViewHolder extends RecyclerHolder {
  protected BaseViewHolder() {
    super(null);
  }
}
