/*
 * Extracts the text between the first [code] and [/code] tags in a string and trims whitespace and
 * control characters from both ends. It returns the result as a single CODE-typed TextContent, or
 * an empty list if nothing remains. Input with no tagged block throws IllegalArgumentException.
 */
package unnamed

import com.belrelor.android.app.util.TextContent
import java.util.regex.Pattern

class CodeBlockParser : RegexContentParser(CODE_PATTERN), TextContentParser {
    override fun parseCodeBlocks(content: String): List<TextContent> {
        val m = pattern().matcher(content)
        if (m.find() && m.groupCount() == 1) {
            var code = m.group(1)

            // Trim leading and trailing whitespace and control characters.
            var startIndex = 0
            var endIndex = code.length - 1
            var startSet = false
            // Characters with code 32 or less are trimmed. The start index advances to the first
            // other character, then the end index retreats. For example, "  ab\n" ends with start
            // 2 and end 3 and yields "ab". An all-whitespace body makes start pass end, so the
            // substring is empty.
            while (startIndex <= endIndex) {
                val index = if (!startSet) startIndex else endIndex
                val matchSpace = code[index].code <= 32
                if (!startSet) {
                    if (!matchSpace) {
                        startSet = true
                    } else {
                        startIndex++
                    }
                } else {
                    if (!matchSpace) {
                        break
                    }
                    endIndex--
                }
            }

            code = code.subSequence(startIndex, endIndex + 1).toString()

            return if (code.isEmpty()) emptyList()
            else listOf(
                TextContent(
                    code,
                    TextContent.Type.CODE
                )
            )
        } else {
            throw IllegalArgumentException("Cannot parse: " + content)
        }
    }

    companion object {
        private val CODE_PATTERN: Pattern =
            Pattern.compile("\\[code](.*?)\\[/code]", 42)
    }
}
