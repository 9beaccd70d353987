package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrelor.android.app.courses.models.Course

/**
 * The course search screen's result lists: one row (CourseViewHolder) per course; [isEnrolled]
 * tells the list of courses the student is already in from the list of courses to join.
 */
class CourseListAdapter(
    private val isEnrolled: Boolean,
    private val listener: CourseClickListener,
) : RecyclerView.Adapter<CourseViewHolder>() {

    interface CourseClickListener {
        fun onCourseClick(course: Course)
    }

    private var courses: List<Course> = emptyList()

    fun setCourses(courses: List<Course>) {
        this.courses = courses
    }

    override fun getItemCount(): Int = courses.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder =
        CourseViewHolder(CourseItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) =
        holder.bind(courses[position], isEnrolled) { listener.onCourseClick(it) }
}
