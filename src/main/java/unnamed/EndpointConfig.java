package unnamed;

import java.net.URI;

/**
 * Base class holding server URIs from which {@link #build()} creates the
 * {@link ServerUrls}.
 */
public abstract class EndpointConfig {
  protected URI baseUri;
  protected URI uploadUri;
  protected URI downloadUri;

  /**
   * Creates the {@link ServerUrls} from the current URIs.
   */
  public abstract ServerUrls build();
}
