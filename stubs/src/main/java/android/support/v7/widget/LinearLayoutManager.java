/*
 * Stand-in for the support library's LinearLayoutManager (com.android.support:recyclerview-v7, not
 * served): the vertical list that the RecyclerView stand-in lays out.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
