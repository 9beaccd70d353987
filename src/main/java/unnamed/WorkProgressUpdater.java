/*
 * Holds the WorkDatabase and the WorkTaskRunner it is given at construction, for reporting work
 * progress.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public class WorkProgressUpdater implements ProgressReporter {
  /**
   * This is the log tag, built from the class name through Logger2.tagWithPrefix.
   */
  static final String TAG = Logger2.tagWithPrefix("WorkProgressUpdater");
  final WorkDatabase workDatabase;
  final WorkTaskRunner workSpecDao;


  public WorkProgressUpdater(
      WorkDatabase workDatabase,
      WorkTaskRunner workSpecDao) {
    this.workDatabase = workDatabase;
    this.workSpecDao = workSpecDao;
  }

}
