package unnamed

/** Wraps text in an HTML font tag of the given colour, for text shown through Html.fromHtml. */
object HtmlColor {
    /** For example 0xFF112233 and "Code" give `<font color="#112233">Code</font>`. */
    fun color(color: Int, text: String): String =
        "<font color=\"#%06X\">%s</font>".format(color and 0xFFFFFF, text)
}
