/*
 * An abstract SnowplowDraft whose subclasses must supply a label.
 */
package unnamed

abstract class NamedEntity protected constructor() : SnowplowDraft() {
    abstract val label: String
}
