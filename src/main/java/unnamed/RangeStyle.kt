package unnamed

import androidx.compose.ui.text.SpanStyle

/** The style that AnnotatedStringStyler adds over a range: Compose's span style. */
typealias RangeStyle = SpanStyle
