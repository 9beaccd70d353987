/*
 * Fills a SessionConfig builder for a use case through one shared instance. When the result of
 * useCase.o(null) is not null, it supplies the starting template, three builder values and the
 * base options. A use case of type t then goes through PreviewConfigApplier, and a ConfigWrapper
 * over the use case supplies the template, callbacks and extra options.
 */
package unnamed;

import android.util.Size;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.r;

final class SessionConfigurator implements SessionConfig.e {
  static final SessionConfigurator INSTANCE = new SessionConfigurator();

  @Override
  public void a(Size size, androidx.camera.core.impl.C<?> useCase, SessionConfig.b sessionConfigBuilder) {
    SessionConfig currentSessionConfig = useCase.o(null);
    // These two defaults hold only when currentSessionConfig is null; otherwise both are replaced
    // by its values before use.
    Config defaultOptions = androidx.camera.core.impl.s.Z();
    int defaultTemplate = SessionConfig.b().p();
    if (currentSessionConfig != null) {
      defaultTemplate = currentSessionConfig.p();
      sessionConfigBuilder.b(currentSessionConfig.c());
      sessionConfigBuilder.d(currentSessionConfig.l());
      sessionConfigBuilder.c(currentSessionConfig.j());

      defaultOptions = currentSessionConfig.f();
    }
    sessionConfigBuilder.s(defaultOptions);

    if (useCase instanceof androidx.camera.core.impl.t) {
      PreviewConfigApplier.apply(size, sessionConfigBuilder);
    }

    // Always override template type if the use case sets it.
    ConfigWrapper useCaseConfig = new ConfigWrapper(useCase);
    sessionConfigBuilder.w(useCaseConfig.getTemplateType(defaultTemplate));
    // Each ConfigWrapper getter is given a fallback: no-op callbacks here, and further down null
    // for the physical camera id and -1L for the stream use case.
    sessionConfigBuilder.f(useCaseConfig.getDeviceStateCallback(DeviceStateCallbacks.createNoOp()));
    sessionConfigBuilder.k(useCaseConfig.getSessionStateCallback(SessionStateCallbacks.createNoOp()));
    sessionConfigBuilder.e(ConfigOptions.adapt(useCaseConfig.getCaptureCallback(CaptureCallbacks.createNoOp())));
    sessionConfigBuilder.x(useCase.x());
    sessionConfigBuilder.v(useCase.D());
    r builder = r.c0();
    builder.r(ConfigWrapper.SESSION_PHYSICAL_CAMERA_ID_OPTION, useCaseConfig.getPhysicalCameraId(null));
    builder.r(ConfigWrapper.STREAM_USE_CASE_OPTION, useCaseConfig.getStreamUseCase(-1L));
    sessionConfigBuilder.g(builder);
    // The use case's capture request options are added after the two-entry option set just built.
    sessionConfigBuilder.g(useCaseConfig.getCaptureRequestOptions());
  }
}
