/*
 * Subclass of a that wraps a b instance. The remaining constructor arguments go to a. S builds a
 * FormData.d from two values read through r() and the state's data values. x delegates view
 * creation to the wrapped b's k.
 */
package unnamed

import android.content.Context
import android.view.View
import com.urbanairship.android.layout.info.f
import com.urbanairship.android.layout.model.a
import com.urbanairship.android.layout.model.b
import com.urbanairship.android.layout.reporting.FormData

class LayoutModelView(
    viewInfo: f,
    view: b<*, *, *>,
    formState: StateHolder<LayoutModelState.FormStatus>,
    parentFormState: StateHolder<LayoutModelState.FormStatus>?,
    pagerState: StateHolder<LayoutModelState.PagerStatus>?,
    environment: LayoutPresenter,
    properties: LayoutModelProperties,
) : a<View, f>(
    viewInfo, formState, parentFormState, pagerState, environment, properties
) {
    /**
     * The view parameter isn't passed to the superclass, so it is kept here for x to use.
     */
    val view = view

    override fun S(state: LayoutModelState.FormStatus): FormData.d {
        // toSet() collapses duplicate values, so two equal entries appear once.
        return FormData.d(r().a(), r().o(), state.data.values.toSet())
    }

    override fun x(context: Context, viewEnvironment: WebViewHostConfig, itemProperties: ItemProperties?): View {
        return view.k(context, viewEnvironment, itemProperties)
    }
}
