package unnamed;

/**
 * What the assigned screen does with a back press before the activity gets it.
 */
public interface AuthProvider {
    /** True when the press was used here, so the activity does not go back. */
    boolean handleBackPressed();
}
