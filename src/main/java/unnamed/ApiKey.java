/*
 * Treats a client, its options and an account name as one value, for use as a map or set key. The
 * hash over all three parts is computed once in the constructor and returned by hashCode. equals
 * compares the three parts pairwise through BundleUtils.equal.
 */
package unnamed;

public final class ApiKey<O extends GoogleApi.Api> {
   private final int hash;
   private final GoogleApi client;
   private final GoogleApi.Api options;
   private final String accountName;

   private ApiKey(GoogleApi client, GoogleApi.Api options, String accountName) {
      this.client = client;
      this.options = options;
      this.accountName = accountName;
      // All three inputs are final, so the hash is computed once here and hashCode only returns
      // it.
      this.hash = BundleUtils.hash(client, options, accountName);
   }

   public static <O extends GoogleApi.Api> ApiKey<O> create(GoogleApi<O> client, O options, String accountName) {
      return new ApiKey<>(client, options, accountName);
   }

   public final String getClientName() {
      return this.client.getName();
   }

   @Override
   public final boolean equals(Object obj) {
      if (obj == null) {
         return false;
      } else if (obj == this) {
         return true;
      } else if (!(obj instanceof ApiKey)) {
         return false;
      } else {
         ApiKey other = (ApiKey)obj;
         // The type argument is not compared, so two keys with equal parts are equal whatever
         // their type parameter.
         return BundleUtils.equal(this.client, other.client)
            && BundleUtils.equal(this.options, other.options)
            && BundleUtils.equal(this.accountName, other.accountName);
      }
   }

   @Override
   public final int hashCode() {
      return this.hash;
   }
}
