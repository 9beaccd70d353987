/*
 * Collects every analytics event builder in one stateless object; each method only constructs an
 * AnalyticsEvent from a fixed type string and, for some, an id and a childType. Callers pick the
 * builder for the screen or action, and the type string it hard-codes is what separates one event
 * from another. Builders with no parameter always pass id = null, while those with a parameter
 * forward it unchanged as the id, null included. A few builders reuse another's type and are told
 * apart only by childType, so changing one type string can merge or split events that share it.
 */
package unnamed

/**
 * Factory that builds [AnalyticsEvent]s with their categories and labels.
 */
@Suppress("TooManyFunctions")
object AnalyticsEventFactory {
    /**
     * A new event is constructed on every call and nothing is cached, so two calls never return
     * the same object.
     */
    fun errorEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "error")
    fun quickStartGuideEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "quick_start_guide")
    /**
     * The return type is inferred as AnalyticsEvent, the same as for the builders that declare it,
     * and the caller's id, null or not, becomes the event's id.
     */
    fun examEvent(id: String?) = AnalyticsEvent(id = id, type = "exam")
    fun regularEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "regular")
    /**
     * The type string is used exactly as written, with a hyphen where most other types use
     * underscores, so anything matching on it must use the same spelling.
     */
    fun feGradebookEvent(id: String?): AnalyticsEvent = AnalyticsEvent(id = id, type = "fe-gradebook")
    fun remindMeEvent(id: String?) = AnalyticsEvent(id = id, type = "remind_me")
    fun fileEvent(id: String?) = AnalyticsEvent(id = id, type = "file")
    fun reminderEvent(id: String?) = AnalyticsEvent(id = id, type = "reminder")
    /**
     * Split over several lines only for length; like the other id builders it maps id straight to
     * the event's id with a fixed type.
     */
    fun fileSubmissionQuestionFileEvent(
        id: String?,
    ) = AnalyticsEvent(id = id, type = "file_submission_question_file")
    fun reportIssueEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "report_issue")
    fun firebaseEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "firebase")
    fun resetPasswordEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "reset_password")
    fun firestoreStatusEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "firestore_status")
    /**
     * Has its own type string, separate from reset_password built by resetPasswordEvent, so a
     * reset request and its success are recorded as different events.
     */
    fun loginResetPasswordSuccessEvent(): AnalyticsEvent =
        AnalyticsEvent(id = null, type = "login_reset_password_success")
    fun firestoreTreeEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "firestore_tree")
    fun rootedDeviceEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "rooted_device")
    fun folderEvent(id: String?) = AnalyticsEvent(id = id, type = "folder")
    fun slideEvent(id: String?) = AnalyticsEvent(id = id, type = "slide")
    fun highlightEvent(id: String?) = AnalyticsEvent(id = id, type = "highlight")
    /**
     * Uses the shared type user and sets childType to student; for example studentUserEvent("42")
     * gives id 42, type user and childType student, so only childType sets it apart from any other
     * user event.
     */
    fun studentUserEvent(id: String?) = AnalyticsEvent(id = id, type = "user", childType = "student")
    fun howToGuideEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "how_to_guide")
    fun supportEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "support")
    fun imageFileEvent(id: String?) = AnalyticsEvent(id = id, type = "image_file")
    fun supportTicketEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "support_ticket")
    fun learningToolEvent(id: String?) = AnalyticsEvent(id = id, type = "learning_tool")
    fun termsOfServiceEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "terms_of_service")
    fun lifetimeAccessEvent(id: String?) = AnalyticsEvent(id = id, type = "lifetime_access")
    /**
     * The parameter is named courseId but is stored in the id field, so text_to_speech events
     * carry a course id where most builders carry an item id.
     */
    fun textToSpeechEvent(courseId: String?): AnalyticsEvent = AnalyticsEvent(id = courseId, type = "text_to_speech")
    fun lobbyEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "lobby")
    fun locationEvent(id: String?) = AnalyticsEvent(id = id, type = "location")
    fun lockedContentEvent(id: String?) = AnalyticsEvent(id = id, type = "locked_content")
    fun logInEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "log_in")
    fun loginErrorEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "login_error")
    fun loginSsoEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "login_sso")
    fun loginSsoPreviewEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "login_sso_preview")
    fun loginSsoProfNotAllowedEvent(): AnalyticsEvent =
        AnalyticsEvent(id = null, type = "login_sso_prof_not_allowed")
    fun loginSuccessEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "login_success")
    /**
     * Declares AnalyticsEvent explicitly but behaves like the builders with an inferred type: the
     * id is forwarded unchanged.
     */
    fun guestEvent(id: String?): AnalyticsEvent = AnalyticsEvent(id = id, type = "guest")
    fun navigationEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "navigation")
    fun myUniversityNotListedEvent(): AnalyticsEvent =
        AnalyticsEvent(id = null, type = "my_university_is_not_listed")
    fun nextQuestionEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "next_question")
    fun pageNoteEvent(id: String?) = AnalyticsEvent(id = id, type = "page_note")
    fun accountEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "account")
    fun noteLimitEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "note_limit")
    fun acePracticeTabEvent(id: String?) = AnalyticsEvent(id = id, type = "ace_practice_tab")
    fun notificationCentreEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "notification_centre")
    fun addCourseEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "add_course")
    /**
     * Unlike the other id builders, messageId is a non-null String, so this event always carries
     * an id.
     */
    fun notificationCentreFeedEvent(messageId: String): AnalyticsEvent =
        AnalyticsEvent(id = messageId, type = "notification_centre_feed")
    fun addCourseConfirmationEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "add_course_confirmation")
    fun notificationPermissionRequestEvent(): AnalyticsEvent =
        AnalyticsEvent(id = null, type = "notification_permission_request")
    fun addNoteEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "add_note")
    fun notificationSystemAlertEvent(): AnalyticsEvent =
        AnalyticsEvent(id = null, type = "notification_system_alert")
    fun answerEvent(id: String?) = AnalyticsEvent(id = id, type = "answer")
    /**
     * Both nps_modal builders store the notification id as the event id, so a comment and a score
     * for the same notification share an id and differ only in type.
     */
    fun npsModalCommentEvent(notificationId: String?): AnalyticsEvent =
        AnalyticsEvent(id = notificationId, type = "nps_modal_comment")
    fun appEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "app")
    fun npsModalScoreEvent(notificationId: String?): AnalyticsEvent =
        AnalyticsEvent(id = notificationId, type = "nps_modal_score")
    fun askMeLaterEvent(id: String?) = AnalyticsEvent(id = id, type = "ask_me_later")
    fun orgSearchEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "org_search")
    fun assignedTabEvent(id: String?) = AnalyticsEvent(id = id, type = "assigned_tab")
    fun pageEvent(id: String?) = AnalyticsEvent(id = id, type = "page")
    fun attendanceEvent(id: String?) = AnalyticsEvent(id = id, type = "attendance")
    fun pageFullScreenNoteEvent(id: String?) = AnalyticsEvent(id = id, type = "page_full_screen_note")
    /**
     * Like textToSpeechEvent and eTextEvent, this stores a course id in the id field.
     */
    fun freeTrialEvent(courseId: String?): AnalyticsEvent = AnalyticsEvent(id = courseId, type = "free_trial")
    fun pageSurveyEvent(id: String?) = AnalyticsEvent(id = id, type = "page_survey")
    fun chatSupportEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "chat_support")
    /**
     * Shares type page with pageEvent but sets childType toolbar and no id; pageEvent("7") gives
     * id 7 and type page, while this gives id null, type page and childType toolbar.
     */
    fun pageToolbarEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "page", childType = "toolbar")
    fun classThreadsListEvent(id: String?) = AnalyticsEvent(id = id, type = "class_threads_list")
    fun paragraphEvent(id: String?) = AnalyticsEvent(id = id, type = "paragraph")
    fun classroomItemsMissingEvent(id: String?) = AnalyticsEvent(id = id, type = "classroom_items_missing")
    fun passwordEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "password")
    fun classroomTabEvent(id: String?) = AnalyticsEvent(id = id, type = "classroom_tab")
    fun pdfFileEvent(id: String?) = AnalyticsEvent(id = id, type = "pdf_file")
    fun contentSearchButtonEvent(id: String?) = AnalyticsEvent(id = id, type = "content_search_button")
    fun permissionEvent(id: String?) = AnalyticsEvent(id = id, type = "permission")
    fun courseEvent(id: String?) = AnalyticsEvent(id = id, type = "course")
    fun personalizedPracticeEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "personalized_practice")
    fun courseMappingEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "course_mapping")
    fun phoneSupportEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "phone_support")
    fun courseMappingPromptEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "course_mapping_prompt")
    fun practiceAgainEvent(id: String?) = AnalyticsEvent(id = id, type = "practice_again")
    fun deepLinkEvent(id: String?) = AnalyticsEvent(id = id, type = "deep_link")
    fun practiceCompletedEvent(id: String?) = AnalyticsEvent(id = id, type = "practice_completed")
    /**
     * Named without the Event suffix, yet it builds an event the same way, with type test and the
     * caller's id.
     */
    fun test(id: String?) = AnalyticsEvent(id = id, type = "test")
    fun deviceSettingsEvent(id: String?) = AnalyticsEvent(id = id, type = "device_settings")
    /**
     * The only builder with a default argument: practiceToolEvent() and practiceToolEvent(null)
     * build the same event, with a null id.
     */
    fun practiceToolEvent(
        id: String? = null
    ): AnalyticsEvent = AnalyticsEvent(id = id, type = "practice_tool")
    fun directToStudentEvent(id: String?) = AnalyticsEvent(id = id, type = "direct_to_student")
    fun discussionEvent(id: String?) = AnalyticsEvent(id = id, type = "discussion")
    fun presentationEvent(id: String?) = AnalyticsEvent(id = id, type = "presentation")
    /**
     * Shares type discussion with discussionEvent; only childType comment tells a comment event
     * from a discussion event with the same id.
     */
    fun discussionCommentEvent(id: String?) = AnalyticsEvent(id = id, type = "discussion", childType = "comment")
    fun previousQuestionEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "previous_question")
    /**
     * The type eText keeps its mixed case, unlike the lowercase snake_case used elsewhere, and its
     * id holds a course id.
     */
    fun eTextEvent(courseId: String?): AnalyticsEvent = AnalyticsEvent(id = courseId, type = "eText")
    fun privateChatListEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "private_chat_list")
    fun editNoteEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "edit_note")
    fun pushNotificationEvent(id: String?) = AnalyticsEvent(id = id, type = "push_notification")

    /*
     * The objects that EventReporter's reports name, in the same form: the category is the
     * builder's name in snake_case.
     */
    fun aboutEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "about")
    /**
     * The builders from here on keep the same rules as those above: the ones without arguments
     * pass a null id and the rest forward the caller's id.
     */
    fun announcementsEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "announcements")
    fun assignmentEvent(id: String?) = AnalyticsEvent(id = id, type = "assignment")
    fun attachmentEvent(id: String?) = AnalyticsEvent(id = id, type = "attachment")
    /**
     * attendance_data is a separate type from attendance, built by attendanceEvent, so the two
     * never share a category even when given the same id.
     */
    fun attendanceDataEvent(id: String?) = AnalyticsEvent(id = id, type = "attendance_data")
    fun buttonEvent(id: String?) = AnalyticsEvent(id = id, type = "button")
    fun calendarEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "calendar")
    fun catalogEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "catalog")
    fun cipEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "cip")
    /**
     * cipEvent takes no id while this builder takes one, and the two use the distinct types cip
     * and cip_form.
     */
    fun cipFormEvent(id: String?) = AnalyticsEvent(id = id, type = "cip_form")
    fun courseDownloadEvent(id: String?) = AnalyticsEvent(id = id, type = "course_download")
    fun courseListEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "course_list")
    fun dashboardEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "dashboard")
    fun documentEvent(id: String?) = AnalyticsEvent(id = id, type = "document")
    fun feedbackEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "feedback")
    fun gradeItemEvent(id: String?) = AnalyticsEvent(id = id, type = "grade_item")
    fun gradesEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "grades")
    fun helpEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "help")
    fun historyEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "history")
    fun inboxEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "inbox")
    fun leaderboardEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "leaderboard")
    fun libraryEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "library")
    fun linkEvent(id: String?) = AnalyticsEvent(id = id, type = "link")
    fun loadErrorEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "load_error")
    /**
     * notification_permission is a different type from notification_permission_request, built by
     * notificationPermissionRequestEvent, which takes no id.
     */
    fun notificationPermissionEvent(id: String?) = AnalyticsEvent(id = id, type = "notification_permission")
    fun notificationSettingsEvent(id: String?) = AnalyticsEvent(id = id, type = "notification_settings")
    fun onboardingEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "onboarding")
    /**
     * The permission builders split into those with an id (decline, retry and permissionEvent
     * itself) and those without (dialog and prompt).
     */
    fun permissionDeclineEvent(id: String?) = AnalyticsEvent(id = id, type = "permission_decline")
    fun permissionDialogEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "permission_dialog")
    fun permissionPromptEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "permission_prompt")
    fun permissionRetryEvent(id: String?) = AnalyticsEvent(id = id, type = "permission_retry")
    fun pollEvent(id: String?) = AnalyticsEvent(id = id, type = "poll")
    fun practiceResultsEvent(id: String?) = AnalyticsEvent(id = id, type = "practice_results")
    fun practiceSessionEvent(id: String?) = AnalyticsEvent(id = id, type = "practice_session")
    fun preferencesEvent(id: String?) = AnalyticsEvent(id = id, type = "preferences")
    fun privacyEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "privacy")
    fun profileEvent(id: String?) = AnalyticsEvent(id = id, type = "profile")
    fun progressEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "progress")
    fun questionEvent(id: String?) = AnalyticsEvent(id = id, type = "question")
    fun readingEvent(id: String?) = AnalyticsEvent(id = id, type = "reading")
    fun scheduleEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "schedule")
    fun searchEvent(id: String?) = AnalyticsEvent(id = id, type = "search")
    fun settingsEvent(id: String?) = AnalyticsEvent(id = id, type = "settings")
    fun startScreenEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "start_screen")
    fun storeEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "store")
    fun studySessionEvent(id: String?) = AnalyticsEvent(id = id, type = "study_session")
    fun submitErrorEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "submit_error")
    fun surveySubmissionEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "survey_submission")
    fun syncErrorEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "sync_error")
    fun systemSettingsEvent(id: String?) = AnalyticsEvent(id = id, type = "system_settings")
    fun tutorialEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "tutorial")
    fun walletEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "wallet")
    /**
     * A new builder needs a type string not used above, unless its events are meant to be counted
     * together with an existing type.
     */
    fun welcomeEvent(): AnalyticsEvent = AnalyticsEvent(id = null, type = "welcome")
}
