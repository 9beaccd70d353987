/*
 * Captures every argument of the course lobby layout entry point, plus four changed ints, so that
 * a Compose Function2 can call that entry point again later with only a Composer and a changed
 * value. The object holds no logic of its own. invoke forwards all captured fields in constructor
 * order, followed by the two call-time arguments, and returns whatever the layout entry returns.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.belrelor.android.app.course_lobby.ui.CourseLobbyTab;
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Re-invokes the course lobby layout with the captured arguments on recomposition. */
public final class CourseLobbyContent implements Function2 {
   /**
    * All fields are final and set once in the constructor, so a given instance always calls the
    * layout with the same values; different state needs a new instance.
    */
   public final CourseGroup courseGroup;
   public final TextbookCollection textbookCollection;
   public final CourseLobbyTab selectedTab;
   public final boolean isRefreshing;
   public final boolean isOnline;
   public final SnackbarController snackbarController;
   public final ConnectionStateMonitor.BannerState bannerState;
   /**
    * Function0 fields are no-argument callbacks and Function1 fields take one argument. They are
    * raw types, so their argument and return types are not checked here.
    */
   public final Function1 onTabSelected;
   public final Function0 onRefresh;
   public final String courseName;
   public final boolean showCourseTools;
   public final boolean showTextbooks;
   public final Function0 onBackClick;
   public final Function0 onSettingsClick;
   public final Function0 onAttendanceClick;
   public final Function0 onGradebookClick;
   public final Function0 onDiscussionsClick;
   public final Function1 onItemClick;
   public final Function0 onSnackbarDismiss;
   public final Function1 onFolderClick;
   public final Function1 onQuestionClick;
   public final Function1 onTextbookClick;
   public final Function1 onChapterClick;
   public final Function1 onAssignmentClick;
   public final Function1 onLinkClick;
   public final Function0 onRetryClick;
   /**
    * Like the callbacks, this raw List and the Map below carry no element types; the layout
    * receives them exactly as passed in.
    */
   public final List lobbyItems;
   public final boolean isLoadingItems;
   public final boolean hasMoreItems;
   public final LobbyWarningBannerFeatureModel warningBanner;
   public final boolean showWarningBanner;
   public final Function0 onWarningBannerDismiss;
   public final boolean isDownloadEnabled;
   public final Map downloadStates;
   /**
    * These four ints are stored at construction and forwarded unchanged. They are separate from
    * the per-call changedArg that invoke receives.
    */
   public final int changed;
   public final int changed1;
   public final int changed2;
   public final int changed3;

   /**
    * Parameters are stored in their declared order, and invoke passes them on in that same order.
    * Adding or moving an argument of the layout entry therefore means changing the field, this
    * parameter list and the invoke call together.
    */
   public CourseLobbyContent(CourseGroup courseGroup, TextbookCollection textbookCollection, CourseLobbyTab selectedTab, boolean isRefreshing, boolean isOnline, SnackbarController snackbarController, ConnectionStateMonitor.BannerState bannerState, Function1 onTabSelected, Function0 onRefresh, String courseName, boolean showCourseTools, boolean showTextbooks, Function0 onBackClick, Function0 onSettingsClick, Function0 onAttendanceClick, Function0 onGradebookClick, Function0 onDiscussionsClick, Function1 onItemClick, Function0 onSnackbarDismiss, Function1 onFolderClick, Function1 onQuestionClick, Function1 onTextbookClick, Function1 onChapterClick, Function1 onAssignmentClick, Function1 onLinkClick, Function0 onRetryClick, List lobbyItems, boolean isLoadingItems, boolean hasMoreItems, LobbyWarningBannerFeatureModel warningBanner, boolean showWarningBanner, Function0 onWarningBannerDismiss, boolean isDownloadEnabled, Map downloadStates, int changed, int changed1, int changed2, int changed3) {
      this.courseGroup = courseGroup;
      this.textbookCollection = textbookCollection;
      this.selectedTab = selectedTab;
      this.isRefreshing = isRefreshing;
      this.isOnline = isOnline;
      this.snackbarController = snackbarController;
      this.bannerState = bannerState;
      this.onTabSelected = onTabSelected;
      this.onRefresh = onRefresh;
      this.courseName = courseName;
      this.showCourseTools = showCourseTools;
      this.showTextbooks = showTextbooks;
      this.onBackClick = onBackClick;
      this.onSettingsClick = onSettingsClick;
      this.onAttendanceClick = onAttendanceClick;
      this.onGradebookClick = onGradebookClick;
      this.onDiscussionsClick = onDiscussionsClick;
      this.onItemClick = onItemClick;
      this.onSnackbarDismiss = onSnackbarDismiss;
      this.onFolderClick = onFolderClick;
      this.onQuestionClick = onQuestionClick;
      this.onTextbookClick = onTextbookClick;
      this.onChapterClick = onChapterClick;
      this.onAssignmentClick = onAssignmentClick;
      this.onLinkClick = onLinkClick;
      this.onRetryClick = onRetryClick;
      this.lobbyItems = lobbyItems;
      this.isLoadingItems = isLoadingItems;
      this.hasMoreItems = hasMoreItems;
      this.warningBanner = warningBanner;
      this.showWarningBanner = showWarningBanner;
      this.onWarningBannerDismiss = onWarningBannerDismiss;
      this.isDownloadEnabled = isDownloadEnabled;
      this.downloadStates = downloadStates;
      this.changed = changed;
      this.changed1 = changed1;
      this.changed2 = changed2;
      this.changed3 = changed3;
   }

   @Override
   public final Object invoke(Object composer, Object changedArg) {
      return CourseLobbyLayoutKt.CourseLobbyLayoutEntry(this.courseGroup, this.textbookCollection, this.selectedTab, this.isRefreshing, this.isOnline, this.snackbarController, this.bannerState, this.onTabSelected, this.onRefresh, this.courseName, this.showCourseTools, this.showTextbooks, this.onBackClick, this.onSettingsClick, this.onAttendanceClick, this.onGradebookClick, this.onDiscussionsClick, this.onItemClick, this.onSnackbarDismiss, this.onFolderClick, this.onQuestionClick, this.onTextbookClick, this.onChapterClick, this.onAssignmentClick, this.onLinkClick, this.onRetryClick, this.lobbyItems, this.isLoadingItems, this.hasMoreItems, this.warningBanner, this.showWarningBanner, this.onWarningBannerDismiss, this.isDownloadEnabled, this.downloadStates, this.changed, this.changed1, this.changed2, this.changed3, (Composer) composer, (Integer) changedArg);
   }
}
