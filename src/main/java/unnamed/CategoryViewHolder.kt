package unnamed

import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView

/** A row of the report-an-issue screen's category lists: one radio button. */
class CategoryViewHolder(val radioButton: RadioButton) : RecyclerView.ViewHolder(radioButton)
