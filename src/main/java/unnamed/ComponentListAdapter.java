/*
 * RecyclerView adapter that shows a list of layout model components, each inside its own
 * FrameLayout holder. submitComponents replaces the whole list when it differs and then triggers a
 * full rebind. On bind, the holder's container gets an id from layoutIdProvider.e0 for the
 * position, and the view built by the component's k is added to it. The override of A runs the
 * superclass A and then empties the holder's container.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.urbanairship.android.layout.model.n;

import java.util.ArrayList;
import java.util.List;

public class ComponentListAdapter extends RecyclerView.Adapter<ComponentListAdapter.ComponentViewHolder> {
   private final List<com.urbanairship.android.layout.model.b<?, ?, ?>> components = new ArrayList<>();
   private final n layoutIdProvider;
   private final WebViewHostConfig listener;

   public ComponentListAdapter(n layoutIdProvider, WebViewHostConfig listener) {
      this.layoutIdProvider = layoutIdProvider;
      this.listener = listener;
   }

   public com.urbanairship.android.layout.model.b<?, ?, ?> getComponent(int position) {
      return this.components.get(position);
   }

   @Override
   public void onBindViewHolder(ComponentListAdapter.ComponentViewHolder holder, int position) {
      com.urbanairship.android.layout.model.b<?, ?, ?> component = this.getComponent(position);
      holder.container.setId(this.layoutIdProvider.e0(position));
      // bindComponent only adds a view; any earlier child stays in the container unless
      // clearContainer has run before.
      holder.bindComponent(component, this.listener);
   }

   @Override
   public ComponentListAdapter.ComponentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new ComponentListAdapter.ComponentViewHolder(parent.getContext());
   }

   @Override
   public void A(ComponentListAdapter.ComponentViewHolder holder) {
      super.A(holder);
      holder.clearContainer();
   }

   public void submitComponents(List<com.urbanairship.android.layout.model.b<?, ?, ?>> newComponents) {
      // List equality compares elements in order, so a list with equal components in the same
      // order skips the copy and the refresh.
      if (!this.components.equals(newComponents)) {
         // Copies the elements instead of keeping the caller's list, so later changes to that list
         // don't reach the adapter.
         this.components.clear();
         this.components.addAll(newComponents);
         this.notifyDataSetChanged();
      }
   }

   @Override
   public int getItemCount() {
      return this.components.size();
   }

   @Override
   public int getItemViewType(int position) {
      // The view type is the ordinal of the component's type; onCreateViewHolder ignores it and
      // builds the same empty holder for every type.
      return this.components.get(position).r().getType().ordinal();
   }

   public static class ComponentViewHolder extends RecyclerView.ViewHolder {
      private final ViewGroup container;

      public ComponentViewHolder(Context context) {
         this(new FrameLayout(context));
      }

      private ComponentViewHolder(ViewGroup container) {
         super(container);
         this.container = container;
      }

      private void requestInsets() {
         ViewCompat.i0(this.itemView);
      }

      public void bindComponent(com.urbanairship.android.layout.model.b<?, ?, ?> component, WebViewHostConfig listener) {
         View view = component.k(this.itemView.getContext(), listener, null);
         // -1 for width and height is MATCH_PARENT, so the component's view fills the frame.
         this.container.addView(view, -1, -1);
         ViewTasks.runOnView(this.itemView, () -> this.requestInsets());
      }

      public void clearContainer() {
         this.container.removeAllViews();
      }
   }
}
