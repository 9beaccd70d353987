package unnamed;

import java.util.List;

public final class ListUtils {

    public static List listOf(Object element) {
        // The explicit array keeps element as one list item even when element is itself an array.
        return kotlin.collections.CollectionsKt.listOf(new Object[]{element});
    }

    /**
     * The items of the list that the other list lacks, in the list's order: a matching question's
     * choices that are no premise's correct match.
     */
    public static List<String> align(List<String> list, List<String> other) {
        List<String> rest = new java.util.ArrayList<>(list);
        rest.removeAll(other);
        return rest;
    }
}
