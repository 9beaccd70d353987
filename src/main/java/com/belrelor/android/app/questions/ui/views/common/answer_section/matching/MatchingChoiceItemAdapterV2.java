/*
 * Feeds a RecyclerView with a matching question's choice rows, which the user can reorder by
 * dragging and which can show a correct or incorrect icon once results are shown. The host
 * supplies the items, sizes, a move listener and an ItemTouchHelper. Pressing a row's drag
 * indicator asks that helper to start a drag; the helper reports the drop through onItemMoved, and
 * the adapter then reorders its list and hands a copy to the listener. The ANDROID_NEW_DRAG_DROP
 * flag picks the row layout, and also decides whether row height comes from one fixed value or
 * from per-position heights.
 */
package com.belrelor.android.app.questions.ui.views.common.answer_section.matching;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrelor.android.app.R;
import com.belrelor.android.app.util.features.UserFeature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ContentRenderer;
import unnamed.DragAdapter;
import unnamed.FeatureManager;

/**
 * Adapter for the choices per question for a match. Shown to the user as movable, selectable objects
 */
final class MatchingChoiceItemAdapterV2
    extends RecyclerView.Adapter<MatchingChoiceItemAdapterV2.MatchItemViewHolder>
        implements DragAdapter.Callback {

  /**
   * Interface for objects that want to know if an item has been moved
   */
  interface ItemMoveListener {

    void onMove(final List<MatchingItem> items, final MatchingItem movedItem,
        final int fromPosition,
        final int toPosition);
  }

  private ContentRenderer contentRenderer;
  private FeatureManager featureFlags;

  /**
   * Holds the adapter's own copy of the choices in display order, which onItemMoved reorders in
   * place.
   */
  private List<MatchingItem> items = new ArrayList<>();
  private ItemMoveListener moveListener;
  private boolean dragEnabled = true;
  private ItemTouchHelper dragStartListener;

  private int textSize;
  private boolean showingResults;
  private int itemWidth;
  /**
   * Maps adapter position to height and is read only under the new drag-drop flag; a position that
   * is missing or has a non-positive value is not resized.
   */
  private Map<Integer, Integer> itemHeights = new HashMap<>();

  MatchingChoiceItemAdapterV2(ContentRenderer contentRenderer,
      FeatureManager featureFlags) {
    this.contentRenderer = contentRenderer;
    this.featureFlags = featureFlags;
  }

  @NonNull
  @Override
  public MatchItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
      int viewType) {
    int layoutID = featureFlags.isEnabled(UserFeature.ANDROID_NEW_DRAG_DROP)
                   ? R.layout.view_item_match_choice_v3 : R.layout.view_item_match_choice_v2;
    final View itemView = LayoutInflater.from(parent.getContext())
        .inflate(layoutID, parent, false);
    // Under the old layout, a positive itemWidth is applied as the height of every new row; zero
    // keeps the inflated layout params.
    if (!featureFlags.isEnabled(UserFeature.ANDROID_NEW_DRAG_DROP) && itemWidth > 0) {
      itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          itemWidth));
    }
    return new MatchItemViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(@NonNull MatchingChoiceItemAdapterV2.MatchItemViewHolder holder,
      int position) {
    if (featureFlags.isEnabled(UserFeature.ANDROID_NEW_DRAG_DROP)) {
      // Heights are looked up on every bind. For example, a map of {2: 120} gives the row at
      // position 2 a height of 120 pixels.
      final Integer height = itemHeights.get(position);
      if (height != null && height > 0) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            height);
        holder.itemView.setLayoutParams(params);
      }
    }
    holder.bind(items.get(position));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * Methods to keep the adapter up-to-date
   */
  void setMoveListener(final ItemMoveListener itemMoveListener) {
    this.moveListener = itemMoveListener;
  }

  void setItems(@NonNull final List<MatchingItem> newItems) {
    // Copying means later changes to the caller's list don't reach the rows, and reordering in
    // onItemMoved doesn't touch the caller's list.
    items = new ArrayList<>(newItems);
    notifyDataSetChanged();
  }

  void setDragEnabled(final boolean dragEnabled) {
    this.dragEnabled = dragEnabled;
    // A full refresh is needed because every row's drag indicator visibility depends on this flag.
    notifyDataSetChanged();
  }

  void setTextSize(int textSize) {
    // This does not refresh anything, so the size applies only to rows bound afterwards.
    this.textSize = textSize;
  }

  void setItemWidth(int itemWidth) {
    this.itemWidth = itemWidth;
  }

  public void updateItemHeights(final Map<Integer, Integer> itemHeights,
      final int firstChanged,
      final int lastChanged) {
    // Stores the caller's map by reference and rebinds only the two given positions; other rows
    // pick up new heights at their next bind.
    this.itemHeights = itemHeights;

    notifyItemChanged(firstChanged);
    notifyItemChanged(lastChanged);
  }

  void setDragStartListener(ItemTouchHelper dragStartListener) {
    this.dragStartListener = dragStartListener;
  }

  void setShowingResults(boolean showingResults) {
    // Returning early when the value is unchanged avoids rebinding every row for nothing.
    if (this.showingResults == showingResults) {
      return;
    }
    this.showingResults = showingResults;
    // The payload variant of onBindViewHolder isn't overridden, so each row goes through the full
    // bind, which shows or hides its state icon.
    notifyItemRangeChanged(0, items.size(), true);
  }

  @Override
  public void onDragEnabledChanged(boolean dragEnabled) {
    setDragEnabled(dragEnabled);
  }

  @Override
  public void onItemMoved(int fromPosition, int toPosition) {
    // Removing and then inserting at toPosition reorders the list. For [A,B,C] moved from 0 to 2,
    // removing A gives [B,C], and inserting at 2 gives [B,C,A].
    final MatchingItem movedItem = items.remove(fromPosition);
    items.add(toPosition, movedItem);

    // The list has already changed, so RecyclerView moves the row view to match the new order.
    notifyItemMoved(fromPosition, toPosition);

    if (moveListener != null) {
      // The listener gets a copy, so a list it keeps won't change with later drags.
      moveListener.onMove(new ArrayList<>(items), movedItem, fromPosition, toPosition);
    }
  }

  class MatchItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.img_drag_indicator)
    View dragIndicator;

    @BindDrawable(2131165389)
    Drawable correctDrawable;

    @BindDrawable(2131165419)
    Drawable incorrectDrawable;

    @BindView(R.id.img_state_icon)
    ImageView stateImageView;

    @BindView(R.id.container_txt_item)
    ViewGroup itemContainer;

    MatchItemViewHolder(final View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // Only the drag indicator starts drags; touches elsewhere on the row are not handled here.
      attachDragListeners(dragIndicator);

      itemView.setFocusableInTouchMode(true);
      itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        itemView.setContextClickable(true);
      }
      else {
        itemView.setClickable(true);
      }
    }

    private void attachDragListeners(View... views) {
      for (View view : views) {
        view.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
            // A drag begins on the first touch down, but only while dragging is enabled and a
            // helper is set. Returning true consumes the touch, while false lets other handlers
            // receive it.
            if (event.getAction() == MotionEvent.ACTION_DOWN && dragEnabled && dragStartListener != null) {
              dragStartListener.startDrag(MatchItemViewHolder.this);
              return true;
            }
            return false;
          }
        });
      }
    }

    void bind(MatchingItem item) {
      if (!TextUtils.isEmpty(item.getDescription())) {
        itemView.setContentDescription(item.getDescription());
      } else {
        itemView.setContentDescription(null);
      }

      // INVISIBLE keeps the indicator's space in the new layout, while GONE removes it from the
      // old layout.
      if (featureFlags.isEnabled(UserFeature.ANDROID_NEW_DRAG_DROP)) {
        dragIndicator.setVisibility(dragEnabled ? View.VISIBLE : View.INVISIBLE);
      } else {
        dragIndicator.setVisibility(dragEnabled ? View.VISIBLE : View.GONE);
      }
      // The description is rendered into a fresh view on every bind, using the question body color
      // and the current textSize.
      final View itemView = contentRenderer.render(this.itemView.getContext(),
          item.getDescription(),
          ContextCompat.getColor(this.itemView.getContext(), R.color.question_body),
          textSize);
      // Clearing first keeps a recycled row from still showing a previous item's content.
      itemContainer.removeAllViews();
      itemContainer.addView(itemView);

      // The icon appears only in results mode and only for items whose state is defined; any
      // defined state other than CORRECT gets the incorrect drawable.
      if (showingResults && item.getState() != MatchingItem.ItemState.UNDEFINED) {
        stateImageView
            .setImageDrawable(
            item.getState() == MatchingItem.ItemState.CORRECT ? correctDrawable : incorrectDrawable);
        stateImageView.setVisibility(View.VISIBLE);
      }
      else {
        stateImageView.setVisibility(View.GONE);
      }
    }
  }
}
