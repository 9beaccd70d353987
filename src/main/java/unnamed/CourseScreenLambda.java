/*
 * Captures the arguments of a bottom-navigation composable so it can be passed around as a
 * two-argument function. Each invoke forwards every stored value unchanged to
 * StudentCourseBottomNavigationKt.studentCourseBottomNavigation. It adds the Composer and the
 * Integer supplied as changed by the caller, and returns that call's result.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.belrelor.android.app.course.activity.CourseScreen;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CourseScreenLambda implements Function2 {
   public final List items;
   public final CourseScreen screen;
   public final Function1 onAction;
   public final Integer startIndex;
   public final Integer endIndex;
   public final boolean enabled;
   public final long startTime;
   public final long endTime;
   public final int columns;
   public final int rows;

   public CourseScreenLambda(
      List items,
      CourseScreen screen,
      Function1 onAction,
      Integer startIndex,
      Integer endIndex,
      boolean enabled,
      long startTime,
      long endTime,
      int columns,
      int rows
   ) {
      this.items = items;
      this.screen = screen;
      this.onAction = onAction;
      this.startIndex = startIndex;
      this.endIndex = endIndex;
      this.enabled = enabled;
      this.startTime = startTime;
      this.endTime = endTime;
      this.columns = columns;
      this.rows = rows;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      return StudentCourseBottomNavigationKt.studentCourseBottomNavigation(
         this.items,
         this.screen,
         this.onAction,
         this.startIndex,
         this.endIndex,
         this.enabled,
         this.startTime,
         this.endTime,
         this.columns,
         this.rows,
         (Composer)composer,
         (Integer)changed
      );
   }
}
