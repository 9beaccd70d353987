/*
 * Combines child jsoup evaluators into AND and OR matchers. Children live in two lists: evaluators
 * keeps insertion order and serves toString and the rightmost child, while sortedEvaluators is
 * ordered by ascending cost and is used for matching. updateCostAndSort must run after any change
 * to evaluators, because size, cost and the sorted list are refreshed only there.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import org.jsoup.nodes.Element;
import org.jsoup.select.*;

/**
 * Base for evaluators that combine other evaluators.
 */
public abstract class CombiningEvaluator extends Evaluator {
    final ArrayList<Evaluator> evaluators;
    final List<Evaluator> sortedEvaluators;
    /**
     * Cached child count. Matching loops up to this value, not to the list length.
     */
    int size;
    /**
     * Sum of the children's costs, returned by cost() so an enclosing combining evaluator can sort
     * this one among its own children.
     */
    int cost;

    CombiningEvaluator() {
        this.size = 0;
        this.cost = 0;
        this.evaluators = new ArrayList<>();
        this.sortedEvaluators = new ArrayList<>();
    }

    CombiningEvaluator(Collection<Evaluator> evaluators) {
        this();
        this.evaluators.addAll(evaluators);
        updateCostAndSort();
    }

    @Override
    protected int cost() {
        return cost;
    }

    @Override
    protected void reset() {
        // Children are reset before this evaluator resets itself.
        for (Evaluator e : evaluators)
            e.reset();
        super.reset();
    }

    void replaceRightmost(Evaluator evaluator) {
        // Index size-1 is the last child added, so at least one child must exist; with size 0 the
        // index is -1.
        evaluators.set(size-1, evaluator);
        updateCostAndSort();
    }

    Evaluator rightmostEvaluator() {
        return size > 0 ? evaluators.get(size - 1) : null;
    }

    /**
     * Recomputes the size and the total cost from the child evaluators, and sorts them by cost
     * so that cheaper ones are evaluated first.
     */
    void updateCostAndSort() {
        // Example: children with costs 3, 1 and 5 give size 3, cost 9 and the match order 1, 3, 5.
        // List.sort is stable, so children with equal costs keep their insertion order.
        size = evaluators.size();
        cost = 0;
        for (Evaluator e : evaluators)
            cost += e.cost();
        sortedEvaluators.clear();
        sortedEvaluators.addAll(evaluators);
        sortedEvaluators.sort(Comparator.comparingInt(Evaluator::cost));
    }

    /**
     * Evaluates only if all delegate evaluators return true. An empty AND evaluator returns true always.
     */
    public static final class AndEvaluator extends CombiningEvaluator {
        AndEvaluator(Collection<Evaluator> evaluators) {
            super(evaluators);
        }

        AndEvaluator(Evaluator... evaluators) {
            this(Arrays.asList(evaluators));
        }

        @Override
        public boolean matches(Element root, Element element) {
            // Stops at the first child that fails. Since the cheapest children are tried first,
            // costly checks run only after the cheaper ones pass; with no children the result is
            // true.
            for (int i = 0; i < size; i++) {
                Evaluator s = sortedEvaluators.get(i);
                if (!s.matches(root, element))
                    return false;
            }
            return true;
        }

        @Override
        public String toString() {
            return StringHelper.join(evaluators, "");
        }
    }

    /**
     * Evaluates only if any delegate evaluator returns true.
     */
    public static final class OrEvaluator extends CombiningEvaluator {
        OrEvaluator(Collection<Evaluator> evaluators) {
            super();
            if (size > 1)
                this.evaluators.add(new AndEvaluator(evaluators));
            else // 0 or 1
                this.evaluators.addAll(evaluators);
            // Refreshes size, cost and the sorted list for the children just added.
            updateCostAndSort();
        }

        OrEvaluator(Evaluator... evaluators) {
            this(Arrays.asList(evaluators));
        }

        OrEvaluator() {
            super();
        }

        @Override
        public boolean matches(Element root, Element element) {
            // Returns on the first child that matches, trying cheaper ones first; with no children
            // the result is false.
            for (int i = 0; i < size; i++) {
                Evaluator s = sortedEvaluators.get(i);
                if (s.matches(root, element))
                    return true;
            }
            return false;
        }

        public void addEvaluator(Evaluator evaluator) {
            evaluators.add(evaluator);
            updateCostAndSort();
        }


        @Override
        public String toString() {
            return StringHelper.join(evaluators, ", ");
        }
    }
}
