package unnamed

/** The course's released manual grade entries, keyed by item id. */
class ReleasedManualEntryResponse(val weights: Map<String, ItemWeight>)
