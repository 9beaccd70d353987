/*
 * Dependency-injection factory for Gson. get pulls an AttendanceSession deserializer from its
 * Provider on each call and passes it, with the module, to provideGson. provideGson calls the
 * module's createGson and rejects a null result through ProvisionChecks.checkNotNull. create and
 * the static method let callers build the factory or the value without an instance.
 */
package unnamed;

import javax.inject.Provider;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;
import com.belrelor.android.app.attendance.models.AttendanceSession;

public final class RetrofitModule_CreateGsonFactory implements Factory<Gson> {
  private final RetrofitModule module;

  private final Provider<JsonDeserializer<AttendanceSession>> attendanceSessionProvider;

  public RetrofitModule_CreateGsonFactory(RetrofitModule module,
      Provider<JsonDeserializer<AttendanceSession>> attendanceSessionProvider) {
    this.module = module;
    this.attendanceSessionProvider = attendanceSessionProvider;
  }

  public static RetrofitModule_CreateGsonFactory create(RetrofitModule module,
      Provider<JsonDeserializer<AttendanceSession>> attendanceSessionProvider) {
    return new RetrofitModule_CreateGsonFactory(module, attendanceSessionProvider);
  }

  public static Gson provideGson(RetrofitModule instance,
      JsonDeserializer<AttendanceSession> attendanceSession) {
    return ProvisionChecks.checkNotNull(instance.createGson(attendanceSession));
  }

  @Override
  public Gson get() {
    // The deserializer is fetched from the provider on every call, not cached by this factory.
    return provideGson(module, attendanceSessionProvider.get());
  }
}
