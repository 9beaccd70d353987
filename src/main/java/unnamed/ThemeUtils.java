/*
 * Static helpers that read values from the current theme, build colours and state lists for
 * MaterialDialogs widgets, and show or hide the soft keyboard for a dialog's input field. Each
 * attribute reader obtains a one-entry TypedArray for a single attribute, reads index 0 with a
 * fallback, and recycles the array in a finally block. Colour helpers combine these readers with
 * alpha scaling and a luminance test.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fullstory.FS;

public class ThemeUtils {
   /**
    * Scales only the alpha channel; alphaPercent is a fraction, so an opaque colour with 0.4 gets
    * alpha round(255 × 0.4) = 102 while red, green and blue stay the same.
    */
   public static int withAlpha(int color, float alphaPercent) {
      int alpha = Math.round((float) Color.alpha(color) * alphaPercent);
      return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
   }

   /**
    * Builds a two-state list: disabled views get the colour at 40% of its alpha, all others get
    * the colour itself. A baseColor of 0 counts as unset and is replaced by the theme's primary
    * text colour, so transparent black can't be requested.
    */
   public static ColorStateList resolveColorStateList(Context context, int baseColor) {
      int primaryTextColor = getColorAttr(context, android.R.attr.textColorPrimary);
      if (baseColor == 0) {
         baseColor = primaryTextColor;
      }

      // The negative attribute matches the not-enabled state; the empty set matches any state and
      // must stay last, because a ColorStateList uses the first entry that matches.
      int[][] states = new int[][]{{-android.R.attr.state_enabled}, new int[0]};

      int[] colors = new int[]{withAlpha(baseColor, 0.4F), baseColor};
      return new ColorStateList(states, colors);
   }

   public static int getColor(Context context, int colorRes) {
      return androidx.core.content.ContextCompat.getColor(context, colorRes);
   }

   public static int getContrastTextColor(Context context) {
      // Black when the primary text colour is dark, white otherwise, then 30% alpha: round(255 ×
      // 0.3) = round(76.5) = 77.
      int baseColor = isDark(getColorAttr(context, android.R.attr.textColorPrimary)) ? Color.BLACK : Color.WHITE;
      return withAlpha(baseColor, 0.3F);
   }

   /**
    * Gives the integer codes getGravityAttr reads back: CENTER 1, END 2, anything else 0, which
    * decodes to START.
    */
   private static int toGravityIndex(GravityEnum gravity) {
      switch (gravity) {
         case CENTER:
            return 1;
         case END:
            return 2;
         default:
            return 0;
      }
   }

   /**
    * Does nothing unless the dialog has an input field; dialog must be a MaterialDialog or the
    * cast throws.
    */
   public static void hideKeyboard(DialogInterface dialog, MaterialDialog.Builder builder) {
      MaterialDialog styledDialog = (MaterialDialog) dialog;
      if (styledDialog.getInputEditText() == null) {
         return;
      }

      InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null) {
         // Prefers the focused view's window token, then the dialog's root view; with neither, the
         // keyboard is left alone.
         View view = styledDialog.getCurrentFocus();
         IBinder windowToken;
         if (view != null) {
            windowToken = view.getWindowToken();
         } else if (styledDialog.getView() != null) {
            windowToken = styledDialog.getView().getWindowToken();
         } else {
            windowToken = null;
         }

         if (windowToken != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
         }

      }
   }

   public static boolean isDark(int color) {
      // Weighted luminance with 0.299, 0.587 and 0.114 for red, green and blue; alpha is ignored.
      // E.g. pure red gives 1 − 0.299 = 0.701, so it counts as dark; white gives 0 and black gives
      // 1.
      double darkness = 1.0D - (0.299D * (double) Color.red(color) + 0.587D * (double) Color.green(color) + 0.114D * (double) Color.blue(color)) / 255.0D;
      return darkness >= 0.5D;
   }

   /**
    * Null or empty arrays give false. Matching calls element.equals(val), so a null val matches
    * nothing and a null element throws NullPointerException.
    */
   public static <T> boolean arrayContains(T val, T[] arr) {
      if (arr != null && arr.length != 0) {
         Object[] values = arr;
         int length = arr.length;

         for (int index = 0; index < length; ++index) {
            Object element = values[index];
            if (element.equals(val)) {
               return true;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Returns def when the attribute is missing or resolves to no colour state list.
    */
   public static ColorStateList resolveColorStateOrDefault(Context context, int attr, ColorStateList def) {
      TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});

      ColorStateList result;
      try {
         // The raw TypedValue lets a plain colour be told apart from a colour-state-list resource.
         TypedValue tv = ta.peekValue(0);
         if (tv == null) {
            return def;
         }

         // plain color values (first to last color int type)
         if (tv.type >= 28 && tv.type <= 31) {
            // A plain colour gets the same disabled and enabled pair that resolveColorStateList
            // builds, not a single-state list.
            result = resolveColorStateList(context, tv.data);
            return result;
         }

         ColorStateList colors = ta.getColorStateList(0);
         if (colors != null) {
            result = colors;
            return result;
         }
      } finally {
         // In finally, so the early returns inside the try still release the array.
         ta.recycle();
      }

      return def;
   }

   public static boolean getBooleanAttr(Context context, int attr) {
      // A missing attribute reads as false.
      return getBooleanAttrOrDefault(context, attr, false);
   }

   public static boolean getBooleanAttrOrDefault(Context context, int attr, boolean def) {
      TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});

      try {
         return ta.getBoolean(0, def);
      } finally {
         ta.recycle();
      }
   }

   public static int getColorAttr(Context context, int attr) {
      // A missing attribute gives 0, which resolveColorStateList treats as unset.
      return getColorAttrOrDefault(context, attr, 0);
   }

   public static int getColorAttrOrDefault(Context context, int attr, int def) {
      TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});

      int color;
      try {
         color = ta.getColor(0, def);
      } finally {
         ta.recycle();
      }

      return color;
   }

   public static int getDimensionPixelSizeAttr(Context context, int attr) {
      // Returns -1 when the attribute is missing.
      return getDimensionPixelSizeAttrOrDefault(context, attr, -1);
   }

   private static int getDimensionPixelSizeAttrOrDefault(Context context, int attr, int def) {
      TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});

      int size;
      try {
         size = ta.getDimensionPixelSize(0, def);
      } finally {
         ta.recycle();
      }

      return size;
   }

   public static Drawable getDrawableAttr(Context context, int attr) {
      return getDrawableAttrOrDefault(context, attr, (Drawable) null);
   }

   private static Drawable getDrawableAttrOrDefault(Context context, int attr, Drawable def) {
      TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});

      try {
         // A null drawable falls back to def; the array is recycled only after the drawable has
         // been read.
         Drawable drawable = getDrawableChecked(ta, 0);
         return drawable != null ? drawable : def;
      } finally {
         ta.recycle();
      }
   }

   public static GravityEnum getGravityAttr(Context context, int attr, GravityEnum def) {
      TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});

      GravityEnum gravity;
      try {
         // def is turned into its code so a missing attribute decodes back to the same gravity;
         // any value other than 1 or 2 becomes START.
         int i = ta.getInt(0, toGravityIndex(def));
         switch (i) {
            case 1:
               gravity = GravityEnum.CENTER;
               return gravity;
            case 2:
               gravity = GravityEnum.END;
               return gravity;
            default:
               gravity = GravityEnum.START;
               return gravity;
         }
      } finally {
         ta.recycle();
      }

   }

   public static String getStringAttr(Context context, int attr) {
      TypedValue tv = new TypedValue();
      // The true flag follows resource references to the final value.
      context.getTheme().resolveAttribute(attr, tv, true);
      // The string is null when the attribute is missing or holds no string.
      return (String) tv.string;
   }

   public static void setBackgroundCompat(View v, Drawable d) {
      v.setBackground(d);
   }

   /**
    * Does nothing without an input field; the focus request and keyboard show are posted to the
    * field, so they run later on the UI thread rather than during this call.
    */
   public static void showKeyboard(DialogInterface dialog, final MaterialDialog.Builder builder) {
      final MaterialDialog dialog1 = (MaterialDialog) dialog;
      if (dialog1.getInputEditText() == null) {
         return;
      }

      dialog1.getInputEditText().post(new Runnable() {
         @Override
         public void run() {
            dialog1.getInputEditText().requestFocus();
            InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
               imm.showSoftInput(dialog1.getInputEditText(), InputMethodManager.SHOW_IMPLICIT);
            }

         }
      });
   }

   // routes drawable lookups through FullStory when the receiver is a Context or Resources
   public static Drawable getDrawableChecked(TypedArray getDrawableTypeArray, int index) {
      if ((Object) getDrawableTypeArray instanceof Context) {
         return FS.Resources_getDrawable((Context) (Object) getDrawableTypeArray, index);
      }
      if ((Object) getDrawableTypeArray instanceof Resources) {
         return FS.Resources_getDrawable((Resources) (Object) getDrawableTypeArray, index);
      }
      return getDrawableTypeArray.getDrawable(index);
   }

   /** The value of a theme attribute (a packed colour for a colour attribute). */
   public static int resolveThemeAttribute(Context context, int attr) {
      return ThemeAttributeResolver.resolveThemeAttribute(context, attr);
   }
}
