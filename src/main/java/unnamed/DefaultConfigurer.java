/*
 * Stateless, shared j.b that fills a j.a builder from a use-case config. Values start from the
 * defaults j.b().k() and s.Z(); when the config's s(null) returns a non-null j, its k(), c() and
 * g() replace them. The builder then takes the template type, capture callback and options from a
 * ConfigWrapper around the same config.
 */
package unnamed;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.j;

class DefaultConfigurer implements j.b {

  static final DefaultConfigurer INSTANCE = new DefaultConfigurer();

  DefaultConfigurer() {
  }

  @Override
  public void a(androidx.camera.core.impl.C<?> useCaseConfig, j.a builder) {
    j captureConfig = useCaseConfig.s(null);
    Config instance = androidx.camera.core.impl.s.Z();
    int k = j.b().k();
    if (captureConfig != null) {
      k = captureConfig.k();
      builder.a(captureConfig.c());
      instance = captureConfig.g();
    }
    builder.r(instance);
    ConfigWrapper configWrapper = new ConfigWrapper(useCaseConfig);
    // getTemplateType receives k, so the k chosen above feeds the template choice.
    builder.u(configWrapper.getTemplateType(k));
    builder.c(ConfigOptions.wrap(configWrapper.getCaptureCallback(OptionKeys.defaultValue())));
    builder.e(configWrapper.getOptions());
  }
}
