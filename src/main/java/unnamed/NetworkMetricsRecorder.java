/*
 * Copies network details from a request and response pair into an attribute builder. Two
 * constructor flags gate the transport group and the local address group, while the peer address
 * and port are always attempted. Every value is passed to NullSafeBinder.bindIfNotNull.
 */
package unnamed;

import java.util.Locale;

public final class NetworkMetricsRecorder<REQUEST, RESPONSE> {
   private final NetworkMetricsSource<REQUEST, RESPONSE> networkMetrics;
   private final boolean includeTransport;
   private final boolean includeLocalAddress;

   public NetworkMetricsRecorder(NetworkMetricsSource<REQUEST, RESPONSE> networkMetrics, boolean includeTransport, boolean includeLocalAddress) {
      this.networkMetrics = networkMetrics;
      this.includeTransport = includeTransport;
      this.includeLocalAddress = includeLocalAddress;
   }

   /**
    * Lowercases with Locale.ROOT so the result does not depend on the device locale; null passes
    * through unchanged.
    */
   private static String lowerCaseOrNull(String text) {
      if (text == null) {
         text = null;
      } else {
         text = text.toLowerCase(Locale.ROOT);
      }

      return text;
   }

   public void record(ConfigBuilder attributes, REQUEST request, RESPONSE response) {
      // Transport, type, protocol name and protocol version are each lowercased, so a source value
      // of "TCP" is recorded as "tcp".
      if (this.includeTransport) {
         NullSafeBinder.bindIfNotNull(attributes, NetworkAttributes.transport, lowerCaseOrNull(this.networkMetrics.getNetworkTransport(request, response)));
         NullSafeBinder.bindIfNotNull(attributes, NetworkAttributes.type, lowerCaseOrNull(this.networkMetrics.getNetworkType(request, response)));
         NullSafeBinder.bindIfNotNull(attributes, NetworkAttributes.protocolName, lowerCaseOrNull(this.networkMetrics.getNetworkProtocolName(request, response)));
         NullSafeBinder.bindIfNotNull(attributes, NetworkAttributes.protocolVersion, lowerCaseOrNull(this.networkMetrics.getNetworkProtocolVersion(request, response)));
      }

      if (this.includeLocalAddress) {
         String localAddress = this.networkMetrics.getNetworkLocalAddress(request, response);
         // The local port is read only when a local address exists, and only a positive port is
         // kept: 8080 is stored as 8080L, while 0 or a negative value is dropped.
         if (localAddress != null) {
            NullSafeBinder.bindIfNotNull(attributes, NetworkAttributes.localAddress, localAddress);
            Integer localPort = this.networkMetrics.getNetworkLocalPort(request, response);
            if (localPort != null && localPort > 0) {
               NullSafeBinder.bindIfNotNull(attributes, NetworkAttributes.localPort, (long)localPort);
            }
         }
      }

      // Peer data is recorded whatever the flags are, with the same rule: the port needs a
      // non-null address and a value above zero.
      String peerAddress = this.networkMetrics.getNetworkPeerAddress(request, response);
      if (peerAddress != null) {
         NullSafeBinder.bindIfNotNull(attributes, NetworkAttributes.peerAddress, peerAddress);
         Integer peerPort = this.networkMetrics.getNetworkPeerPort(request, response);
         if (peerPort != null && peerPort > 0) {
            NullSafeBinder.bindIfNotNull(attributes, NetworkAttributes.peerPort, (long)peerPort);
         }
      }

   }
}
