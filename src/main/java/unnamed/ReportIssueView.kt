/*
 * The screen's side of the report-an-issue presenter: the category lists, the typed issue text and
 * its three error states.
 */
package unnamed

/** The report-an-issue screen (ReportIssueActivity) as its presenter drives it. */
interface ReportIssueView {
    fun showMainCategories(mainCategories: List<SupportCategory>)
    fun hideSubCategoryContainer()
    fun showSubCategoryContainer()
    fun selectMainCategory(category: SupportCategory)
    fun showSubCategories(subCategories: List<SupportCategory>)
    fun showSubCategoryRequiredError()
    fun getIssueText(): String
    /**
     * A null category clears the selection. The presenter passes null whenever the main category
     * changes.
     */
    fun selectSubCategory(category: SupportCategory?)
    fun showInputError()
    fun showNoEmailClientError()
}
