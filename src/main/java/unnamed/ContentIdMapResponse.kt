/*
 * A Gson model of a response, where the JSON key root_hash fills treeRootHash, beside mappings.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class ContentIdMapResponse(@SerializedName("mappings") val mappings: ContentMappings = ContentMappings(),
                                @SerializedName("root_hash") val treeRootHash: String = "")
