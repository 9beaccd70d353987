/*
 * Shows a form that links a textbook to a course by collecting a course code and an instructor
 * name. The form state lives in remembered Compose state inside the composable, and the
 * CourseMappingComponent's features are initialized once on entry. The screen shows a summary card
 * for the textbook, then the two input fields and a submit button. Submitting with both fields
 * filled builds a CourseMappingInfo, emits it to the component's view state, and then calls
 * onReadClicked. If either field is blank, the submit only sets error flags.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.fullstory.compose.fsUnmask
import com.belrelor.android.app.course_lobby.course_mapping.CourseMappingComponent
import com.belrelor.android.app.repository.textbooks.model.Textbook
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class, ExperimentalGlideComposeApi::class)
@Composable
fun CourseMappingScreen(
    textbook: Textbook,
    onBackPressed: () -> Unit,
    onReadClicked: () -> Unit,
    component: CourseMappingComponent
) {
    // This requester is attached to the course code field through its modifier, and it is the only
    // field that gets one.
    val focusRequester = FocusRequester()
    val coroutineScope = rememberCoroutineScope()
    // Both field values start empty, so submitting right away marks both fields as errors.
    var courseCode by remember { mutableStateOf("") }
    var instructor by remember { mutableStateOf("") }
    // These flags change only when the button is clicked, not while typing. An error shown on a
    // field stays until the next submit attempt.
    var hasCourseCodeFieldError by remember { mutableStateOf(false) }
    var hasInstructorFieldError by remember { mutableStateOf(false) }

    // The Unit key makes this effect run once when the screen enters composition, not on every
    // recomposition caused by typing.
    LaunchedEffect(Unit) {
        component.features().initialize()
    }

    // The FullStory unmask modifier is applied to the Scaffold, so it covers the whole screen,
    // including the input fields.
    Scaffold(
        modifier = Modifier.fsUnmask(),
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.course_mapping_title)) },
                navigationIcon = { BackArrow(onClick = onBackPressed) }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This shared inset sets the horizontal padding of every child, which keeps the card,
            // the fields and the button aligned.
            val insetSpace = 16.dp
            Text(
                text = stringResource(R.string.course_mapping_welcome_title),
                fontSize = 22.sp,
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(insetSpace)
            )

            // Textbook summary card: cover image, title and authors
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = insetSpace, end = insetSpace)
                    .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(8.dp))
                    .padding(insetSpace)
            ) {
                // createRefs returns the three references that the constraints below use to place
                // the cover, the title and the authors relative to each other.
                val (image, title, authors) = createRefs()
                GlideImage(
                    model = "https://assets.example/" + textbook.imagePath,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.constrainAs(image) {
                        // Linking the image to both the parent's top and bottom centres it
                        // vertically in the card.
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        // The width is 20% of the card's content width, and the height follows
                        // from the 3:4 width-to-height ratio. For example, 300dp of content width
                        // gives a 60dp wide and 80dp tall cover.
                        width = Dimension.percent(0.2f)
                        height = Dimension.ratio("3:4")
                    },
                    requestBuilderTransform = { it.placeholder(R.drawable.ic_textbook_placeholder) }
                )
                // A null title shows as empty text, and a long title is cut to two lines with an
                // ellipsis.
                Text(
                    text = textbook.title ?: "",
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.labelMedium,
                    modifier = Modifier.constrainAs(title) {
                        // The title spans from 12dp after the cover to 12dp before the card's end.
                        // fillToConstraints makes it take exactly that width.
                        start.linkTo(image.end, 12.dp)
                        end.linkTo(parent.end, 12.dp)
                        top.linkTo(parent.top, 12.dp)
                        width = Dimension.fillToConstraints
                    }
                )
                // joinToString uses ", " as its default separator, so the authors "A" and "B" show
                // as "By A, B", and an empty list shows only "By ".
                Text(
                    text = "By " + textbook.authors.joinToString(),
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodySmall,
                    modifier = Modifier.constrainAs(authors) {
                        // The authors text reuses the title's horizontal bounds, so both columns
                        // of text line up.
                        start.linkTo(title.start)
                        end.linkTo(title.end)
                        // A bias of 0 pins the text to the top of the space between the title's
                        // bottom and the card's bottom. The fillToConstraints height on the next
                        // lines then fills that space.
                        linkTo(
                            top = title.bottom,
                            bottom = parent.bottom,
                            topMargin = 4.dp,
                            bottomMargin = 4.dp,
                            bias = 0f
                        )
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                )
            }

            Text(
                text = stringResource(R.string.tell_us_more_about_your_course),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = insetSpace, top = 28.dp, end = insetSpace)
            )

            // When the error flag is set, the same invalid-data message is passed as both the
            // error and the helper text. Otherwise both are null.
            OutlinedInputField(
                value = courseCode,
                label = stringResource(R.string.course_code),
                error = if (hasCourseCodeFieldError) stringResource(R.string.invalid_data_error) else null,
                helperText = if (hasCourseCodeFieldError) stringResource(R.string.invalid_data_error) else null,
                placeholder = stringResource(R.string.course_code_hint),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = insetSpace, top = 20.dp, end = insetSpace)
                    .focusRequester(focusRequester),
                onValueChange = { courseCode = it }
            )

            OutlinedInputField(
                value = instructor,
                label = stringResource(R.string.instructor_name),
                error = if (hasInstructorFieldError) stringResource(R.string.invalid_data_error) else null,
                helperText = if (hasInstructorFieldError) stringResource(R.string.invalid_data_error) else null,
                placeholder = stringResource(R.string.prof_name_hint),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = insetSpace, top = 20.dp, end = insetSpace),
                onValueChange = { instructor = it }
            )

            PrimaryButton(
                onClick = {
                    if (courseCode.isBlank() || instructor.isBlank()) {
                        // Each flag is set on its own. For example, a blank course code with the
                        // instructor "Smith" marks only the course code field.
                        hasCourseCodeFieldError = courseCode.isBlank()
                        hasInstructorFieldError = instructor.isBlank()
                    } else {
                        // Both flags are cleared before submitting, so errors left from an earlier
                        // failed attempt disappear.
                        hasCourseCodeFieldError = false
                        hasInstructorFieldError = false
                        // The emission and the navigation run in order in a coroutine from the
                        // composition's scope. onReadClicked is called only after emit returns.
                        coroutineScope.launch {
                            // The values are read when the coroutine runs, so they are whatever
                            // was typed at the moment of the click.
                            val courseMappingInfo = CourseMappingInfo(
                                cipId = textbook.cipId,
                                courseCode = courseCode,
                                instructorName = instructor
                            )

                            component.getViewState().emit(courseMappingInfo)

                            // The navigation callback runs only after the mapping has been handed
                            // to the component, so leaving the screen never comes before the data
                            // is sent.
                            onReadClicked()
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = insetSpace, top = 28.dp, end = insetSpace, bottom = insetSpace)
            ) {
                // Clicking the button runs the validation and submission above.
                Text(text = stringResource(R.string.submit_course_mapping))
            }
        }
    }
}
