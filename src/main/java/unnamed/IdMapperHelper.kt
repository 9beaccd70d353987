package unnamed

/**
 * Turns the server's content-id map response into the [ContentIdMap] for its tree version.
 */
open class IdMapperHelper {
    open fun mapIds(response: ContentIdMapResponse): ContentIdMap =
        ContentIdMap(response.treeRootHash, HashMap(response.mappings))
}
