/*
 * Holds organization fields and exposes them as one nested map.
 */
package unnamed

data class OrgMetrics(
    val orgId: String,
    val orgName: String,
    val orgServerCode: String,
    val orgCountryCode: String,
    val orgIsSso: Boolean
) : MapSource {

    val defaultKey: String = "org"

    /**
     * The outer map has one entry, under key or "org" when key is null, whose value maps
     * snake_case names to the fields.
     */
    override fun toMap(key: String?): Map<String, Any> {
        return linkedMapOf(
            (key ?: defaultKey) to mapOf(
                "id" to orgId,
                "name" to orgName,
                "server_code" to orgServerCode,
                "country_code" to orgCountryCode,
                "is_sso" to orgIsSso
            )
        )
    }
}
