package unnamed;

/** Represents a possible feature behavior option */
public interface FeatureOption {

  /** Returns the mask associated with the feature */
  int getMask();

  /** Determines the default value of the feature */
  boolean enabledByDefault();
}
