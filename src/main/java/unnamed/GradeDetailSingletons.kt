/*
 * Keeps shared composable lambdas that each render one localized grade-detail heading as a Text
 * inside a column. Because they are fields of an object, each lambda is created once and reused by
 * every caller.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

object GradeDetailSingletons {


    val questionTitleLambda: @Composable (ColumnScope.() -> Unit) = {
        Text(ComposeResources.string(StringIds.gradebook_question_title))
    }


    val yourAnswerLambda: @Composable (ColumnScope.() -> Unit) = {
        Text(ComposeResources.string(StringIds.gradebook_your_answer_title))
    }


    val gradeLambda: @Composable (ColumnScope.() -> Unit) = {
        Text(ComposeResources.string(StringIds.grade))
    }


    val classFeedbackLambda: @Composable (ColumnScope.() -> Unit) = {
        Text(ComposeResources.string(StringIds.gradebook_class_feedback))
    }


    /**
     * Builds one annotated string so the instructor-feedback label and the private note share a
     * single Text.
     */
    val instructorFeedbackLambda: @Composable (ColumnScope.() -> Unit) =
        {
            val text =
                buildAnnotatedString {
                    append(ComposeResources.string(StringIds.gradebook_instructor_feedback))

                    // The space separates the plain label from the emphasized note that follows.
                    append(" ")

                    // Only the note appended inside this block gets the theme's emphasis span
                    // style.
                    withStyle(
                        AppTheme.styles.emphasis()
                            .spanStyle(),
                    ) {

                        append(ComposeResources.string(StringIds.gradebook_private_to_you))
                    }
                }

            Text(text)
        }
}
