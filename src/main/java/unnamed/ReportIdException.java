/*
 * Throwable whose message carries the given report id after a fixed label.
 */
package unnamed;

public class ReportIdException extends Throwable {

    public ReportIdException(String reportId) {
        super("Report ID: " + reportId);
    }
}
