package unnamed

/**
 * The state of a module (a question) shown inline in a native page's block.
 */
interface InlineModuleState {

    /**
     * Builds the state of one inline module from its block's data.
     */
    interface Factory {
        fun create(blockData: BlockInlineModuleData): InlineModuleState
    }
}
