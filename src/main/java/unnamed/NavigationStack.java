/*
 * Keeps an ordered stack of named StackEntry objects with the bottom at index 0. It also holds a
 * set of pushed names and a reference to the top entry. Lookups walk from the top down, checking
 * the thread's interrupt flag between steps; on interrupt they call StackHost.onInterrupted and
 * stop. The StackHost also supplies rules that can cut a name search short.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

class NavigationStack {

    List<StackEntry> entries = new ArrayList<>();
    /**
     * Added to only by push; hasName reads this set rather than the entries.
     */
    private Set<String> names = new HashSet<>();
    private final StackHost errorHandler;

    /**
     * Set by push and recomputed by remove; top returns it.
     */
    private StackEntry current;

    NavigationStack(StackHost errorHandler) {
        this.errorHandler = errorHandler;
    }

    /**
     * Duplicate names are allowed, and each push puts a new entry on top.
     */
    void push(String name, EntryRule rule, int schemaHashCode, LookupOptions options) {
        current = new StackEntry(schemaHashCode, name, rule, options);
        entries.add(current);
        names.add(name);
    }

    StackEntry bottom() {
        return entries.isEmpty() ? null : entries.get(0);
    }

    /**
     * Returns the topmost entry named term, or null for a null term. When the host has a rule for
     * term, the name check runs before the rule check on each entry. Example: bottom-to-top [A, B,
     * C] with a rule for "A" that matches B: the walk visits C, B stops it, and null is returned
     * although A is present.
     */
    StackEntry findEntry(final String term, LookupOptions options) {
        if (term != null) {
            ListIterator<StackEntry> iterator = entries.listIterator(entries.size());
            EntryRule schema = errorHandler.ruleFor(term, options);
            if (schema != null) {
                while (iterator.hasPrevious()) {
                    if (Thread.currentThread().isInterrupted()) {
                        errorHandler.onInterrupted();
                        break;
                    }
                    StackEntry entry = iterator.previous();
                    if ((term.equals(entry.name))) {
                        return entry;
                    }
                    // An entry matched by the rule ends the search without a result.
                    if (schema.matches(entry.name)) {
                        break;
                    }
                }
            } else {
                while (iterator.hasPrevious()) {
                    if (Thread.currentThread().isInterrupted()) {
                        errorHandler.onInterrupted();
                        break;
                    }
                    StackEntry entry = iterator.previous();
                    if ((term.equals(entry.name))) {
                        return entry;
                    }
                }
            }
        }
        return null;
    }

    // Walks down from the top and returns the entry directly above the first lower entry
    // whose rule is missing or satisfied; the bottom entry when there is none.
    StackEntry findLastValid() {
        StackEntry result = null;
        if (!isEmpty()) {
            ListIterator<StackEntry> iterator = entries.listIterator(entries.size());
            StackEntry previous;
            EntryRule rule;
            // Example: bottom-to-top [A, B, C] where B has no rule: the loop reads C, then B ends
            // it and C is returned. A single entry is returned itself, and an interrupt returns
            // null.
            do {
                previous = result;
                if (!iterator.hasPrevious()) {
                    return result;
                }
                if (Thread.currentThread().isInterrupted()) {
                    errorHandler.onInterrupted();
                    return null;
                }
                result = iterator.previous();
                rule = result.rule;
            } while ((rule != null && !rule.isSatisfied()) || previous == null);
            return previous;
        }
        return result;
    }

    StackEntry top() {
        return current;
    }

    boolean isEmpty() {
        return entries.isEmpty();
    }

    /**
     * Removes only the topmost entry with that name, then resets current to the new top, or to
     * null when the stack is empty. Lower entries and the names set are untouched.
     */
    void remove(String name) {
        ListIterator<StackEntry> iterator = entries.listIterator(entries.size());
        while (iterator.hasPrevious()) {
            if (Thread.currentThread().isInterrupted()) {
                errorHandler.onInterrupted();
                break;
            }
            StackEntry entry = iterator.previous();
            if (name.equals(entry.name)) {
                iterator.remove();
                break;
            }
        }
        current = entries.isEmpty() ? null : entries.get(entries.size() - 1);
    }

    /**
     * Scans from bottom to top without checking for interruption.
     */
    boolean containsAny(Set<String> names) {
        for (StackEntry entry : entries) {
            if (names.contains(entry.name)) return true;
        }
        return false;
    }

    /**
     * Answers from the pushed-names set, so unlike contains it ignores host rules.
     */
    boolean hasName(String name) {
        return names.contains(name);
    }

    /**
     * Goes through findEntry, so a host rule can make this false even when the name is on the
     * stack.
     */
    boolean contains(String name, LookupOptions options) {
        return findEntry(name, options) != null;
    }

}
