/*
 * Stand-in for the support library's RecyclerView (com.android.support:recyclerview-v7, not served),
 * which material-dialogs' list dialogs use. A plain vertical list: every item of the adapter gets
 * its view holder, bound in order, and a change of the adapter's data binds the list again.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private Adapter<?> adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) this.adapter.list = null;
        this.adapter = adapter;
        if (adapter != null) adapter.list = this;
        bindAll();
    }

    public Adapter<?> getAdapter() {
        return adapter;
    }

    /** The list never scrolls by itself (it shows every item), so no scroll listener is ever called. */
    public void addOnScrollListener(OnScrollListener listener) {
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        if (layoutManager != null) layoutManager.list = this;
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void bindAll() {
        removeAllViews();
        if (adapter == null) return;
        Adapter raw = adapter;
        for (int position = 0; position < raw.getItemCount(); position++) {
            ViewHolder holder = raw.onCreateViewHolder(this, 0);
            holder.position = position;
            raw.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView list;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (list != null) list.bindAll();
        }

        public final void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class LayoutManager {
        RecyclerView list;

        /** The list shows every item, so it never scrolls. */
        public boolean canScrollVertically() {
            return false;
        }

        public void scrollToPosition(int position) {
            if (list != null && position >= 0 && position < list.getChildCount()) {
                View child = list.getChildAt(position);
                child.getParent().requestChildFocus(child, child);
            }
        }
    }
}
