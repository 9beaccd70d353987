/*
 * Declares three dialog callbacks: retry, dismiss, and error carrying a message string.
 */
package unnamed;

public interface DialogCallback {
    void onRetry();
    void onDismiss();
    void onError(String exceptionMessage);
}
