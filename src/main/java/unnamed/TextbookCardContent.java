/*
 * Holds every argument for a textbook card so that a two-argument function can render it. invoke
 * takes a Composer and an Integer and forwards them, after the twelve stored values, to
 * TextbookCardKt.TextbookCard.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.belrelor.android.app.repository.textbooks.model.Textbook;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextbookCardContent implements Function2 {
   public final Textbook textbook;
   public final Function0 onOpen;
   public final Function0 onShare;
   public final Function0 onDelete;
   public final Function0 onRename;
   public final Modifier modifier;
   public final boolean selected;
   public final boolean enabled;
   public final boolean loading;
   public final CourseProgress cardStyle;
   /**
    * changed and changedFlags are stored ints passed through unchanged, distinct from the value
    * given to invoke.
    */
   public final int changed;
   public final int changedFlags;

   public TextbookCardContent(Textbook textbook, Function0 onOpen, Function0 onShare, Function0 onDelete, Function0 onRename, Modifier modifier, boolean selected, boolean enabled, boolean loading, CourseProgress cardStyle, int changed, int changedFlags) {
      this.textbook = textbook;
      this.onOpen = onOpen;
      this.onShare = onShare;
      this.onDelete = onDelete;
      this.onRename = onRename;
      this.modifier = modifier;
      this.selected = selected;
      this.enabled = enabled;
      this.loading = loading;
      this.cardStyle = cardStyle;
      this.changed = changed;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composer, Object changedValue) {
      // If the first argument is not a Composer or the second is not an Integer, the casts throw
      // ClassCastException.
      return TextbookCardKt.TextbookCard(this.textbook, this.onOpen, this.onShare, this.onDelete, this.onRename, this.modifier, this.selected, this.enabled, this.loading, this.cardStyle, this.changed, this.changedFlags, (Composer)composer, (Integer)changedValue);
   }
}
