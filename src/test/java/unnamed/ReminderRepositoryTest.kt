package unnamed

import com.belrelor.android.app.course.pages.models.FeedbackType
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import standin.server.StandInServer
import standin.server.sessions

/** Highlights and notes of a page saved, loaded and deleted through the page's repository. */
@RunWith(RobolectricTestRunner::class)
class ReminderRepositoryTest {
    /**
     * The server maps the token "ada-token" to user 501, and start() runs inside apply so the
     * server is running before the repository below reads server.baseUrl.
     */
    private val server = StandInServer().apply { sessions.accessTokens["ada-token"] = "501"; start() }
    /** Signed with the student's token, as the page's highlight calls are. */
    private val repository = ReminderRepository(
        null,
        Retrofit.Builder().baseUrl(server.baseUrl).client(OkHttpClient.Builder().addInterceptor(JwtInterceptor { "ada-token" }).build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(HighlightApi::class.java),
        MutableStateFlow(ContentId(mapOf("content-3" to "item-7"))),
        Schedulers.trampoline(),
    )

    @After
    fun stop() = server.shutdown()

    @Test
    fun aHighlightWithANoteIsSavedLoadedWithItsPageAndDeleted() {
        val note = PageNote(
            blockId = "content-3::b2", type = FeedbackType.IMPORTANT, moduleItemId = "item-7",
            highlightedText = "mitochondria", offsetWithinBlock = 4, noteText = "the cell's power plant",
        )
        // The note names its block under content id "content-3", but the saved highlight comes
        // back as "item-7::b2", which is the block under the module item that ContentId maps it
        // to.
        val saved = repository.saveResponse(note, "item-7").blockingGet()
        assertEquals("item-7::b2", saved.blockId)
        assertTrue(saved.hasNote)

        val loaded = repository.loadResponses("item-7").blockingGet().single()
        assertEquals(saved.noteId, loaded.noteId)
        assertEquals(FeedbackType.IMPORTANT, loaded.type)
        // The span comes from the offset and the text's length: offset 4 plus the 12 characters of
        // "mitochondria" gives 4 until 16.
        assertEquals(4 until 16, loaded.spanRange)
        assertEquals("mitochondria", loaded.highlightedText)
        assertEquals("the cell's power plant", loaded.noteText)
        // Highlights are listed per module item, so another item sees none of them.
        assertTrue(repository.loadResponses("item-8").blockingGet().isEmpty())

        // The noteId that the server gave on saving is the key for the delete, after which the
        // item's list is empty again.
        repository.deleteItem(saved.noteId!!).blockingAwait()
        assertTrue(repository.loadResponses("item-7").blockingGet().isEmpty())
    }

    @Test
    fun anEmptySelectionAndAnUnknownHighlightAreRefused() {
        // A highlight with no selected text is refused by the server with 400, and an id that the
        // server never gave is refused with 404; both reach the test as the stream's error, not as
        // a throw.
        val empty = PageNote(blockId = "content-3::b2", type = FeedbackType.NEUTRAL, moduleItemId = "item-7", highlightedText = "")
        val refused = repository.saveResponse(empty, "item-7").test()
        refused.assertError { it is HttpException && it.code() == 400 }
        repository.deleteItem("h404").test().assertError { it is HttpException && it.code() == 404 }
    }
}
