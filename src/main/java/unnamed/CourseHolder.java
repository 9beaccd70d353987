/*
 * Keeps the list of courses it was constructed with and returns that same list reference from
 * getCourses, without copying it.
 */
package unnamed;

import com.belrelor.android.app.courses.models.Course;

import java.util.List;

public class CourseHolder {

    private List<Course> courses;

    public CourseHolder(List<Course> courses) {
        this.courses = courses;
    }

    public List<Course> getCourses() {
        return courses;
    }
}
