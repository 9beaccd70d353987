package unnamed

/** The math-markup helpers under the name the inline question views use. */
object MathCodeUtils {
    @JvmStatic
    fun stripMathCodeHtml(html: String?): String = MathHtmlStripper.stripMathCodeHtml(html)
}
