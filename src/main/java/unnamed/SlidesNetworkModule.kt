/*
 * Builds the slides network stack in steps, each taking the previous step's output. A Gson with a
 * custom AnimationSlide deserializer is wrapped in a converter factory and added to a Retrofit
 * builder. The builder then gets the server base URL and builds the Retrofit that creates
 * PresentationSlidesApi. The converter must therefore be added before provideRetrofit calls build.
 */
package unnamed

import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Retrofit
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.belrelor.android.app.network.ServerAddress
import com.belrelor.android.app.slides.animation_slides.deserializers.AnimationSlidesDeserializer

class SlidesNetworkModule {

    fun provideApiService(retrofit: Retrofit): PresentationSlidesApi {
        return retrofit.create(PresentationSlidesApi::class.java)
    }

    fun provideAnimationSlidesDeserializer(): AnimationSlidesDeserializer {
        return AnimationSlidesDeserializer()
    }

    fun provideGson(animationSlidesDeserializer: AnimationSlidesDeserializer): Gson {
        val gsonBuilder = GsonBuilder()
        // Only AnimationSlide goes through the custom deserializer; every other type keeps Gson's
        // default mapping.
        gsonBuilder.registerTypeAdapter(AnimationSlide::class.java, animationSlidesDeserializer)

        return gsonBuilder.create()
    }

    fun provideGsonConverterFactory(gson: Gson): GsonConverterFactory {
        return GsonConverterFactory.create(gson)
    }

    fun addConverterFactory(
        builder: Retrofit.Builder,
        gsonConverterFactory: GsonConverterFactory
    ): Retrofit.Builder {
        return builder.addConverterFactory(gsonConverterFactory)
    }

    fun provideRetrofit(
        address: ServerAddress,
        builder: Retrofit.Builder
    ): Retrofit {
        return builder.baseUrl(address.getBaseUrl()).build()
    }

    companion object
}
