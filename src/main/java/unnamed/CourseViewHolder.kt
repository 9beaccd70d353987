/*
 * Binds one Course to an inflated item layout: the join code, course code, name, section and
 * teacher lines, a single spoken description for the whole row, and the enroll button's label and
 * click callback. Each call to bind writes all of these again, so a recycled holder takes on the
 * new course. The section line is hidden when the course has none. Colored "label value" text
 * comes from buildLabelSpan, which bind calls for the course code, section and teachers.
 */
package unnamed

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.belrelor.android.app.courses.models.Course

class CourseViewHolder(private val binding: CourseItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        course: Course,
        isEnrolled: Boolean,
        enrollListener: (course: Course) -> Unit,
    ) {
        val context = binding.root.context

        // The join code resource is formatted with the public code and then parsed as HTML in
        // legacy mode, so markup in the resource shows as styling.
        val joinCodeText = context.getString(
            R.string.course_lobby_join_code_text,
            course.baseDetails.publicCode
        )

        binding.joinCodeText.text = HtmlSerializer.fromHtml(joinCodeText, HtmlCompat.FROM_HTML_MODE_LEGACY)

        // A blank course code gives empty text rather than a label with nothing after it.
        binding.courseCodeText.text = if (course.baseDetails.courseCode.isNotBlank()) {
            buildLabelSpan(
                context,
                R.string.course_code_text,
                course.baseDetails.courseCode,
                context.resolveColor(R.attr.colorOnSurface)
            )
        } else {
            ""
        }

        val courseName = course.baseDetails.name
        binding.courseName.text = courseName

        if (course.baseDetails.hasSection) {
            binding.sectionText.visibility = View.VISIBLE
            binding.sectionText.text = buildLabelSpan(
                context,
                R.string.section_name_text,
                course.baseDetails.sectionName,
                context.resolveColor(R.attr.colorOnSurface)
            )
        } else {
            binding.sectionText.visibility = View.GONE
        }

        val teachers = course.baseDetails.teachers
        // Teacher names are joined with joinToString's default ", " separator, so an empty list
        // leaves just the label.
        binding.professorLabel.text =
            buildLabelSpan(
                context,
                R.string.course_list_item_professor_label,
                teachers.joinToString { teacher -> teacher.name },
                context.resolveColor(R.attr.colorOnSurface)
            )

        // make course title focusable for screen readers
        ViewCompat.setScreenReaderFocusable(binding.courseName, true)

        // Set the content description for the container view
        val courseEnrollmentCodeLabel = context.getString(
            R.string.join_code_text_with_param,
            Regex(".").replace(course.baseDetails.publicCode, "$0 ")
        )
        val courseCodeLabel = context.getString(
            R.string.course_code_text_with_param,
            course.baseDetails.courseCode
        )
        // The section label is built only when hasSection is true, matching the visibility rule
        // above.
        val courseSectionCodeLabel = if (course.baseDetails.hasSection) {
            context.getString(
                R.string.course_section_code_with_param,
                course.baseDetails.sectionName
            )
        } else {
            ""
        }
        // With no teachers this part is empty rather than a label with no names.
        val courseProfessorsLabel =
            if (teachers.isEmpty()) {
                ""
            } else {
                context.getString(
                    R.string.course_list_item_professor_label_with_param,
                    teachers.joinToString { teacher -> teacher.name }
                )
            }

        // The join code part was spaced out by the regex, which adds a space after every character
        // ("AB12" becomes "A B 1 2 "), so a screen reader reads each character on its own.
        itemView.contentDescription =
            "Course: ${courseName}, $courseSectionCodeLabel, $courseEnrollmentCodeLabel, $courseCodeLabel, $courseProfessorsLabel"

        // Enroll button
        binding.enrollButton.apply {
            // The spoken label and the visible text both depend on isEnrolled: enrolled users see
            // an enter action, others an enroll action, and the spoken label also names the
            // course.
            contentDescription = context.getString(
                if (isEnrolled) {
                    R.string.enter_course_a11y_label
                } else {
                    R.string.enroll_into_course_a11y_label
                },
                course.baseDetails.name
            )

            text = context.getString(if (isEnrolled) R.string.course_enter else R.string.action_enroll)

            // The listener captures the course from this bind call, and the next bind replaces it.
            setOnClickListener {
                enrollListener(course)
            }
        }
    }

    /**
     * Builds "label value" from the resource text, one space and the value, with only the value in
     * textColor; for example "Section" and "B" give "Section B" with only "B" colored.
     */
    private fun buildLabelSpan(
        context: Context,
        @StringRes resId: Int,
        text: String,
        textColor: Int
    ): SpannableStringBuilder {
        return SpannableStringBuilder()
            .append("${context.getString(resId)} ")
            .append(
                text,
                ForegroundColorSpan(textColor),
                0
            )
    }
}
