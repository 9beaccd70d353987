/*
 * Stores one primary and one secondary config, both null until set. Each setter ignores null, so a
 * stored value can be replaced but never cleared back to null.
 */
package unnamed;

public final class ConfigHolder {
   private PrimaryConfig primary = null;
   private SecondaryConfig secondary = null;

   public final void setSecondary(SecondaryConfig secondary) {
      if (secondary != null) {
         this.secondary = secondary;
      }

   }

   public final void setPrimary(PrimaryConfig primary) {
      if (primary != null) {
         this.primary = primary;
      }

   }

   public final SecondaryConfig getSecondary() {
      return this.secondary;
   }

   public final PrimaryConfig getPrimary() {
      return this.primary;
   }
}
