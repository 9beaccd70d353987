package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The tests running in class, one row each with a button that opens the test. Titles come from
 * the course tree. The class screen marks no row as new (it passes showNewQuestionFlag = false).
 */
class ActiveTestsListAdapter(
    private val treeFlow: DataFlow<TreeState>,
    private val navigator: ClassroomNavigator,
    showNewQuestionFlag: Boolean,
) : RecyclerView.Adapter<ActiveTestsListAdapter.TestViewHolder>() {

    private var testIds: List<String> = emptyList()

    fun setActiveTests(ids: List<String>) {
        testIds = ids.toList()
    }

    override fun getItemCount(): Int = testIds.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestViewHolder =
        TestViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.active_test_item, parent, false))

    override fun onBindViewHolder(holder: TestViewHolder, position: Int) {
        val id = testIds[position]
        val title = treeFlow.value?.findItem(id)?.title ?: ""
        holder.testNameView.text = title
        holder.goToTestButton.setOnClickListener { navigator.onItemRenamed(id, title) }
        holder.itemView.contentDescription = "Test in progress, $title"
        holder.goToTestButton.contentDescription = "Go to test, $title"
    }

    class TestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val testNameView: TextView = itemView.findViewById(AppViewIds.testName)
        val goToTestButton: Button = itemView.findViewById(AppViewIds.goToTestButton)
    }
}
