package unnamed

import com.belrelor.android.app.course.dagger_component.CourseComponent
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import com.belrelor.android.app.network.logged_in.LoggedInComponent
import com.belrelor.android.app.questions.models.Question
import com.belrelor.android.app.questions.models.QuestionDetails
import kotlinx.coroutines.flow.MutableStateFlow

// The course component's stores under the names ContentReportBuilder gives them.

typealias IAttendanceSessionRepository = AttendanceSessionCache

typealias FileRepository = CourseFilesManagerImpl

typealias MyStatusRepository = ModuleItemStatusStore

internal fun CourseComponent.getAttendanceSessionRepository(): IAttendanceSessionRepository = getAttendanceSessionCache()

internal fun CourseComponent.getDiscussionRepository(): DiscussionDataSource = getDiscussionDataSource()

internal fun CourseComponent.getFileRepository(): FileRepository = getCourseFileRepository()

internal fun CourseComponent.getLearningToolRepository(): CachingFetcher = getCachingFetcher()

internal fun CourseComponent.getModuleItemRepository(): MyStatusRepository = getModuleItemStatusStore()

internal fun CourseComponent.getCourseTreeLiveData(): MutableStateFlow<CourseTree> = getCourseTreeProvider()

/** A module item's status, as the content report reads it. */
val CourseDetails.moduleItemStatus: ModuleItemStatus get() = status

/** The logged-in question store read synchronously: the entry stored under an id, or null. */
class QuestionDataStore<T, R : Any>(private val repository: QuestionRepository<T, R>) {
    fun get(id: String): R? = repository.get(id).blockingGet()
}

fun LoggedInComponent.getQuestions(): QuestionDataStore<Question<*, *, *, *>, QuestionSubmission> =
    QuestionDataStore(questionCache)

/** The logged-in session's queue of answers waiting to be sent, once the answer submitter registers it. */
typealias SubmitQueue = TagCollection

fun LoggedInComponent.getSubmitQueue(): SubmitQueue? = getComponent(TagCollection::class.java)

/** A question's feedback and correct-answer settings under the names the content report reads. */
val QuestionDetails.isShowFeedback: Boolean get() = isInLearningMode
val QuestionDetails.isShowCorrectAnswer: Boolean get() = isAllowedShowCorrectAnswer

/** A course file's name and extension under the names the content report reads. */
val CourseFile.title: String get() = name
val CourseFile.fileType: String get() = extension
