/*
 * Exposes the view model's contact-support Requester as an injectable value, and fails instead of
 * returning null when the view model supplies none.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.belrelor.android.app.feature.app_rater.responses.ContactSupportAppResponse;

public final class ContactSupportResponseProvider implements Factory<Requester<Object, ContactSupportAppResponse>> {
    public static Requester<Object, ContactSupportAppResponse> provideContactSupportResponse(MainViewModel mainViewModel) {
        return Preconditions.checkNotNullFromProvides(mainViewModel.getContactSupportResponses());
    }
}
