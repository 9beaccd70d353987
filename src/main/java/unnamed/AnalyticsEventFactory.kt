package unnamed

/**
 * Factory that builds [AnalyticsEvent]s with their categories and labels.
 */
@Suppress("TooManyFunctions")
object AnalyticsEventFactory {
    /**
     * Every builder makes a new event with a fixed category literal. Builders without a parameter
     * always pass a null slug; the rest forward the caller's id, which may itself be null.
     */
    fun errorEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "error")
    fun quickStartGuideEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "quick_start_guide")
    fun examEvent(id: String?) = AnalyticsEvent(slug = id, category = "exam")
    fun regularEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "regular")
    /**
     * This category uses a hyphen, unlike the underscored ones; it is passed through unchanged, so
     * the hyphen must be kept.
     */
    fun feGradebookEvent(id: String?): AnalyticsEvent = AnalyticsEvent(slug = id, category = "fe-gradebook")
    fun remindMeEvent(id: String?) = AnalyticsEvent(slug = id, category = "remind_me")
    fun fileEvent(id: String?) = AnalyticsEvent(slug = id, category = "file")
    fun reminderEvent(id: String?) = AnalyticsEvent(slug = id, category = "reminder")
    fun fileSubmissionQuestionFileEvent(
        id: String?,
    ) = AnalyticsEvent(slug = id, category = "file_submission_question_file")
    fun reportIssueEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "report_issue")
    fun firebaseEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "firebase")
    fun resetPasswordEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "reset_password")
    fun firestoreStatusEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "firestore_status")
    fun loginResetPasswordSuccessEvent(): AnalyticsEvent =
        AnalyticsEvent(slug = null, category = "login_reset_password_success")
    fun firestoreTreeEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "firestore_tree")
    fun rootedDeviceEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "rooted_device")
    fun folderEvent(id: String?) = AnalyticsEvent(slug = id, category = "folder")
    fun slideEvent(id: String?) = AnalyticsEvent(slug = id, category = "slide")
    fun highlightEvent(id: String?) = AnalyticsEvent(slug = id, category = "highlight")
    /**
     * The category is the generic "user"; only the "student" label records the role.
     */
    fun studentUserEvent(id: String?) = AnalyticsEvent(slug = id, category = "user", label = "student")
    fun howToGuideEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "how_to_guide")
    fun supportEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "support")
    fun imageFileEvent(id: String?) = AnalyticsEvent(slug = id, category = "image_file")
    fun supportTicketEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "support_ticket")
    fun learningToolEvent(id: String?) = AnalyticsEvent(slug = id, category = "learning_tool")
    fun termsOfServiceEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "terms_of_service")
    fun lifetimeAccessEvent(id: String?) = AnalyticsEvent(slug = id, category = "lifetime_access")
    /**
     * The slug here is a course id rather than an item id.
     */
    fun textToSpeechEvent(courseId: String?): AnalyticsEvent = AnalyticsEvent(slug = courseId, category = "text_to_speech")
    fun lobbyEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "lobby")
    fun locationEvent(id: String?) = AnalyticsEvent(slug = id, category = "location")
    fun lockedContentEvent(id: String?) = AnalyticsEvent(slug = id, category = "locked_content")
    fun logInEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "log_in")
    fun loginErrorEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "login_error")
    fun loginSsoEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "login_sso")
    fun loginSsoPreviewEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "login_sso_preview")
    fun loginSsoProfNotAllowedEvent(): AnalyticsEvent =
        AnalyticsEvent(slug = null, category = "login_sso_prof_not_allowed")
    fun loginSuccessEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "login_success")
    fun myUniversityNotListedEvent(): AnalyticsEvent =
        AnalyticsEvent(slug = null, category = "my_university_is_not_listed")
    fun nextQuestionEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "next_question")
    fun pageNoteEvent(id: String?) = AnalyticsEvent(slug = id, category = "page_note")
    fun accountEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "account")
    fun noteLimitEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "note_limit")
    fun acePracticeTabEvent(id: String?) = AnalyticsEvent(slug = id, category = "ace_practice_tab")
    fun notificationCentreEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "notification_centre")
    fun addCourseEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "add_course")
    /**
     * Unlike most builders the id is non-null, so every feed event carries a message slug.
     */
    fun notificationCentreFeedEvent(messageId: String): AnalyticsEvent =
        AnalyticsEvent(slug = messageId, category = "notification_centre_feed")
    fun addCourseConfirmationEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "add_course_confirmation")
    fun notificationPermissionRequestEvent(): AnalyticsEvent =
        AnalyticsEvent(slug = null, category = "notification_permission_request")
    fun addNoteEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "add_note")
    fun notificationSystemAlertEvent(): AnalyticsEvent =
        AnalyticsEvent(slug = null, category = "notification_system_alert")
    fun answerEvent(id: String?) = AnalyticsEvent(slug = id, category = "answer")
    /**
     * The slug is a notification id; the score builder below does the same.
     */
    fun npsModalCommentEvent(notificationId: String?): AnalyticsEvent =
        AnalyticsEvent(slug = notificationId, category = "nps_modal_comment")
    fun appEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "app")
    fun npsModalScoreEvent(notificationId: String?): AnalyticsEvent =
        AnalyticsEvent(slug = notificationId, category = "nps_modal_score")
    fun askMeLaterEvent(id: String?) = AnalyticsEvent(slug = id, category = "ask_me_later")
    fun orgSearchEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "org_search")
    fun assignedTabEvent(id: String?) = AnalyticsEvent(slug = id, category = "assigned_tab")
    fun pageEvent(id: String?) = AnalyticsEvent(slug = id, category = "page")
    fun attendanceEvent(id: String?) = AnalyticsEvent(slug = id, category = "attendance")
    fun pageFullScreenNoteEvent(id: String?) = AnalyticsEvent(slug = id, category = "page_full_screen_note")
    /**
     * The slug here is a course id, as in the text-to-speech and eText builders.
     */
    fun freeTrialEvent(courseId: String?): AnalyticsEvent = AnalyticsEvent(slug = courseId, category = "free_trial")
    fun pageSurveyEvent(id: String?) = AnalyticsEvent(slug = id, category = "page_survey")
    fun chatSupportEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "chat_support")
    /**
     * This shares the "page" category with pageEvent but has a null slug and a "toolbar" label, so
     * only the label tells the two apart.
     */
    fun pageToolbarEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "page", label = "toolbar")
    fun classThreadsListEvent(id: String?) = AnalyticsEvent(slug = id, category = "class_threads_list")
    fun paragraphEvent(id: String?) = AnalyticsEvent(slug = id, category = "paragraph")
    fun classroomItemsMissingEvent(id: String?) = AnalyticsEvent(slug = id, category = "classroom_items_missing")
    fun passwordEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "password")
    fun classroomTabEvent(id: String?) = AnalyticsEvent(slug = id, category = "classroom_tab")
    fun pdfFileEvent(id: String?) = AnalyticsEvent(slug = id, category = "pdf_file")
    fun contentSearchButtonEvent(id: String?) = AnalyticsEvent(slug = id, category = "content_search_button")
    fun permissionEvent(id: String?) = AnalyticsEvent(slug = id, category = "permission")
    fun courseEvent(id: String?) = AnalyticsEvent(slug = id, category = "course")
    fun personalizedPracticeEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "personalized_practice")
    fun courseMappingEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "course_mapping")
    fun phoneSupportEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "phone_support")
    fun courseMappingPromptEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "course_mapping_prompt")
    fun practiceAgainEvent(id: String?) = AnalyticsEvent(slug = id, category = "practice_again")
    fun deepLinkEvent(id: String?) = AnalyticsEvent(slug = id, category = "deep_link")
    fun practiceCompletedEvent(id: String?) = AnalyticsEvent(slug = id, category = "practice_completed")
    fun test(id: String?) = AnalyticsEvent(slug = id, category = "test")
    fun deviceSettingsEvent(id: String?) = AnalyticsEvent(slug = id, category = "device_settings")
    /**
     * The id defaults to null so callers may omit it; the other id-taking builders need it passed
     * explicitly.
     */
    fun practiceToolEvent(
        id: String? = null
    ): AnalyticsEvent = AnalyticsEvent(slug = id, category = "practice_tool")
    fun directToStudentEvent(id: String?) = AnalyticsEvent(slug = id, category = "direct_to_student")
    fun discussionEvent(id: String?) = AnalyticsEvent(slug = id, category = "discussion")
    fun presentationEvent(id: String?) = AnalyticsEvent(slug = id, category = "presentation")
    /**
     * This shares the "discussion" category with discussionEvent; only the "comment" label
     * distinguishes it.
     */
    fun discussionCommentEvent(id: String?) = AnalyticsEvent(slug = id, category = "discussion", label = "comment")
    fun previousQuestionEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "previous_question")
    /**
     * The category is camelCase "eText", unlike the snake_case elsewhere, and must be kept exactly
     * as written.
     */
    fun eTextEvent(courseId: String?): AnalyticsEvent = AnalyticsEvent(slug = courseId, category = "eText")
    fun privateChatListEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "private_chat_list")
    fun editNoteEvent(): AnalyticsEvent = AnalyticsEvent(slug = null, category = "edit_note")
    fun pushNotificationEvent(id: String?) = AnalyticsEvent(slug = id, category = "push_notification")
}
