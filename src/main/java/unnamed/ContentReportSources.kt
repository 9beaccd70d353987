package unnamed

import com.belrelor.android.app.course.dagger_component.CourseComponent

// The course component's stores under the names ContentReportBuilder gives them.

typealias IAttendanceSessionRepository = AttendanceSessionCache

typealias FileRepository = CourseFileRepository2

typealias MyStatusRepository = ModuleItemStatusStore

internal fun CourseComponent.getAttendanceSessionRepository(): IAttendanceSessionRepository = getAttendanceSessionCache()

internal fun CourseComponent.getDiscussionRepository(): DiscussionDataSource = getDiscussionDataSource()

internal fun CourseComponent.getFileRepository(): FileRepository = getCourseFileRepository()

internal fun CourseComponent.getLearningToolRepository(): CachingFetcher = getCachingFetcher()

internal fun CourseComponent.getModuleItemRepository(): MyStatusRepository = getModuleItemStatusStore()

internal fun CourseComponent.getCourseTreeLiveData(): MutableValue2<CourseTree> = getCourseTreeProvider()
