package unnamed

import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.network.ServerAddress
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import okhttp3.OkHttpClient
import org.robolectric.RobolectricTestRunner
import standin.server.LobbyData
import standin.server.StandInServer
import standin.server.lobby
import standin.server.sessions

/**
 * Paid content stays locked until the student's lifetime access (from the stand-in server) holds
 * its pack; folders are never locked, and content outside any pack is open.
 */
@RunWith(RobolectricTestRunner::class)
class PaidContentManagerTest {
    private val server = StandInServer().apply { sessions.accessTokens["ada-token"] = "501" }
    /** Signed with the student's token, as the session's calls are. */
    private val api = CourseFetcher.createRetrofit(ServerAddress(server.start()), OkHttpClient.Builder().addInterceptor(JwtInterceptor { "ada-token" }).build())
        .create(ContentApi::class.java)
    private val manager = PaidContentManager(api)

    init {
        server.lobby.add(LobbyData.Course("21", "Physics", "PHY-1", paid = true, cipId = 42))
        server.lobby.add(LobbyData.Course("22", "Poetry", "POE-1", paid = true, cipId = 43))
    }

    @After
    fun stop() = server.shutdown()

    private fun loadNow() {
        manager.load()
        // load() fetches on the io scheduler; wait for the access list to arrive.
        val deadline = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < deadline && manager.isContentLocked(42, ContentItemType.PAGE)) Thread.sleep(20)
    }

    @Test
    fun packContentOpensOnlyOnceBought() {
        assertTrue(manager.isContentLocked(42, ContentItemType.PAGE))
        assertFalse(manager.isContentLocked(null, ContentItemType.PAGE))
        assertFalse(manager.isLocked(42, ContentItemType.FOLDER))

        server.lobby.buy("501", "21")
        loadNow()

        assertFalse(manager.isContentLocked(42, ContentItemType.PAGE))
        assertTrue(manager.isLocked(43, ContentItemType.QUESTION))

        manager.clear()
        assertTrue(manager.isContentLocked(42, ContentItemType.PAGE))
    }
}
