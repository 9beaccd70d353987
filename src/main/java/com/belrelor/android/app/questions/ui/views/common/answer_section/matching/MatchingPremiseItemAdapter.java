/*
 * Feeds a RecyclerView with the plain-text premises of a matching question, rendered through the
 * content renderer into rows that have no drag handling. Sizing follows the same
 * ANDROID_NEW_DRAG_DROP split as the choice list: the old layout takes one fixed height from
 * itemWidth, and the new layout takes per-position heights from premiseHeights. The host sets the
 * premises, text size, item width and heights, but only setPremises and updateItemHeights refresh
 * existing rows.
 */
package com.belrelor.android.app.questions.ui.views.common.answer_section.matching;

import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrelor.android.app.R;
import com.belrelor.android.app.util.features.UserFeature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ContentRenderer;
import unnamed.FeatureManager;

/**
 * Adapter for the premises per question for a match
 */
final class MatchingPremiseItemAdapter
    extends RecyclerView.Adapter<MatchingPremiseItemAdapter.MatchItemViewHolder> {

  private ContentRenderer contentRenderer;
  private FeatureManager featureFlags;

  private List<String> premises = new ArrayList<>();
  private int textSize;
  private int itemWidth;
  /**
   * Maps position to height for the new layout; updateItemHeights replaces it by reference with
   * the caller's map.
   */
  private Map<Integer, Integer> premiseHeights = new HashMap<>();

  MatchingPremiseItemAdapter(ContentRenderer contentRenderer,
      FeatureManager featureFlags) {
    this.contentRenderer = contentRenderer;
    this.featureFlags = featureFlags;
  }

  @NonNull
  @Override
  public MatchItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
      int viewType) {
    int layoutID = featureFlags.isEnabled(UserFeature.ANDROID_NEW_DRAG_DROP)
                   ? R.layout.view_item_match_premise_v3 : R.layout.view_item_match_premise;
    final View itemView = LayoutInflater.from(parent.getContext())
        .inflate(layoutID, parent, false);
    // Under the old layout, a positive itemWidth becomes every new row's height. It is read only
    // when a row is created, so later setItemWidth calls don't resize rows that already exist.
    if (!featureFlags.isEnabled(UserFeature.ANDROID_NEW_DRAG_DROP) && itemWidth > 0) {
      itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          itemWidth));
    }
    return new MatchItemViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(@NonNull MatchingPremiseItemAdapter.MatchItemViewHolder holder,
      int position) {
    if (featureFlags.isEnabled(UserFeature.ANDROID_NEW_DRAG_DROP)) {
      Integer height = premiseHeights.get(position);
      // Null or non-positive entries skip resizing. For example, a map without position 3 leaves
      // row 3 at its current height.
      if (height != null && height > 0) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            height);
        holder.itemView.setLayoutParams(params);
      }
    }
    holder.bind(premises.get(position));
  }

  @Override
  public int getItemCount() {
    return premises.size();
  }

  /**
   * Methods to keep the adapter up-to-date
   */
  void setPremises(@NonNull final List<String> premises) {
    // The list is copied so the caller can keep changing its own list, and notifyDataSetChanged
    // then rebinds every row.
    this.premises = new ArrayList<>(premises);
    notifyDataSetChanged();
  }

  void setTextSize(int textSize) {
    // This does not refresh anything, so the size applies to rows bound afterwards.
    this.textSize = textSize;
  }

  void setItemWidth(int itemWidth) {
    this.itemWidth = itemWidth;
  }

  public void updateItemHeights(final Map<Integer, Integer> itemHeights,
      final int firstChanged,
      final int lastChanged) {
    this.premiseHeights = itemHeights;

    // Only the two given positions are rebound; any row between them picks up its new height at
    // its next bind.
    notifyItemChanged(firstChanged);
    notifyItemChanged(lastChanged);
  }

  class MatchItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.container_txt_item)
    ViewGroup itemContainer;

    MatchItemViewHolder(final View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      itemView.setFocusableInTouchMode(true);
      itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        itemView.setContextClickable(true);
      }
      else {
        itemView.setClickable(true);
      }
    }

    void bind(String item) {
      // Null or empty text clears the description, so a recycled row keeps no text from its
      // earlier premise.
      if (!TextUtils.isEmpty(item)) {
        itemView.setContentDescription(item);
      } else {
        itemView.setContentDescription(null);
      }

      final View itemView = contentRenderer.render(this.itemView.getContext(),
          item,
          ContextCompat.getColor(this.itemView.getContext(), R.color.question_body),
          textSize);
      // The old content is removed before the newly rendered view is added, so a reused row shows
      // only this premise.
      itemContainer.removeAllViews();
      itemContainer.addView(itemView);
    }
  }
}
