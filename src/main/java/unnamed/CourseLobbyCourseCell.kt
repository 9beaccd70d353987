/*
 * Renders one course in the lobby as an outlined card. A ConstraintLayout places the course code,
 * an optional section name, a pill-shaped join code, the clickable title, the teacher list and the
 * remove and enter buttons, all read from the course's baseDetails. styledCode builds the "label,
 * space, value" text used for the code, section and teacher rows, and shows the value in the
 * onSurface color. buildDescription assembles one string from the same details, which becomes the
 * card's contentDescription. The remove and enter callbacks receive the whole Course, while
 * selecting the title sends a CourseData built from the id and name.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.fullstory.compose.fsUnmask
import com.belrelor.android.app.course_lobby.CourseData
import com.belrelor.android.app.courses.models.Course
import com.belrelor.android.app.courses.models.CourseBaseDetails

/**
 * The enabled flag only gates the title's click. Neither button passes it on, so remove and enter
 * respond regardless of its value.
 */
@Composable
fun courseCell(
    course: Course,
    onRemoveCourse: (Course) -> Unit,
    onEnterCourse: (Course) -> Unit,
    modifier: Modifier = Modifier,
    onSelectCourse: (CourseData) -> Unit = {},
    enabled: Boolean,
) {
    // run makes baseDetails the receiver, so courseCode, sectionName, publicCode, name, teachers
    // and isSection below are read from it.
    course.baseDetails.run {
        val description = buildDescription(this)
        // Setting contentDescription on the whole card gives accessibility services the single
        // string from buildDescription.
        OutlinedCard(
            modifier = modifier.fsUnmask().fillMaxWidth().semantics { contentDescription = description },
        ) {
            ConstraintLayout(
                modifier = Modifier.fillMaxWidth()
                    .padding(16.dp)) {

                // All seven references are created up front, but sectionRef is only constrained
                // when isSection is true, and the title's top anchor depends on the same flag.
                val (
                    courseCodeRef,
                    sectionRef,
                    joinRef,
                    titleRef,
                    teacherRef,
                    removeRef,
                    enterRef
                ) = createRefs()
                Text(
                    text = styledCode(R.string.course_code_text, courseCode),
                    modifier = Modifier.padding(end = 8.dp)
                        .constrainAs(courseCodeRef) {
                            // The code row is centered vertically on the join pill instead of
                            // being pinned to the top edge.
                            centerVerticallyTo(joinRef)
                            // A bias of 0 keeps the text at the start. Together with
                            // preferredWrapContent, a long code shrinks and ellipsizes rather than
                            // running under the join pill.
                            linkTo(start = parent.start, end = joinRef.start, bias = 0f)
                            width = Dimension.preferredWrapContent
                        },
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall,
                )


                // The section row only exists for sections and sits 2dp below the course code row.
                if (isSection) {
                    Text(
                        text = styledCode(R.string.section_name_text, sectionName),
                        modifier = Modifier.constrainAs(sectionRef) {
                            top.linkTo(courseCodeRef.bottom, 2.dp)
                            linkTo(start = parent.start, end = joinRef.start, bias = 0f)
                            width = Dimension.preferredWrapContent
                        },
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }

                // The background is applied before the padding, so the fill also covers the 12dp
                // by 6dp padding. RoundedCornerShape(50) is a 50 percent corner, which rounds the
                // ends fully into a pill.
                Text(
                    text = buildAnnotatedString {
                        append(
                            AnnotatedString(
                                stringResource(R.string.course_lobby_join_code_prefix),
                                SpanStyle(fontWeight = FontWeight.Bold)
                            )
                        )
                        // This line and the next each add a space, so the bold prefix and the code
                        // are separated by two spaces.
                        append(" ")
                        append(" $publicCode")
                    },
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.secondaryContainer, RoundedCornerShape(50))
                        .padding(horizontal = 12.dp, vertical = 6.dp)
                        .constrainAs(joinRef) {
                            // The pill is pinned to the top end corner, and the code and section
                            // rows use its start edge as their end limit.
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                        },
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelSmall,
                )

                Text(
                    text = name,
                    modifier = Modifier.semantics { heading() }
                        .clickable(enabled = enabled) {
                            onSelectCourse(CourseData(id, name))
                        }
                        .constrainAs(titleRef) {
                            // With a section, the title sits 8dp below the section row; otherwise
                            // it sits 8dp below the code row, so no empty gap is left.
                            top.linkTo((if (isSection) sectionRef else courseCodeRef).bottom, 8.dp)
                            start.linkTo(parent.start)
                        },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.headlineSmall,
                )

                // Teacher names are joined with ", ". An empty list still shows the label followed
                // by a single space.
                Text(
                    text = styledCode(
                        R.string.course_list_item_professor_label,
                        teachers.joinToString(
                            ", ",
                        ) { teacher ->
                            teacher.name
                        }),
                    modifier = Modifier.constrainAs(teacherRef) {
                        top.linkTo(titleRef.bottom)
                        start.linkTo(parent.start)
                    },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )

                Button(
                    onClick = { onRemoveCourse(course) },
                    modifier = Modifier.constrainAs(removeRef) {
                        // The remove button is centered vertically on the enter button and placed
                        // 18dp to its start, so the two form one right-aligned row.
                        linkTo(top = enterRef.top, bottom = enterRef.bottom)
                        end.linkTo(enterRef.start, 18.dp)
                    }
                ) {
                    Text(
                        text = stringResource(R.string.remove_course),
                    )
                }
                TextButton(
                    onClick = { onEnterCourse(course) },
                    modifier = Modifier.constrainAs(enterRef) {
                        // The enter button anchors that row 16dp below the teacher line, at the
                        // parent's end.
                        top.linkTo(teacherRef.bottom, 16.dp)
                        end.linkTo(parent.end)
                    }
                ) {
                    Text(
                        text = stringResource(R.string.enter_course),
                    )
                }
            }
        }
    }
}

@Composable
private fun styledCode(textId: Int, arg: String): AnnotatedString {
    // Only the value gets a span color. The label keeps whatever color the calling Text sets, such
    // as onSurfaceVariant.
    return buildAnnotatedString {
        append(stringResource(textId))
        append(" ")
        append(AnnotatedString(arg, SpanStyle(color = MaterialTheme.colorScheme.onSurface)))
    }
}

@Composable
private fun buildDescription(baseDetails: CourseBaseDetails) = with(baseDetails) {
    // Puts a space after each character of the join code.
    val joinCodeText = stringResource(R.string.join_code_text_with_param, publicCode.replace(Regex("."), "$0 "))
    val courseCodeText = stringResource(R.string.course_code_text_with_param, courseCode)
    // A missing section or an empty teacher list becomes an empty string. The comma separators in
    // the final template are still written around it.
    val sectionText = if (isSection) stringResource(R.string.course_section_code_with_param, sectionName) else ""
    val professorsText = if (teachers.isNotEmpty()) {
        val teacherNames = teachers.joinToString(", ") { teacher ->
            teacher.name
        }
        stringResource(R.string.course_list_item_professor_label_with_param, teacherNames)
    } else ""
    "Course: $name, $sectionText, $joinCodeText, $courseCodeText, $professorsText"
}
