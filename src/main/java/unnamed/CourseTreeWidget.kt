/*
 * Draws a collapsible tree of practice content as one flat lazy list, with a row for each visible
 * node. The widget keeps the ids of expanded nodes in a snapshot state list seeded from the given
 * ids. The expanded check and toggle lambdas read and change that list, so a toggle recomposes the
 * list with the node's children added or removed. renderNodes walks one level of nodes in order,
 * and renderNode emits a row and then recurses into an expanded node's children one level deeper.
 * Tapping a folder toggles it, and tapping any other type starts practice.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.belrelor.android.app.course.tree.models.ContentItemType

@Composable
fun CourseTreeWidget(
    practiceContent: List<PracticeContent>,
    expendedIds: Array<String>,
    onStartPractice: (PracticeContent) -> Unit
) {
    // Remembered without keys, so the list is seeded from expendedIds only on first composition
    // and later changes to that array are ignored. Duplicate ids are kept, and because a toggle
    // removes one occurrence, such a node stays expanded after one tap.
    val expandedNodeIds = remember {
        mutableStateListOf<String>().apply {
            expendedIds.forEach { add(it) }
        }
    }
    // Every visible node at every depth becomes a separate item of this single lazy list rather
    // than a nested list.
    LazyColumn {
        renderTreeContent(practiceContent, onStartPractice, expandedNodeIds, this@LazyColumn)
    }
}

private fun renderTreeContent(
    practiceContent: List<PracticeContent>,
    onStartPractice: (PracticeContent) -> Unit,
    expandedNodeIds: SnapshotStateList<String>,
    lazyListScope: LazyListScope
) {
    lazyListScope.renderNodes(
        nodes = practiceContent,
        isExpanded = {
            isNodeExpanded(
                node = it,
                expandedNodeIds = expandedNodeIds
            )
        },
        toggleExpanded = {
            toggleNodeExpanded(
                node = it,
                expandedNodeIds = expandedNodeIds
            )
        },
        onStartPractice = onStartPractice
    )
}

/**
 * The check is a linear scan of the expanded ids, so its cost grows with the number of expanded
 * nodes.
 */
private fun isNodeExpanded(
    node: PracticeContent,
    expandedNodeIds: SnapshotStateList<String>
): Boolean {
    return expandedNodeIds.contains(node.id)
}

private fun toggleNodeExpanded(
    node: PracticeContent,
    expandedNodeIds: SnapshotStateList<String>
) {
    if (expandedNodeIds.contains(node.id)) {
        expandedNodeIds.remove(node.id)
    } else {
        expandedNodeIds.add(node.id)
    }
}

fun LazyListScope.renderNode(
    node: PracticeContent,
    isExpanded: (PracticeContent) -> Boolean,
    toggleExpanded: (PracticeContent) -> Unit,
    level: Int,
    onStartPractice: (PracticeContent) -> Unit
) {
    // The key is the node id, so ids must be unique across all visible nodes, because Compose
    // rejects a repeated key in one lazy list. Stable keys also let animateItem move rows when
    // children appear or disappear.
    item(node.id) {
        HorizontalDivider()

        // The clickable comes before the padding, so the ripple and tap area span the full row
        // width, including the indent.
        val modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 76.dp)
            .animateItem()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                role = Role.Button
            ) {
                // The branch follows the node type, not its children. A folder without children
                // still toggles but shows no chevron. A non-folder with children starts practice
                // on tap and shows its children only if its id was among the initial expanded ids.
                if (node.type == ContentItemType.FOLDER) {
                    toggleExpanded(node)
                } else {
                    onStartPractice(node)
                }
            }
        // The start inset grows by 40dp per level: level 0 gives 16dp, and level 2 gives 16 + 80 =
        // 96dp.
        Row(
            modifier = modifier
                .padding(
                    start = 16.dp + 40.dp * level,
                    top = 12.dp,
                    end = 16.dp,
                    bottom = 12.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon resource is chosen from the node type, and the type is also formatted into
            // the content description.
            Image(
                painter = painterResource(ContentItemType.getModuleTypeIconResId(node.type)),
                contentDescription = stringResource(StringIds.icon_representing, node.type),
                modifier = Modifier.size(24.dp)
            )
            Spacer(modifier = Modifier.size(12.dp))
            Column(
                modifier = Modifier
                    .weight(1f)
            ) {
                Text(
                    text = node.content,
                    modifier = Modifier.fillMaxWidth(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTheme.typography.body1,
                    color = AppTheme.colors.onBackground
                )
                // A second, single-line text appears only when subContent is non-null.
                node.subContent?.let {
                    Text(
                        text = it,
                        modifier = Modifier.fillMaxWidth(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typography.body2,
                        color = AppTheme.colors.onBackground
                    )
                }
            }
            // The chevron and its trailing spacer appear only for nodes that have children.
            if (node.children.isNotEmpty()) {
                // The chevron turns from 0 to 180 degrees over 300 ms when the node expands, and
                // back when it collapses.
                val rotation by animateFloatAsState(
                    targetValue = if (isExpanded(node)) 180f else 0f,
                    animationSpec = tween(durationMillis = 300),
                    label = ""
                )
                // The description names the action a tap would take: collapse when the node is
                // expanded, expand otherwise.
                Icon(
                    imageVector = AppIcons.Default.ExpandMore,
                    contentDescription = stringResource(
                        if (isExpanded(node)) StringIds.collapse
                        else StringIds.expand
                    ),
                    modifier = Modifier
                        .size(24.dp)
                        .rotate(rotation),
                    tint = AppTheme.colors.onBackground
                )
                Spacer(modifier = Modifier.size(12.dp))
            }
        }
    }

    // Children of an expanded node follow it as separate items, indented one level deeper.
    if (isExpanded(node)) {
        renderNodes(
            nodes = node.children,
            isExpanded = isExpanded,
            toggleExpanded = toggleExpanded,
            level = level + 1,
            onStartPractice = onStartPractice
        )
    }
}

/**
 * Roots use the default level 0. Each node is followed by its expanded descendants before the next
 * sibling, which gives depth-first order in the list.
 */
fun LazyListScope.renderNodes(
    nodes: List<PracticeContent>,
    isExpanded: (PracticeContent) -> Boolean,
    toggleExpanded: (PracticeContent) -> Unit,
    level: Int = 0,
    onStartPractice: (PracticeContent) -> Unit
) {
    nodes.forEach { node ->
        renderNode(
            node = node,
            isExpanded = isExpanded,
            toggleExpanded = toggleExpanded,
            level = level,
            onStartPractice = onStartPractice
        )
    }
}
