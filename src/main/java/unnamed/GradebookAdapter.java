/*
 * Turns a flat list of gradebook rows into RecyclerView rows built in code, each a vertical title
 * and grade text pair. The owner fills the list with setItems and dispatches the changes itself.
 * On bind, the grade text comes from the row and the user's percentage setting, and whether the
 * row takes taps comes from the repository's display config. Taps on tappable rows reach the
 * listener as two calls in a fixed order.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrelor.android.app.gradebook.GradebookItemData;
import com.belrelor.android.app.gradebook.models.GradebookItemType;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one section of a gradebook list: each row shows its title and its grade (or the
 * summary's text). A tap on a row that leads somewhere (open submissions, a page or a test that
 * isn't hidden) is reported to the listener, with the page's details for a page or test.
 */
public class GradebookAdapter extends RecyclerView.Adapter<GradebookAdapter.RowHolder> {

    /**
     * The last argument of onGradebookItemClicked is the row's page details, which are null for
     * rows that are neither pages nor tests.
     */
    public interface OnItemClickListener {
        void onGradebookItemClicked(GradebookItemType itemType, String itemId, boolean isCorrect, String contentItemTitle, GradebookPageDetails totalScore);

        /** Every tap on a row, for the screen's metrics; comes before onGradebookItemClicked. */
        default void onItemTapped(GradebookItemType itemType, String itemId, boolean isTappable, String openSubmissionCount, GradebookItemEvent event) {
        }
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView grade;

        RowHolder(LinearLayout row, TextView title, TextView grade) {
            super(row);
            this.title = title;
            this.grade = grade;
        }
    }

    private final Context context;
    private final GradebookRepository gradebookRepository;
    private final UserPreferences userPreferences;
    private final List<GradebookAdapterItem> items = new ArrayList<>();
    private OnItemClickListener listener;

    public GradebookAdapter(Context context, GradebookRepository gradebookRepository, UserPreferences userPreferences) {
        this.context = context;
        this.gradebookRepository = gradebookRepository;
        this.userPreferences = userPreferences;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<GradebookAdapterItem> getItems() {
        return items;
    }

    /** Replaces the rows; the caller notifies the changes (a diff's dispatchUpdatesTo). */
    public void setItems(List<GradebookAdapterItem> newItems) {
        items.clear();
        items.addAll(newItems);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type's ordinal separates row kinds for recycling, though onCreateViewHolder builds
        // the same layout for every kind.
        return items.get(position).getType().ordinal();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 16dp in pixels, so at density 2.0 the row gets 32px left and right and 16px top and
        // bottom.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        TextView title = new TextView(context);
        TextView grade = new TextView(context);
        row.addView(title);
        row.addView(grade);
        return new RowHolder(row, title, grade);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        GradebookAdapterItem adapterItem = items.get(position);
        GradebookAdapterItem.Row row = adapterItem.getItem();
        holder.title.setText(row.getTitle());
        holder.grade.setText(row.gradeText(userPreferences.isShowingGradesAsPercentages()));
        // A row with neither a note nor a grade gives an empty string, which hides the grade line
        // instead of leaving a blank gap.
        holder.grade.setVisibility(holder.grade.getText().length() == 0 ? View.GONE : View.VISIBLE);
        GradebookItemData data = row.getData();
        // Rows without data never take taps. The display config is passed as the hide-test-details
        // flag, so a test row is tappable only when it is false.
        boolean tappable = data != null && row.isTappable(gradebookRepository.getDisplayConfig());
        holder.itemView.setClickable(tappable);
        // Holders are recycled, so non-tappable rows clear any click listener set by an earlier
        // bind.
        holder.itemView.setOnClickListener(!tappable ? null : v -> {
            // The listener is read at tap time, so one set after binding still gets taps; when
            // none is set, the tap is ignored.
            if (listener == null) {
                return;
            }
            listener.onItemTapped(data.getType(), data.getItemId(), true, String.valueOf(row.getOpenCount()), new GradebookItemEvent(adapterItem));
            listener.onGradebookItemClicked(data.getType(), data.getItemId(), row.isClosed(), data.getTitle(), row.pageDetails(userPreferences.isShowingGradesAsPercentages()));
        });
    }
}
