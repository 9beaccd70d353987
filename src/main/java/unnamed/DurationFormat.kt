/*
 * Rewrites an "m:s" string in words; for example, "2:05" becomes "2 min 5 seconds", and other
 * shapes are returned unchanged.
 */
package unnamed

fun formatDuration(duration: String) : String {
    var result = duration
    val parts = duration.split(":")
    if(parts.size == 2) {
        val m =  parts[0].toIntOrNull() ?: 0
        val s =  parts[1].toIntOrNull() ?: 0
        val sb = StringBuilder()
        if( m > 0) sb.append("$m min ")
        sb.append("$s seconds")
        result = sb.toString()
    }

    return result
}
