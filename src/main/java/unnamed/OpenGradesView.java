package unnamed;

/** The gradebook's open-submissions screen: the items that still take submissions. */
public interface OpenGradesView extends GradebookView {
    void setPresenter(OpenGradesPresenter presenter);

    void onOpenStateChanged(boolean isVisible);

    void setHeaderInfo(CharSequence title, CharSequence subtitle, CharSequence courseCode, CharSequence sectionName);
}
