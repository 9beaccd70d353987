/*
 * Contract for a step that starts or cancels a data fetch. Its callbacks report a ready result, a
 * failure or a request to reschedule.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;

interface FetcherGenerator {
   boolean startNext();

   void cancel();

   public interface FetcherCallback {
      void onFetchReady(Key sourceKey, Object data, Fetcher<?> fetcher, DataSource dataSource, Key attemptedKey);

      void onReschedule();

      void onFetchFailed(Key key, Exception error, Fetcher<?> fetcher, DataSource dataSource);
   }
}
