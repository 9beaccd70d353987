/*
 * Builds the JSON parsing setup for the discussion API and hands it to Retrofit. Provider methods
 * create the individual JsonDeserializer instances, provideGson registers six of them under exact
 * generic types, and the resulting Gson is wrapped into a converter factory. The pagination
 * metadata deserializer is passed into both page deserializers, and the comment-list and response
 * deserializers feed those pages as well. The converter factory must be added to the
 * Retrofit.Builder before provideRetrofit calls build, because the built Retrofit keeps only the
 * converters present at that point; createDiscussionApi then takes that Retrofit.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.belrelor.android.app.discussions.models.Discussion
import com.belrelor.android.app.discussions_v2.deserializers.DiscussionCommentV2Deserializer
import com.belrelor.android.app.discussions_v2.deserializers.DiscussionCommentsDeserializer
import com.belrelor.android.app.discussions_v2.deserializers.DiscussionExtrasV2Deserializer
import com.belrelor.android.app.discussions_v2.deserializers.DiscussionResponseV2Deserializer
import com.belrelor.android.app.discussions_v2.deserializers.DiscussionResponsesDeserializer
import com.belrelor.android.app.discussions_v2.deserializers.PaginationMetaDataDeserializer
import com.belrelor.android.app.discussions_v2.models.DiscussionExtrasV2
import com.belrelor.android.app.discussions_v2.models.DiscussionResponseV2
import com.belrelor.android.app.network.ServerAddress
import com.google.gson.JsonDeserializer
import com.google.gson.reflect.TypeToken
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class DiscussionDeserializerModule {

    /**
     * Retrofit generates the implementation from DiscussionApi's annotations, so every call uses
     * the base URL and converters of the Retrofit passed in.
     */
    public fun createDiscussionApi(retrofit: Retrofit): DiscussionApi {
        return retrofit.create(DiscussionApi::class.java)
    }

    public fun provideCommentDeserializer(): JsonDeserializer<List<DiscussionResponseComment>> {
        return DiscussionCommentV2Deserializer()
    }

    /**
     * The page deserializer takes the metadata and comment-list deserializers as constructor
     * arguments instead of making its own, so the instances passed here decide how each part of a
     * page is parsed.
     */
    public fun provideCommentsDeserializer(discussionPaginationMetaDataDeserializer: JsonDeserializer<PaginationMetaData>, discussionCommentJsonDeserializer: JsonDeserializer<List<DiscussionResponseComment>>): JsonDeserializer<DiscussionCommentsPage> {
        return DiscussionCommentsDeserializer(discussionPaginationMetaDataDeserializer, discussionCommentJsonDeserializer)
    }

    public fun provideExtrasDeserializer(): JsonDeserializer<DiscussionExtrasV2> {
        return DiscussionExtrasV2Deserializer()
    }

    public fun provideResponseDeserializer(): JsonDeserializer<DiscussionResponseV2> {
        return DiscussionResponseV2Deserializer()
    }

    /**
     * The responses page is built the same way, with the single-response deserializer taking the
     * place of the comment-list one.
     */
    public fun provideResponsesDeserializer(discussionPaginationMetaDataDeserializer: JsonDeserializer<PaginationMetaData>, discussionResponseJsonDeserializer: JsonDeserializer<DiscussionResponseV2>): JsonDeserializer<ResponsePage> {
        return DiscussionResponsesDeserializer(discussionPaginationMetaDataDeserializer, discussionResponseJsonDeserializer)
    }

    /**
     * Each parameter is bound to exactly one type below; because registerTypeAdapter accepts any
     * Object as the adapter, passing a deserializer in the wrong slot would still compile.
     */
    public fun provideGson(discussionResponseJsonDeserializer: JsonDeserializer<DiscussionResponseV2>, discussionResponsesJsonDeserializer: JsonDeserializer<ResponsePage>, discussionExtrasJsonDeserializer: JsonDeserializer<DiscussionExtrasV2>, discussionCommentJsonDeserializer: JsonDeserializer<List<DiscussionResponseComment>>, discussionCommentsJsonDeserializer: JsonDeserializer<DiscussionCommentsPage>, discussionItemJsonDeserializer: JsonDeserializer<Discussion>): Gson {
        val gsonBuilder = GsonBuilder()
        // Each TypeToken subclass fixes its type argument in its superclass, so the resulting
        // types keep parameters such as List<DiscussionResponseComment> that erasure would otherwise drop.
        val type = TypeTokenResponse().type
        val type1 = TypeTokenResponses().type
        val type2 = TypeTokenExtras().type
        val type3 = TypeTokenCommentList().type
        val type4 = TypeTokenCommentsPage().type
        val type5 = TypeTokenDiscussion().type
        // Adapters are matched on these full types, so List<DiscussionResponseComment> and DiscussionCommentsPage need
        // separate registrations even though a page holds comments.
        gsonBuilder.registerTypeAdapter(type, discussionResponseJsonDeserializer)
        gsonBuilder.registerTypeAdapter(type1, discussionResponsesJsonDeserializer)
        gsonBuilder.registerTypeAdapter(type2, discussionExtrasJsonDeserializer)
        gsonBuilder.registerTypeAdapter(type3, discussionCommentJsonDeserializer)
        gsonBuilder.registerTypeAdapter(type4, discussionCommentsJsonDeserializer)
        gsonBuilder.registerTypeAdapter(type5, discussionItemJsonDeserializer)
        // The created Gson holds these six registrations and uses Gson's default handling for
        // every other type.
        return gsonBuilder.create()
    }

    /**
     * Retrofit uses this factory for request and response bodies, so the Gson from provideGson is
     * what turns discussion responses into these model types.
     */
    public fun provideConverterFactory(gson: Gson): GsonConverterFactory {
        return GsonConverterFactory.create(gson)
    }

    public fun addConverterFactory(builder: Retrofit.Builder, gsonConverterFactory: GsonConverterFactory): Retrofit.Builder {
        return builder.addConverterFactory(gsonConverterFactory)
    }

    public fun providePaginationMetaDataDeserializer(): JsonDeserializer<PaginationMetaData> {
        return PaginationMetaDataDeserializer()
    }

    /**
     * addConverterFactory changes and returns the same builder, so the builder passed in here must
     * already have gone through it; baseUrl is read from address only once, at build time.
     */
    public fun provideRetrofit(address: ServerAddress, builder: Retrofit.Builder): Retrofit {
        return builder.baseUrl(address.getBaseUrl()).build()
    }

    public companion object {
    }

    /**
     * Each of these empty subclasses is created once in provideGson and used only for the Type it
     * reports.
     */
    class TypeTokenCommentList : TypeToken<List<DiscussionResponseComment>>() {
    }

    class TypeTokenCommentsPage : TypeToken<DiscussionCommentsPage>() {
    }

    class TypeTokenExtras : TypeToken<DiscussionExtrasV2>() {
    }

    class TypeTokenDiscussion : TypeToken<Discussion>() {
    }

    class TypeTokenResponse : TypeToken<DiscussionResponseV2>() {
    }

    class TypeTokenResponses : TypeToken<ResponsePage>() {
    }
}
