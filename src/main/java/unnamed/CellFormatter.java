package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Builds the view a fill-in-the-blanks blank shows its answer in; a word blank reads its text back
 * from the TextView it gets. (ViewFactory is the in-app messages' custom-view factory, another
 * interface under the name the blank's cell used for this one.)
 */
public interface CellFormatter {

    View createView(Context context, String content);
}
