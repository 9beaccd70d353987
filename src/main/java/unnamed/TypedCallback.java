/*
 * Marker interface fixing ResultCallback to ScoreSummary results; no methods added.
 */
package unnamed;

public interface TypedCallback extends ResultCallback<ScoreSummary> {
}
