package unnamed;

import java.util.List;

public final class ListUtils {

    public static List listOf(Object element) {
        // The explicit array keeps element as one list item even when element is itself an array.
        return CollectionHelper.listOf(new Object[]{element});
    }
}
