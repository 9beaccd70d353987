/*
 * Captures every argument for the study tool screen so that a two-argument function can render it
 * later. invoke receives a Composer and an int flag value and forwards them, after the fifteen
 * stored values, to StudyToolScreenKt.showStudyToolScreen. Nothing is computed here; the fields
 * carry the call's arguments unchanged.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.belrelor.android.app.assigned_screenv2.study_tool.ui.StudyToolScreenKt;
import com.belrelor.android.app.assigned_screenv2.study_tool.ui.StudyToolUiState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StudyToolScreenContent implements Function2 {
   public final StudyToolUiState state;
   public final Boolean selected;
   public final boolean enabled;
   public final String title;
   public final Function0 onClick;
   public final Function0 onLongClick;
   public final Function0 onDismiss;
   public final int count;
   public final boolean expanded;
   public final Function2 content;
   public final Function1 onSelect;
   public final Function1 onChange;
   public final Function1 onToggle;
   /**
    * changed and defaultFlags are passed as plain ints ahead of the composer, separate from the
    * per-call flag value given to invoke.
    */
   public final int changed;
   public final int defaultFlags;

   public StudyToolScreenContent(StudyToolUiState state, Boolean selected, boolean enabled, String title, Function0 onClick, Function0 onLongClick, Function0 onDismiss, int count, boolean expanded, Function2 content, Function1 onSelect, Function1 onChange, Function1 onToggle, int changed, int defaultFlags) {
      this.state = state;
      this.selected = selected;
      this.enabled = enabled;
      this.title = title;
      this.onClick = onClick;
      this.onLongClick = onLongClick;
      this.onDismiss = onDismiss;
      this.count = count;
      this.expanded = expanded;
      this.content = content;
      this.onSelect = onSelect;
      this.onChange = onChange;
      this.onToggle = onToggle;
      this.changed = changed;
      this.defaultFlags = defaultFlags;
   }

   @Override
   public final Object invoke(Object composer, Object changedFlags) {
      // Both arguments are cast, so invoke throws ClassCastException unless it receives a Composer
      // and an Integer.
      return StudyToolScreenKt.showStudyToolScreen(this.state, this.selected, this.enabled, this.title, this.onClick, this.onLongClick, this.onDismiss, this.count, this.expanded, this.content, this.onSelect, this.onChange, this.onToggle, this.changed, this.defaultFlags, (Composer)composer, (Integer)changedFlags);
   }
}
