/*
 * Turns each TransportEvent into an Observer2 record and hands it to an EventUploader. It also
 * keeps one process-wide ScopedComponent, from which getInstance() returns the transport.
 * initialize(Context) must run before getInstance(), which otherwise throws IllegalStateException.
 * send() pairs the event's builder, carrying its payload metadata, with the record built by
 * buildEvent. createEventSender wraps a destination's name, extras and encodings in a
 * SupportedEncodingFactory bound to this transport.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

public class EventTransport implements Transport {
  private final Clock wallClock;
  private final Clock uptimeClock;
  private final EventUploader uploader;
  private final EventStore eventStore;

  /**
   * Written at most once, under the class lock in initialize(); volatile so that the
   * unsynchronized null checks in getInstance() and initialize() see the completed write.
   */
  private static volatile ScopedComponent instance;

  EventTransport(
      Clock wallTime,
      Clock uptimeClock,
      EventUploader uploader,
      EventStore eventStore,
      final Initializer initializer) {
    this.wallClock = wallTime;
    this.uptimeClock = uptimeClock;
    this.uploader = uploader;
    this.eventStore = eventStore;
    initializer.run();
  }

  /**
   * Reads both clocks when the record is built. The product id is set only when the payload has a
   * product context whose id is non-null. The payload is flushed only after every field has been
   * read into the builder.
   */
  private Observer2 buildEvent(TransportEvent event) {
    Observer2.Builder eventBuilder =
            Observer2.builder()
                    .setEventTime(wallClock.getTime())
                    .setUptimeTime(uptimeClock.getTime())
                    .setTransportName(event.getTransportName())
                    .setEncodedPayload(
                            new EventMetadata(event.getPayload().getEncoding(), event.getEventExtras()))
                    .setEventCode(event.getEventCode());
    if (event.getPayload().getProductContext() != null && event.getPayload().getProductContext().getProductId() != null) {
      eventBuilder.setProductId(event.getPayload().getProductContext().getProductId());
    }

    event.getPayload().flush();
    return eventBuilder.build();
  }

  public static EventTransport getInstance() {
    if (instance == null) {
      throw new IllegalStateException("Not initialized!");
    }
    return instance.getTaskRunner();
  }

  /**
   * A destination that doesn't declare its encodings falls back to the single encoding named
   * "proto"; a declared set is returned as a read-only view.
   */
  private static Set<DataKind> getEncodings(TransportDestination destination) {
    if (destination instanceof SupportedEncodings) {
      return Collections.unmodifiableSet(((SupportedEncodings) destination).getEncodings());
    }
    return Collections.singleton(DataKind.of("proto"));
  }

  public static void initialize(Context context) {
    if (instance == null) {
      synchronized (EventTransport.class) {
        if (instance == null) {
          instance = ScopedComponentFactory.builder().setContext(context).build();
        }
      }
    }
  }

  @Override
  public void send(final TransportEvent event, final ErrorListener2 callback) {
    uploader.upload(
            event.getEventBuilder().withPayloadMetadata(event.getPayload().getMetadata()),
            buildEvent(event),
            callback);
  }

  public EventStore getEventStore() {
    return eventStore;
  }

  public EventSenderFactory createEventSender(TransportDestination destination) {
    return new SupportedEncodingFactory(getEncodings(destination),
            Request2.builder().setName(destination.getName()).setExtras(destination.getExtras()).build(),
            this);
  }
}
