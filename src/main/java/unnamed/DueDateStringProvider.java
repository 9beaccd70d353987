package unnamed;

import android.content.Context;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Formats an item's due (or end) date for lists and headers, as the label (which ends in its space, as the
 * question header's caller joins it) followed by the date in
 * the app's due date format, e.g. "Due Mar 5, 3:07 PM".
 */
public class DueDateStringProvider {
    private final Context context;

    public DueDateStringProvider(Context context) {
        this.context = context;
    }

    /** Null without a date. */
    public String format(ZonedDateTime dueDate, String label) {
        if (dueDate == null) {
            return null;
        }
        String pattern = context.getString(StringIds.due_date_format);
        return label + dueDate.format(DateTimeFormatter.ofPattern(pattern));
    }
}
