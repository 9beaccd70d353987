/*
 * Supplies Glide with a loader that turns every ImageModel into an InputStream through
 * ImageDataFetcher, handing the fetcher the course session. The Factory owns one state flow for
 * that session. On each build it starts a coroutine that copies values from the logged-in
 * component's survey repository into the flow. It passes that same flow to the loader it returns,
 * so fetchers see later session changes without being rebuilt.
 */
package com.belrelor.android.app.glide

import android.content.Context
import com.belrelor.android.app.THApplication
import java.io.InputStream
import unnamed.CourseSession
import unnamed.CoroutineScopes
import unnamed.ImageDataFetcher
import unnamed.ImageModel
import unnamed.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import kotlinx.coroutines.flow.MutableStateFlow
import com.bumptech.glide.load.Options
import unnamed.ValidationDefaults
import unnamed.asFlow
import unnamed.launch
import unnamed.stateOf

class SessionGlideLoader(
    private val context: Context,
    private val session: MutableStateFlow<CourseSession?>
) : ModelLoader<ImageModel, InputStream> {

    /**
     * Claims every ImageModel, whatever its content.
     */
    override fun handles(model: ImageModel): Boolean = true

    override fun buildLoadData(
        model: ImageModel,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream>? {
        // Width, height and options play no part in the data built.
        return ModelLoader.LoadData(
            model,
            ImageDataFetcher(model, context, session)
        )
    }

    class Factory(private val context: Context) : ModelLoaderFactory<ImageModel, InputStream> {
        /**
         * Starts null and is shared by every loader this factory builds.
         */
        private val session = stateOf<CourseSession?>(null)

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ImageModel, InputStream> {
            // Keeps the loaders' session in step with the logged-in component's session
            CoroutineScopes.scopeOf(ValidationDefaults.secondary).launch {
                // With no logged-in component at build time, the ?. chain collects nothing and the
                // session stays null.
                THApplication.appComponent.navigator?.surveyRepository?.asFlow()?.collect { session.value = it }
            }
            return SessionGlideLoader(context, session)
        }
    }
}
