/*
 * Single-method interface whose visit receives another Visitor.
 */
package unnamed;

public interface Visitor {
    void visit(Visitor visitor);
}
