/*
 * Holds one course search hit as an immutable value. Because the constructor is private, the value
 * can only be made through the nested Builder. Each Builder setter stores one field and returns
 * the Builder so that calls can chain. build() passes whatever was set and leaves unset fields
 * null.
 */
package unnamed;

import java.util.List;

/**
 * One course of a course search: its name, its public code and its professors' names.
 */
public class CourseSearchResultItem {
    private final String courseName;
    private final String publicCode;
    private final List<String> profs;

    private CourseSearchResultItem(String courseName, String publicCode, List<String> profs) {
        this.courseName = courseName;
        this.publicCode = publicCode;
        this.profs = profs;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getPublicCode() {
        return publicCode;
    }

    public List<String> getProfs() {
        return profs;
    }

    public static class Builder {
        private String courseName;
        private String publicCode;
        private List<String> profs;

        public Builder setCourseName(String courseName) {
            this.courseName = courseName;
            return this;
        }

        public Builder setPublicCode(String publicCode) {
            this.publicCode = publicCode;
            return this;
        }

        public Builder setProfs(List<String> profs) {
            this.profs = profs;
            return this;
        }

        /**
         * The Builder is not reset, so calling build() again gives a second item with the same
         * fields.
         */
        public CourseSearchResultItem build() {
            return new CourseSearchResultItem(courseName, publicCode, profs);
        }
    }
}
