/*
 * Shows a rounded card with a total grade and an attendance grade side by side, plus a button that
 * reveals a breakdown of participation and correctness and a switch for percentage display.
 * Whether the card is expanded is local state, remembered in composition and seeded from
 * initiallyExpanded. The caller owns showAsPercentages: it receives switch changes through
 * onToggleShowAsPercentages and must pass the new value back before the view changes. Every grade
 * is turned from a nullable Fraction into styled text by buildGradeString and then drawn by
 * GradeText.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.fullstory.compose.fsUnmask
import com.belrelor.android.app.R
import com.belrelor.android.app.gradebook.models.Fraction

/**
 * Stacks a label above its grade with a 4dp gap. The modifier goes on the Column so that a
 * caller's weight sizes the whole block.
 */
@Composable
private fun GradeDisplay(
    label: String,
    fraction: Fraction?,
    showAsPercentages: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(
            text = label,
            style = AppTheme.typography.body1
        )
        // A null fraction still renders, as a dash, so the layout keeps its shape when a grade is
        // missing.
        val gradeText = buildGradeString(fraction, showAsPercentages)
        GradeText(
            gradeString = gradeText,
            style = AppTheme.typography.headline,
        )
    }
}

@Composable
fun GradeSummaryView(
    gradebookTotals: GradebookTotals,
    showAsPercentages: Boolean,
    onToggleShowAsPercentages: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    initiallyExpanded: Boolean = false,
) {
    // remember has no keys, so initiallyExpanded is read only on first composition and later
    // changes to that parameter are ignored. The flag survives recomposition but is not reported
    // to the caller.
    var expanded by remember { mutableStateOf(initiallyExpanded) }

    // Main content
    Surface(
        modifier = modifier.fsUnmask(),
        shape = RoundedCornerShape(8.dp),
        color = AppTheme.colors.cardBackground,
        contentColor = AppTheme.colors.primaryText,
    ) {
        Column(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 12.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Both displays take weight(1f), so they split equally the width left after the
                // IconButton.
                GradeDisplay(
                    label = stringResource(R.string.gradebook_total_grades_title),
                    fraction = gradebookTotals.total,
                    showAsPercentages = showAsPercentages,
                    modifier = Modifier.weight(1f)
                )
                GradeDisplay(
                    label = stringResource(R.string.gradebook_attendance_title),
                    fraction = gradebookTotals.attendance,
                    showAsPercentages = showAsPercentages,
                    modifier = Modifier.weight(1f)
                )
                IconButton(
                    onClick = { expanded = !expanded },
                ) {
                    // The icon and its content description are both chosen from the current flag,
                    // so they switch together on each tap.
                    if (expanded) {
                        Icon(
                            imageVector = Icons.Default.ExpandLess,
                            contentDescription = stringResource(R.string.collapse_grade_breakdown),
                        )
                    } else {
                        Icon(
                            imageVector = Icons.Default.ExpandMore,
                            contentDescription = stringResource(R.string.expand_grade_breakdown),
                        )
                    }
                }
            }
            // Expanded content
            AnimatedVisibility(visible = expanded) {
                // This column exists only while expanded, so its string lookups and grade
                // formatting run only when it is visible.
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Divider()
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // Every Text inside this block takes body1 as its style without setting it
                        // itself.
                        ProvideTextStyle(AppTheme.typography.body1) {
                            // The label column and the value column use the same 4dp spacer, so
                            // each label sits level with its value as long as their line heights
                            // match.
                            Column {
                                Text(stringResource(R.string.participation))
                                Spacer(modifier = Modifier.height(4.dp))
                                Text(stringResource(R.string.correctness))
                            }

                            Column {
                                GradeText(buildGradeString(gradebookTotals.participation, showAsPercentages))
                                Spacer(modifier = Modifier.height(4.dp))
                                GradeText(buildGradeString(gradebookTotals.correctness, showAsPercentages))
                            }
                        }
                    }
                    Divider()
                    // Show as percentages switch
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            text = stringResource(R.string.gradebook_show_grades_as_percentages),
                            style = AppTheme.typography.body1
                        )
                        // The switch shows the caller's value and passes the requested new state
                        // to onToggleShowAsPercentages. It stays unchanged until the caller
                        // recomposes with that value.
                        SwitchComposable(
                            checked = showAsPercentages,
                            onCheckedChange = onToggleShowAsPercentages
                        )
                    }
                }
            }
        }
    }
}

/**
 * Splits the formatted grade at its first slash so that the part from the slash onward can be
 * dimmed.
 */
@Composable
private fun buildGradeString(fraction: Fraction?, showAsPercentages: Boolean): AnnotatedString {
    // A null fraction becomes "-". That string has no slash, so it takes the plain branch below.
    val gradeString = fraction?.toGradeString(showAsPercentages, spaces = true) ?: "-"
    return buildAnnotatedString {
        // Text without a slash, such as "85%" or "-", is appended whole in the default color.
        if (!gradeString.contains("/")) {
            append(gradeString)
        } else {
            // For "8 / 10" this appends "8 " in the inherited color.
            append(gradeString.substringBefore("/"))
            // The denominator part is drawn in the secondary text color
            withStyle(
                SpanStyle(
                    color = AppTheme.colors.secondaryText
                )
            ) {
                // This starts at the same first slash that substringBefore used and keeps the
                // slash itself, so "/ 10" is drawn in the secondary color and the two parts rejoin
                // to the full string.
                append(gradeString.substring(gradeString.indexOf("/")))
            }
        }
    }
}
