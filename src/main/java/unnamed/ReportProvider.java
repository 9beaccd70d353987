package unnamed;

import com.belrelor.android.app.courses.models.Course;

import java.util.List;

/**
 * A batch of courses as the server lists them (the "objects" of a course batch).
 */
public class ReportProvider {
    private final List<Course> courses;

    private ReportProvider(List<Course> courses) {
        this.courses = courses;
    }

    public List<Course> getCourses() {
        return courses;
    }

    public static class Builder {
        private List<Course> courses;

        public Builder setCourses(List<Course> courses) {
            this.courses = courses;
            return this;
        }

        public ReportProvider build() {
            return new ReportProvider(courses);
        }
    }
}
