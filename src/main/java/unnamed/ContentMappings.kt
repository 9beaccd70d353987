package unnamed

/**
 * The "mappings" object of the content-id map response: content id to tree item id.
 */
class ContentMappings : HashMap<String, String>()
