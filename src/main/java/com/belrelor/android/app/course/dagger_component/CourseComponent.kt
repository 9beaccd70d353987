/*
 * Declares the course-level object graph as one interface that also carries BaseComponent and
 * SessionComponent. Callers hand it views, fragments and services through the inject methods, read
 * shared course objects and state flows through the getters, and pass a module to the provide
 * methods to get per-question or per-feature objects. Several getters return MutableStateFlow, so
 * anyone holding one can change that course state. The methods with bodies add no logic of their
 * own; each one forwards to a single abstract member.
 */
package com.belrelor.android.app.course.dagger_component

import com.belrelor.android.app.assigned_screenv2.AssignedFragmentNotificationHost
import com.belrelor.android.app.attendance.secure.SecureAttendanceService
import com.belrelor.android.app.attendance.secure.ui.AttendanceFragment
import com.belrelor.android.app.attendance.secure.ui.AttendanceQrCodeFragment
import com.belrelor.android.app.course.activity.StudentCourseComponent
import com.belrelor.android.app.course.content.ContentNavigator
import com.belrelor.android.app.module_status.service.StatusService
import com.belrelor.android.app.native_pages.features.CourseType
import com.belrelor.android.app.questions.ui.views.common.answer_section.fill_in_the_blanks.FillInTheBlanksAnswerSectionViewV2
import com.belrelor.android.app.questions.ui.views.common.answer_section.long_question.LongQuestionAnswerSectionView
import com.belrelor.android.app.questions.ui.views.common.answer_section.matching.MatchingSortingSeeMoreBottomSheet
import com.belrelor.android.app.questions.ui.views.common.answer_section.word.WordAnswerSectionViewV2
import com.belrelor.android.app.ui.module.fragment.BaseModuleDialogFragment
import com.belrelor.android.app.ui.module.fragment.StudentUnsupportedModuleFragment
import com.belrelor.android.app.ui.module.fragment.file.StudentFileFragmentV2
import java.time.ZonedDateTime
import unnamed.AcePracticeComposeFragmentInjector
import unnamed.AttendanceSessionCache
import unnamed.BaseComponent
import unnamed.CachingFetcher
import unnamed.ClassFeatureFactory
import unnamed.ClassPresenter
import unnamed.ClassThreadRepository
import unnamed.ClickOnTargetPresenter
import unnamed.ClickOnTargetQuestionView
import unnamed.ClientModule
import unnamed.CommentFragmentCallback
import unnamed.ConfigProvider
import unnamed.ContentIdMap
import unnamed.ContentStateManager
import unnamed.CourseFilesManagerImpl
import unnamed.CourseTimeTracker
import unnamed.CourseTree
import unnamed.DiscussionCreator
import unnamed.DiscussionDataSource
import unnamed.DiscussionFactory
import unnamed.DiscussionResponseFactory
import unnamed.DiscussionResponseProvider
import unnamed.DiscussionViewListener
import unnamed.DiscussionViewModule
import unnamed.FeatureComponent
import unnamed.GradebookRepository
import unnamed.HomeworkStatusTracker
import unnamed.HoudiniManager
import unnamed.HtmlSpanner
import unnamed.LongQuestionAltComponent
import unnamed.LongQuestionAltModule
import unnamed.LongQuestionComponent
import unnamed.LongQuestionPresenter
import unnamed.MatchingQuestionComponent
import unnamed.MatchingQuestionModule
import unnamed.ModuleItemClickHandler
import unnamed.ModuleItemStatusStore
import unnamed.MultipleChoiceQuestionView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
//staged: import unnamed.PageImageLoader
//staged: import unnamed.ProgressComponent
import unnamed.QuestionPrefetchModule
import unnamed.QuestionPrefetcher
import unnamed.QuestionCacheManager
import unnamed.QuestionSheetController
import unnamed.ReminderRepository
import unnamed.ReviewComponent
import unnamed.ScreenResult
import unnamed.SessionComponent
import unnamed.SecureTestController
import unnamed.SecureTestHandBack
import unnamed.SecureTestModule
import unnamed.SortQuestionPresenter
import unnamed.SortQuestionPresenterInjector
import unnamed.StudentNumericCallbacks
import unnamed.StudentNumericModule
import unnamed.StudentQuestionInjector
//staged: import unnamed.StudyToolHolder
import unnamed.StudyToolInjector
//staged: import unnamed.StudyToolModule
import unnamed.LearningToolPresenter
import unnamed.LearningToolPresenterModule
import unnamed.ViewPresenter
import unnamed.ViewPresenterModule

/**
 * An implementation only has to supply the abstract members, since each default method here
 * resolves to one of them and returns exactly what its target returns.
 */
interface CourseComponent : BaseComponent, SessionComponent {
    fun courseActivityProvider(): StudentCourseComponent.Factory
    /**
     * Kotlin picks an inject overload by the argument's compile-time type. A value declared as a
     * supertype therefore reaches the overload for that supertype, not the one for its runtime
     * class.
     */
    fun inject(moduleDialogFragment: BaseModuleDialogFragment)
    fun inject(moduleDialogFragment: StudentUnsupportedModuleFragment)
    fun inject(service: SecureAttendanceService)
    fun inject(fragment: AttendanceFragment)
    fun inject(fragment: AttendanceQrCodeFragment)
    fun injectQuestionSheetController(view: QuestionSheetController)

    fun injectLongQuestionAnswerSection(view: LongQuestionAnswerSectionView)

    fun injectMatchingSheet(fragment: MatchingSortingSeeMoreBottomSheet)

    fun injectWordAnswerSection(view: WordAnswerSectionViewV2)
    /**
     * Lets a WordAnswerSectionViewV2 go through the shared inject name. It resolves to
     * injectWordAnswerSection, so both calls fill the view in the same way.
     */
    fun inject(view: WordAnswerSectionViewV2) = injectWordAnswerSection(view)

    fun injectFillInTheBlanksView(view: FillInTheBlanksAnswerSectionViewV2)

    fun injectStatusService(statusService: StatusService)

    fun injectStudentFileFragment(studentFileFragment: StudentFileFragmentV2)

    /**
     * Returned as MutableStateFlow, so any caller can replace the whole map. Collectors see a new
     * value only when the replacement is not equal to the current map. For example, setting a map
     * that is equal to the current one emits nothing, while adding a third key to a two-entry map
     * emits the new three-entry map.
     */
    fun getStartTimesProvider(): MutableStateFlow<Map<String, ZonedDateTime>>
    fun getHoudiniManager(): HoudiniManager
    /**
     * Typed as Any, so callers must cast the result themselves; a wrong cast fails only at run
     * time with ClassCastException.
     */
    fun getSessionObject(): Any
    /**
     * Read-only StateFlow, unlike the mutable getters, so holders can observe the course type but
     * cannot set it through this reference.
     */
    fun courseTypeProvider(): StateFlow<CourseType>
    fun getFeatureComponentProvider(): FeatureComponent.Factory
    fun getHtmlSpanner(): HtmlSpanner
    /**
     * Methods that take a module receive it from the caller, so the object they return may depend
     * on the module passed in.
     */
    fun provideDiscussionCreator(module: DiscussionFactory): DiscussionCreator
    fun getReminderRepository(): ReminderRepository
    fun provideDiscussionViewListener(module: DiscussionViewModule): DiscussionViewListener
    fun getCachingFetcher(): CachingFetcher
    fun getReviewComponentProvider(): ReviewComponent.Factory
//staged:     fun getProgressComponentProvider(): ProgressComponent.Factory
    fun getAttendanceProvider(): AssignedFragmentNotificationHost.Factory
    fun getGradebookRepositoryProvider(): GradebookRepository.Factory
    fun getDiscussionDataSource(): DiscussionDataSource
    fun acePracticeInjectorProvider(): AcePracticeComposeFragmentInjector.Provider
    fun getContentStateManager(): ContentStateManager
    /**
     * ContentIdMap, ScreenResult and CourseTree also come out as MutableStateFlow. They give the
     * same write access and the same equality-based emission as the start-times flow.
     */
    fun getContentIdMapProvider(): MutableStateFlow<ContentIdMap>
    fun getScreenResultProvider(): MutableStateFlow<ScreenResult>
    fun getQuestionPrefetcher(): QuestionPrefetcher
    fun getCourseTreeProvider(): MutableStateFlow<CourseTree>
//staged:     fun getPageImageLoader(): PageImageLoader
    fun getCourseFileRepository(): CourseFilesManagerImpl
    fun studyToolInjectorProvider(): StudyToolInjector.Factory
    fun getContentNavigatorProvider(): ContentNavigator.Provider
    fun getModuleItemClickHandler(): ModuleItemClickHandler
//staged:     fun provideStudyTool(studyToolModule: StudyToolModule): StudyToolHolder
    fun getModuleItemStatusStore(): ModuleItemStatusStore
    fun provideHomeworkStatusTracker(): HomeworkStatusTracker
    /**
     * Returns Any, like getSessionObject, and the interface gives no type link between the two, so
     * the compiler cannot check a caller's cast.
     */
    fun getSharedObject(): Any
    fun getCourseTimeTracker(): CourseTimeTracker
    fun provideLongQuestionAltComponent(module: LongQuestionAltModule): LongQuestionAltComponent
    fun getAttendanceSessionCache(): AttendanceSessionCache
    fun getClassThreadRepository(): ClassThreadRepository
    fun provideViewPresenter(module: ViewPresenterModule): ViewPresenter
    fun provideSecureTestController(module: SecureTestModule): SecureTestController
    fun provideDiscussionResponseProvider(module: DiscussionResponseFactory): DiscussionResponseProvider
    fun provideLongQuestionComponent(module: LongQuestionPresenter): LongQuestionComponent
    fun provideSecureTestHandBack(module: SecureTestHandBack): ConfigProvider
    fun provideQuestionCacheManager(module: QuestionPrefetchModule): QuestionCacheManager
    fun provideLearningToolPresenter(learningToolPresenterModule: LearningToolPresenterModule): LearningToolPresenter
    fun provideClassPresenter(classModule: ClassFeatureFactory): ClassPresenter
    fun provideStudentNumericCallbacks(module: StudentNumericModule): StudentNumericCallbacks
    fun provideSortQuestionPresenter(module: SortQuestionPresenterInjector): SortQuestionPresenter
    fun provideClickOnTargetPresenter(module: ClickOnTargetQuestionView): ClickOnTargetPresenter
    fun provideStudentMultipleChoiceView(module: MultipleChoiceQuestionView): StudentQuestionInjector
    fun provideCommentFragmentCallback(module: ClientModule): CommentFragmentCallback
    fun provideMatchingQuestionComponent(module: MatchingQuestionModule): MatchingQuestionComponent
    /**
     * This is a second abstract entry point returning StudentQuestionInjector, separate from
     * provideStudentMultipleChoiceView. It takes a different module type, and no default method
     * ties the two together.
     */
    fun multipleChoiceComponent(module: unnamed.MultipleChoiceBinder): StudentQuestionInjector
    /**
     * Follows the same pattern next to provideStudentNumericCallbacks: it is abstract with its own
     * module type, and no forwarding links the two methods.
     */
    fun numericComponent(module: unnamed.NumericBinder): StudentNumericCallbacks
    /**
     * The binder's first type argument fixes the injector's type argument, and the star projection
     * on the second accepts a binder with any second argument. For example, an
     * InlineQuestionBinder<A, B> yields an InlineQuestionInjector<A>.
     */
    fun <V> inlineQuestionComponent(module: unnamed.InlineQuestionBinder<V, *>): unnamed.InlineQuestionInjector<V>

    // region the question screens' names for their injectors (they reach this component as the
    // session, questions or user component)
    fun questionLoadingComponent(module: QuestionPrefetchModule): QuestionCacheManager = provideQuestionCacheManager(module)
    /**
     * Fill-in-the-blanks goes through the ViewPresenterModule path, so it gets the same kind of
     * ViewPresenter that provideViewPresenter returns to any other caller.
     */
    fun fillInTheBlanksQuestionComponent(module: ViewPresenterModule): ViewPresenter = provideViewPresenter(module)
    fun clickOnTargetQuestionComponent(module: ClickOnTargetQuestionView): ClickOnTargetPresenter = provideClickOnTargetPresenter(module)
    /**
     * The long and word questions reach different targets. plusLongQuestion passes a
     * LongQuestionPresenter and gets a LongQuestionComponent, while plusWordQuestion passes a
     * LongQuestionAltModule and gets a LongQuestionAltComponent.
     */
    fun plusLongQuestion(module: LongQuestionPresenter): LongQuestionComponent = provideLongQuestionComponent(module)
    fun plusWordQuestion(module: LongQuestionAltModule): LongQuestionAltComponent = provideLongQuestionAltComponent(module)
    fun plusSortQuestion(module: SortQuestionPresenterInjector): SortQuestionPresenter = provideSortQuestionPresenter(module)
    /**
     * This forwards to provideStudentMultipleChoiceView, not to multipleChoiceComponent. In the
     * same way, plusNumericQuestion forwards to provideStudentNumericCallbacks rather than to
     * numericComponent.
     */
    fun plusMultipleChoiceQuestion(module: MultipleChoiceQuestionView): StudentQuestionInjector = provideStudentMultipleChoiceView(module)
    fun plusNumericQuestion(module: StudentNumericModule): StudentNumericCallbacks = provideStudentNumericCallbacks(module)
    /**
     * Named just plus, so its LearningToolPresenterModule parameter type alone routes the call to
     * provideLearningToolPresenter.
     */
    fun plus(module: LearningToolPresenterModule): LearningToolPresenter = provideLearningToolPresenter(module)
    fun plusMatchingQuestion(module: MatchingQuestionModule): MatchingQuestionComponent = provideMatchingQuestionComponent(module)
    // endregion
}
