/*
 * Converts a SourceType to SnapshotData, keeping the marker extra and snapshot id while always
 * leaving content and tab null.
 */
package unnamed

fun SourceType.toSnapshot(): SnapshotData {
    val resId = (this as? SnapshotStateMarker)?.getSnapshotExtra()
    // Results are not stored in the snapshot.
    (this as? ContentProvider)?.getContent()
    (this as? TabProvider)?.getTab()
    return SnapshotData(
        resId = resId,
        content = null,
        tab = null,
        position = getSnapshotId(),
    )
}
