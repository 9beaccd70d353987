/*
 * Gson-mapped page of answers, holding the metadata, the total result count read from
 * total_results, and the listed objects.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class PageAnswerResponse(
    @SerializedName("meta")
    val meta: PageMeta,
    @SerializedName("total_results")
    val totalResults: Int,
    @SerializedName("objects")
    val objects: List<PageObject>
)
