/*
 * Pairs handling a node with a check of whether it is accepted.
 */
package unnamed

public interface NodeVisitor {

    public fun handle(node: Node)

    public fun canHandle(node: Node): Boolean
}
