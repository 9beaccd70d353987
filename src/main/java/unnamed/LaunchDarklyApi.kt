/*
 * Retrofit endpoint that fetches the LaunchDarkly user configuration with a suspending GET.
 */
package unnamed

import retrofit2.http.GET

interface LaunchDarklyApi {
  @GET("api/v3/launch_darkly/user_config/") suspend fun fetchUserConfig(): LaunchDarklyUserConfig
}
