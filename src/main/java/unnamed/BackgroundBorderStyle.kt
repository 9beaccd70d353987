/*
 * Wraps each element under the "background_color" and "border" entries in a ParsedValue with its
 * parser; a null lookup leaves that list null.
 */
package unnamed

class BackgroundBorderStyle @Throws(JsonParsingException::class) constructor(json: com.urbanairship.json.c)  {
    val backgroundColors = com.urbanairship.json.a.f(json, "background_color")?.map {
        ParsedValue(it, BackgroundColorParser)
    }

    val borders = com.urbanairship.json.a.f(json, "border")?.map {
        ParsedValue(it, BorderParser)
    }
}
