package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Constraints

/** Builds a paragraph from already prepared [paragraphIntrinsics]. */
fun fromIntrinsics(
    paragraphIntrinsics: c02,
    maxLines: Int,
    ellipsis: Boolean,
    constraints: Constraints
): ZZ1 = androidx.compose.ui.text.a(
    paragraphIntrinsics as tb,
    maxLines,
    ellipsis,
    constraints
)

/** Builds a paragraph for [text] with the given styles and placeholders. */
fun createLayout(
    text: String,
    style: vc3,
    spanStyles: List<AnnotatedString.Range<AR2>>,
    placeholders: List<AnnotatedString.Range<k62>>,
    maxLines: Int,
    ellipsis: Boolean,
    constraints: Constraints,
    density: wi0,
    fontFamilyResolver: DI0.b,
): ZZ1 =
    androidx.compose.ui.text.a(
        tb(
            text,
            style,
            spanStyles,
            placeholders,
            fontFamilyResolver,
            density
        ),
        maxLines,
        ellipsis,
        constraints
    )
