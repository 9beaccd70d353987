/*
 * Orders android.util.Size values by width times height, ascending unless built with descending
 * set to true.
 */
package unnamed;

import android.util.Size;

import java.util.Comparator;

/**
 * Compares sizes by area, optionally in descending order.
 */
public final class SizeAreaComparator implements Comparator<Size> {
    private boolean descending;

    public SizeAreaComparator() {
        this(false);
    }

    public SizeAreaComparator(boolean descending) {
        this.descending = descending;
    }

    @Override
    public int compare(Size a, Size b) {
        // Areas are computed as long so large sizes cannot overflow int, and signum keeps the
        // result in -1..1 so negating it is safe. Example: 1920x1080 against 1280x720 gives 1, or
        // -1 when descending.
        int value = Long.signum(
                (long) a.getWidth() * a.getHeight() - (long) b.getWidth() * b.getHeight());
        return descending ? value * -1 : value;
    }
}
