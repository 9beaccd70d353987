package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object CourseLobbyTextbookCellComposables {

    /**
     * Stored once in the object, so every caller shares the same lambda instance; the RowScope
     * receiver is passed on explicitly because renderLabel takes it as a parameter.
     */
    val readButtonLambda: @Composable RowScope.() -> Unit = {
        TextbookReadButtonLabel.renderLabel(this)
    }

    private val cellCoverLambda: @Composable () -> Unit = {
        TextbookCellPreviewCover.renderCell()
    }

    private val cellSelectedLambda: @Composable () -> Unit = {
        TextbookCellPreviewSelected.renderCell()
    }

    private val cellFlaggedLambda: @Composable () -> Unit = {
        TextbookCellPreviewFlagged.renderCell()
    }

    private val cellBadUrlLambda: @Composable () -> Unit = {
        TextbookCellPreviewBadUrl.renderCell()
    }

    private val cellCustomPaddingLambda: @Composable () -> Unit = {
        TextbookCellPreviewCustomPadding.renderCell()
    }

    private val cellLongTitleLambda: @Composable () -> Unit = {
        TextbookCellPreviewLongTitle.renderCell()
    }

}
