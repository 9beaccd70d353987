package com.belrelor.android.app.util.metrics

/**
 * The part of the app an error is reported against (the "feature" attribute of an error event).
 */
enum class Subject {
    AirshipChannel,
    AktivLink,
    App,
    Classroom,
    DeepLink,
    Discussion,
    Enrollment,
    FormattingSymbolPanel,
    Gradebook,
    Lobby,
    Login,
    OrgSearch,
    ScreenChatSupport,
    ScreenHowToGuide,
    ScreenQuickStartGuide,
    StatusService,
    SupportTicket,
    TopHatTest,
    Tree,
    Unknown
}
