package unnamed

import com.belrelor.android.app.gradebook.models.Fraction

/** The student's grade totals in a course; a part the server can't work out is null. */
class GradebookTotals(
    val attendance: Fraction?,
    val participation: Fraction?,
    val correctness: Fraction?,
    val total: Fraction?,
)
