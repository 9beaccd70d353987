package unnamed;

/** The gradebook's screen of one page or test: the grades of the items in it. */
public interface GradebookPageView extends GradebookView {
    void setPresenter(GradebookPagePresenter presenter);

    void setPageHeader(CharSequence subtitle, CharSequence courseCode, CharSequence sectionName);

    void onBottomBarChanged(boolean isVisible);
}
