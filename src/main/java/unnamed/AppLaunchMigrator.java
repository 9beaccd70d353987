/*
 * Decides on each launch whether migrations must run by comparing the running version with the
 * last version recorded in the store, then runs the applicable ones in list order and records the
 * running version. The launch state is refreshed first and tells an upgrade from an older
 * untracked install apart from a fresh install; fresh installs and unchanged versions skip
 * migration entirely.
 */
package unnamed;

import com.belrelor.android.app.logging.LogDispatcher;

import java.util.List;

/**
 * Runs the launch-time migrations that apply since the last migrated version.
 */
public class AppLaunchMigrator {

  private static final String TAG = "Gw1";

  private VersionProvider versionProvider;
  private MigrationVersionStore lastMigrationStore;
  private List<Migration> migrations;
  private ServiceClient launchState;
  private Clock4 clock;

  public AppLaunchMigrator(VersionProvider versionProvider,
                                 MigrationVersionStore lastMigrationStore,
                                 List<Migration> migrations,
                                 ServiceClient launchState,
                                 Clock4 clock) {
    this.versionProvider = versionProvider;
    this.lastMigrationStore = lastMigrationStore;
    this.migrations = migrations;
    this.launchState = launchState;
    this.clock = clock;
  }

  /**
   * Should be called on every app launch to do any required migration work.
   */
  public synchronized void onAppLaunch(){
    SemanticVersion currentVersion = versionProvider.getCurrentVersion();
    SemanticVersion lastVersion = lastMigrationStore.getLastMigrationVersion();

    LogDispatcher.info(TAG, "onAppLaunch : App launched with version " + currentVersion + ". Last migration was performed for " + lastVersion);

    launchState.refresh();

    // Installs from before migrations were tracked fall back on 3.39.99
    if (lastVersion == null && launchState.hasLaunchedBefore()){
      LogDispatcher.debug(TAG, "onAppLaunch : App predates this utility. Falling back on 3.39.99");
      lastVersion = new SemanticVersion(3, 39, 99);
      lastMigrationStore.setLastMigrationVersion(lastVersion);
    }

    if (lastVersion == null){
      LogDispatcher.verbose(TAG, "onAppLaunch : New install. Ignoring migration request");
      lastMigrationStore.setLastMigrationVersion(currentVersion);
      return;
    }

    if (currentVersion.equals(lastVersion)){
      LogDispatcher.verbose(TAG, "onAppLaunch : Normal launch. Ignoring migration request");
      return;
    }

    LogDispatcher.info(TAG, "onAppLaunch : Migrations started");
    long startTime = clock.now();
    for (Migration migration : migrations){
      // Each migration decides from the pre-upgrade version; e.g. with last 3.40.0 and current
      // 3.41.2, 3.40.0 is passed to shouldRun and run, never the current version.
      if (!migration.shouldRun(lastVersion)){
        LogDispatcher.debug(TAG, "onAppLaunch : Ignoring " + migration + " as it should not be run");
        continue;
      }

      long migrationStartTime = clock.now();
      migration.run(lastVersion);
      long migrationTimeTaken = clock.now() - migrationStartTime;
      LogDispatcher.debug(TAG, "onAppLaunch : Migration " + migration + " finished in " + migrationTimeTaken + "ms");
    }

    lastMigrationStore.setLastMigrationVersion(currentVersion);
    long totalMigrationTimeTaken = clock.now() - startTime;
    LogDispatcher.debug(TAG, "onAppLaunch : Migrations finished in " + totalMigrationTimeTaken + "ms");
  }

}
