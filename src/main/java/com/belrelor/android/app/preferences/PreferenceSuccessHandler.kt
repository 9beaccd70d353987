/*
 * Turns a success signal from any of seven preference edits into a return to the main preference
 * route and a snackbar message. Each upstream shared flow is wrapped in a small Flow class whose
 * collector ignores the emitted value and forwards one fixed string id. start() merges those seven
 * Int flows and, for each id, emits PreferenceRoute.Main on navigate and then the resolved text on
 * snackbar. The handler keeps no state of its own; it only reads from and writes to the shared
 * flows given to its constructor.
 */
package com.belrelor.android.app.preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import unnamed.ResourceProvider
import unnamed.SuspendingStartable
import unnamed.StringIds
import unnamed.collectLatest
import unnamed.merge

class PreferenceSuccessHandler(
    private val resourceProvider: ResourceProvider,
    private val onFirstNameSuccess: MutableSharedFlow< Any >,
    private val onLastNameSuccess: MutableSharedFlow< Any >,
    private val onEmailSuccess: MutableSharedFlow< Any >,
    private val onOrganizationSuccess: MutableSharedFlow< Any >,
    private val onStudentIdSuccess: MutableSharedFlow< Any >,
    private val onPasswordSuccess: MutableSharedFlow< Any >,
    private val onPhoneSuccess: MutableSharedFlow< Any >,
    private val navigate: MutableSharedFlow< PreferenceRoute >,
    private val snackbar: MutableSharedFlow< String >,
) : SuspendingStartable {
    /**
     * Collecting a MutableSharedFlow never completes normally, so callers should expect start() to
     * keep suspending until its coroutine is cancelled.
     */
    override suspend fun start() =
        merge(
            FirstNameSuccessFlow( onFirstNameSuccess ),
            LastNameSuccessFlow( onLastNameSuccess ),
            EmailSuccessFlow( onEmailSuccess ),
            OrganizationSuccessFlow( onOrganizationSuccess ),
            StudentIdSuccessFlow( onStudentIdSuccess ),
            PasswordSuccessFlow (onPasswordSuccess ),
            PhoneSuccessFlow( onPhoneSuccess )
        ).collectLatest { messageId: Int ->
            navigate.emit( PreferenceRoute.Main )

            // The route is emitted before the message text, and the id is resolved here, so
            // snackbar subscribers receive a ready String rather than a resource id.
            snackbar.emit( resourceProvider.getString( messageId ) )
        }
}

/**
 * Maps the first-name stream to Int ids without a map operator: collecting it collects the
 * upstream through FirstNameSuccessMapper, and the call returns only when that upstream collection
 * ends.
 */
private class FirstNameSuccessFlow(
    private val upstream: MutableSharedFlow< Any >,
) : Flow< Int > {
    override suspend fun collect( collector: FlowCollector< Int > ) =
        upstream.collect( FirstNameSuccessMapper( collector ) )
}

/**
 * Drops the emitted value: every emission, whatever its type or content and including repeats,
 * becomes one change_first_name_success id, so two Unit emissions yield that id twice.
 */
private class FirstNameSuccessMapper(
    private val downstream: FlowCollector< Int >,
) : FlowCollector< Any > {
    override suspend fun emit( value: Any ) =
        downstream.emit( StringIds.change_first_name_success )
}

/**
 * Same pattern as the first-name pair; across the seven pairs only the mapper class and the string
 * id differ.
 */
private class LastNameSuccessFlow(
    private val upstream: MutableSharedFlow< Any >,
) : Flow< Int > {
    override suspend fun collect( collector: FlowCollector< Int > ) =
        upstream.collect( LastNameSuccessMapper( collector ) )
}

private class LastNameSuccessMapper(
    private val downstream: FlowCollector< Int >,
) : FlowCollector< Any > {
    /**
     * The value is ignored here too, so the payload sent on onLastNameSuccess never reaches the
     * snackbar.
     */
    override suspend fun emit( value: Any ) =
        downstream.emit( StringIds.change_last_name_success )
}

private class EmailSuccessFlow(
    private val upstream: MutableSharedFlow< Any >,
) : Flow< Int > {
    override suspend fun collect( collector: FlowCollector< Int > ) =
        upstream.collect( EmailSuccessMapper( collector ) )
}

private class EmailSuccessMapper(
    private val downstream: FlowCollector< Int >,
) : FlowCollector< Any > {
    override suspend fun emit( value: Any ) =
        downstream.emit( StringIds.change_email_success )
}

private class OrganizationSuccessFlow(
    private val upstream: MutableSharedFlow< Any >,
) : Flow< Int > {
    override suspend fun collect( collector: FlowCollector< Int > ) =
        upstream.collect( OrganizationSuccessMapper( collector ) )
}

private class OrganizationSuccessMapper(
    private val downstream: FlowCollector< Int >,
) : FlowCollector< Any > {
    /**
     * Each pair maps to its own id, which is what lets one merged collector in start() still show
     * a message specific to the edit.
     */
    override suspend fun emit( value: Any ) =
        downstream.emit( StringIds.change_organization_success )
}

private class StudentIdSuccessFlow(
    private val upstream: MutableSharedFlow< Any >,
) : Flow< Int > {
    override suspend fun collect( collector: FlowCollector< Int > ) =
        upstream.collect( StudentIdSuccessMapper( collector ) )
}

private class StudentIdSuccessMapper(
    private val downstream: FlowCollector< Int >,
) : FlowCollector< Any > {
    override suspend fun emit( value: Any ) =
        downstream.emit( StringIds.change_student_id_success )
}

private class PasswordSuccessFlow(
    private val upstream: MutableSharedFlow< Any >,
) : Flow< Int > {
    override suspend fun collect( collector: FlowCollector< Int > ) =
        upstream.collect( PasswordSuccessMapper( collector ) )
}

private class PasswordSuccessMapper(
    private val downstream: FlowCollector< Int >,
) : FlowCollector< Any > {
    override suspend fun emit( value: Any ) =
        downstream.emit( StringIds.change_password_success )
}

private class PhoneSuccessFlow(
    private val upstream: MutableSharedFlow< Any >,
) : Flow< Int > {
    /**
     * Like the other wrappers, this returns only when the upstream collection ends.
     */
    override suspend fun collect( collector: FlowCollector< Int > ) =
        upstream.collect( PhoneSuccessMapper( collector ) )
}

private class PhoneSuccessMapper(
    private val downstream: FlowCollector< Int >,
) : FlowCollector< Any > {
    /**
     * The last source passed to merge; its ids are handled the same way as the other six.
     */
    override suspend fun emit( value: Any ) =
        downstream.emit( StringIds.change_phone_success )
}
