/*
 * Holds one mutable static int field, set to 2131232063 when the class loads.
 */
package unnamed;

public final class ViewTreeResources {
  public static int view_tree_saved_state_registry_owner = 2131232063;
}
