package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun AcePracticeScreenLoaded(
    practiceContent: List<PracticeContent>,
    onStartPractice: (PracticeContent) -> Unit,
) {
    Column {
        // The empty array supplies nothing for the list's second parameter.
        PracticeContentList(practiceContent, arrayOf(), onStartPractice)
    }
}

@Composable
fun PracticeBanner(modifier: Modifier) {
    val colors = CardDefaults.cardColors(containerColor = AppTheme.colors.cardBackground)
    // The card shows only its 8dp rounded shape and the theme's card background.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = colors,
    ) {
    }
}
