package unnamed

/** The binding of text_formatting_tool_bar under the spelling TextFormattingToolbar.kt uses. */
typealias TextFormattingToolBarBinding = TextFormattingToolbarBinding
