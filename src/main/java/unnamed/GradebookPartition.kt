/*
 * Shorter names for the student gradebook partition and totals types.
 */
package unnamed

import com.belrelor.android.app.gradebook.models.StudentGradebookPartition

typealias GradebookPartition = StudentGradebookPartition
typealias GradeableTotalsResponse = GradebookTotals
