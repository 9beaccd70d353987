/*
 * Starts an async task that loads the list of textbooks, then loads each textbook's info in
 * parallel, and merges the two into a fuller Textbook list.
 */
package unnamed

import com.belrelor.android.app.repository.textbooks.model.Textbook

fun TextbookService.fetchTextbookInfo(
    coroutineScope: TaskScope
): DeferredTask<List<Textbook>> {
    return TaskBuilders.async(coroutineScope, null, null, {
        val textbooks: List<Textbook> = SingleAwaits.await(loadTextbooks())

        // One child async is started per textbook inside the outer task, so all info requests run
        // at once rather than one after another.
        val kis: List<TextbookInfo> = DeferredTasks.awaitAll(textbooks.map { textbook ->
            TaskBuilders.async(this, null, null, {
                SingleAwaits.await(loadTextbookInfo(textbook.id()))
            }, 3, null)
        })

        // Each textbook is paired with the info at the same position. Title, position and id come
        // from the textbook; description, image URL and entries come from the info.
        textbooks.zip(kis) { textbook, ki ->
            Textbook(
                textbook.title(),
                textbook.position(),
                ki.description(),
                ki.imageUrl(),
                TextbookInfoMapper.toStringList(ki.entries()),
                textbook.id()
            )
        }
    }, 3, null)
}
