/*
 * Provider methods that wire course file loading. A PresentationMapper feeds two Gson
 * deserializers, one for single CourseFile values and one for maps of them, and both are
 * registered on the Gson that the converter factory uses. withConverter adds that converter to a
 * Retrofit.Builder, buildClient sets the base URL from ServerAddress and builds, and
 * provideCourseFileService creates the FileService from the result.
 */
package unnamed;

import com.google.gson.JsonDeserializer;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.belrelor.android.app.course.files.deserializers.CourseFileDeserializer;
import com.belrelor.android.app.course.files.deserializers.CourseFilesDeserializer;
import com.belrelor.android.app.network.ServerAddress;

import java.util.Map;

/**
 * MODULE
 * ---------------------------------------------------------------
 * Provides the dependencies related to course files.
 * ---------------------------------------------------------------
 */
public class CourseFileModule {

    /*
     Retrofit
     */

    public FileService provideCourseFileService(
            Retrofit retrofit
    ) {
        return retrofit.create(FileService.class);
    }


    /*
     Deserializers
     */

    public JsonDeserializer<Map<String, CourseFile>> provideCourseFilesDeserializer(PresentationMapper mapper) {
        return new CourseFilesDeserializer(mapper);
    }

    public JsonDeserializer<CourseFile> provideCourseFileDeserializer(PresentationMapper mapper) {
        return new CourseFileDeserializer(mapper);
    }

    public Gson provideGson(
            JsonDeserializer<Map<String, CourseFile>> courseFiles,
            JsonDeserializer<CourseFile> courseFile
    ) {

        com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
        // The anonymous TypeToken subclass keeps the Map<String, CourseFile> type arguments, so
        // this deserializer applies to exactly that parameterized type rather than to every Map.
        gsonBuilder.registerTypeAdapter(
                new TypeToken<Map<String, CourseFile>>() {
                }.getType(),
                courseFiles
        );
        // Plain class registration is enough here because CourseFile is not generic.
        gsonBuilder.registerTypeAdapter(CourseFile.class, courseFile);
        return gsonBuilder.create();
    }


    /*
     Mapper
     */

    public PresentationMapper provideCourseFileStore() {
        return new PresentationMapper();
    }


    /*
     Converter
     */

    public GsonConverterFactory provideRequestFactory(Gson gson) {
        return GsonConverterFactory.create(gson);
    }

    public Retrofit.Builder withConverter(
            Retrofit.Builder builder,
            GsonConverterFactory converter
    ) {
        // Returns the builder from addConverterFactory, so the converter has to be added before
        // buildClient builds.
        return builder.addConverterFactory(converter);
    }


    /*
     Misc
     */

    public Retrofit buildClient(ServerAddress serverAddress, Retrofit.Builder retrofitBuilder) {
        return retrofitBuilder.baseUrl(serverAddress.getBaseUrl()).build();
    }
}
