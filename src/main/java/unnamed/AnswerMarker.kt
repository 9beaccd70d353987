package unnamed

import androidx.compose.ui.node.DelegatableNode

/**
 * Has no members of its own; it only marks a DelegatableNode as an answer.
 */
interface AnswerMarker : DelegatableNode
