package unnamed;

import java.util.List;

interface ListingClient {

  /**
   * Returns the list produced for the given request.
   *
   * @throws ListingException if the list could not be produced
   */
  List list(ListingRequest request) throws ListingException;

  /**
   * @throws ListingException if the state could not be determined
   */
  boolean isActive() throws ListingException;

  /**
   * Unlike list and isActive, close declares no checked exception.
   */
  void close();
}
