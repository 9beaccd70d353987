package unnamed

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.belrelor.android.app.gradebook.deserializers.GradebookFeedbackDeserializer
import com.belrelor.android.app.gradebook.deserializers.GradesDeserializer
import com.belrelor.android.app.gradebook.deserializers.GradebookTotalsDeserializer
import com.belrelor.android.app.gradebook.deserializers.ManualEntryWrapperDeserializer
import com.belrelor.android.app.gradebook.deserializers.ModuleItemDetailsWrapperDeserializer
import com.belrelor.android.app.network.ServerAddress
import com.belrelor.android.app.network.common.deserializers.LocalDateTimeDeserializer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Provides the Gradebook API together with its Retrofit and Gson setup
 */
class GradebookModule {

    /**
     * Creates the gradebook API from the given Retrofit instance
     */
    fun provideGradebookApi(retrofit: Retrofit): StudentGradesApi {
        // The base URL and converters all come from the Retrofit passed in; none are added here.
        return retrofit.create(StudentGradesApi::class.java)
    }

    /**
     * Builds a Gson instance with the gradebook deserializers registered
     */
    fun provideGson(
        closedGradesDeserializer: JsonDeserializer<PaginatedResponse>,
        openGradesDeserializer: JsonDeserializer<PaginatedResponse>,
        moduleItemDetailsDeserializer: ModuleItemDetailsWrapperDeserializer,
        manualEntryDeserializer: ManualEntryWrapperDeserializer,
        gradebookFeedbackDeserializer: GradebookFeedbackDeserializer,
        localDateTimeDeserializer: LocalDateTimeDeserializer
    ): Gson {
        val gsonBuilder = GsonBuilder()
        // Closed and open grades share one deserializer class with different flags. Each is
        // registered under its own token type, so the declared response type selects the matching
        // instance.
        gsonBuilder.registerTypeAdapter(ClosedGradesTypeToken().type, closedGradesDeserializer)
        gsonBuilder.registerTypeAdapter(OpenGradesTypeToken().type, openGradesDeserializer)
        gsonBuilder.registerTypeAdapter(ModuleItemDetailsTypeToken().type, moduleItemDetailsDeserializer)
        gsonBuilder.registerTypeAdapter(ManualEntryTypeToken().type, manualEntryDeserializer)
        gsonBuilder.registerTypeAdapter(GradebookFeedbackTypeToken().type, gradebookFeedbackDeserializer)
        gsonBuilder.registerTypeAdapter(GradebookTotals::class.java, GradebookTotalsDeserializer())
        // Every response parsed by this Gson uses this one LocalDateTime deserializer.
        gsonBuilder.registerTypeAdapter(LocalDateTimeTypeToken().type, localDateTimeDeserializer)
        // create works from the registrations made so far. Adapters added to the builder
        // afterwards do not affect this Gson.
        return gsonBuilder.create()
    }

    /**
     * Provides the Retrofit instance for the Gradebook API
     */
    fun provideRetrofit(address: ServerAddress, builder: Retrofit.Builder): Retrofit =
        builder.baseUrl(address.baseUrl)
            .build()

    /**
     * Provides the Gson converter factory for the Retrofit instance
     */
    fun provideGsonConverterFactory(gson: Gson): GsonConverterFactory = GsonConverterFactory.create(gson)

    /**
     * Adds the Gson converter to the Retrofit builder
     */
    fun addGsonConverter(builder: Retrofit.Builder, gsonFactory: GsonConverterFactory): Retrofit.Builder =
        builder.addConverterFactory(gsonFactory)

    /**
     * The true flag belongs to the closed-grades token and false to the open one. Swapping the two
     * providers swaps how those responses are parsed.
     */
    fun provideClosedGradesDeserializer(metricManager: MetricManager): JsonDeserializer<PaginatedResponse> =
        GradesDeserializer(true, metricManager)

    /**
     * Same class as the closed provider, with the flag false.
     */
    fun provideOpenGradesDeserializer(metricManager: MetricManager): JsonDeserializer<PaginatedResponse> =
        GradesDeserializer(false, metricManager)

    /**
     * The gradebook screen's features: more items on scroll, taps on root rows, the percentage
     * switch and refreshes.
     */
    fun provideFeatureSet(
        scrollToBottom: GradebookScrollToBottom,
        tapTracker: GradebookItemTapTracker,
        handler: GradebookHandler,
        refreshHandler: GradebookRefreshHandler
    ): FeatureSet = FeatureSet(scrollToBottom, tapTracker, handler, refreshHandler)
}
