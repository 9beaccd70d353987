/*
 * Callback that receives a view and an InsetsSnapshot and returns an InsetsSnapshot.
 */
package unnamed;

import android.view.View;

public interface InsetsListener {

    InsetsSnapshot onApplyWindowInsets(View v, InsetsSnapshot insets);
}
