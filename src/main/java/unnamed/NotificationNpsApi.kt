/*
 * Declares annotated HTTP endpoints to submit, dismiss and update a user-notification survey; each
 * returns an Observable of a response with no body.
 */
package unnamed

import com.belrelor.android.app.api.model.json.body.notification.DismissNpsBody
import com.belrelor.android.app.api.model.json.body.notification.SubmitNpsBody
import com.belrelor.android.app.api.model.json.body.notification.UpdateNpsBody

interface NotificationNpsApi {

    @POST("api/v2/usernotifications")
    fun submitNps(@Body body: SubmitNpsBody): Observable<HttpResponse<Void>>

    /**
     * Posts to the same path as submitNps; the two calls differ only in body type.
     */
    @POST("api/v2/usernotifications")
    fun dismissNps(@Body body: DismissNpsBody): Observable<HttpResponse<Void>>

    /**
     * notificationId fills the {id} segment of the path.
     */
    @PUT("api/v2/usernotifications/{id}")
    fun updateNps(@Path("id") notificationId: String, @Body body: UpdateNpsBody): Observable<HttpResponse<Void>>
}
