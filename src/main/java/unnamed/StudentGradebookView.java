package unnamed;

/** The gradebook's main screen: the course's closed grades, the totals and the open-submissions row. */
public interface StudentGradebookView extends GradebookView {
    void setPresenter(StudentGradebookPresenter presenter);

    void onDataCleared();

    void setHeaderInfo(CharSequence title, CharSequence subtitle, CharSequence courseCode, CharSequence sectionName);

    /**
     * The number of open submissions; the presenter puts a known count into the list's summary row
     * itself, so an unknown one (a failed load, -1) leaves the screen as it is.
     */
    default void showOpenCount(OpenCount openCount) {
    }
}
