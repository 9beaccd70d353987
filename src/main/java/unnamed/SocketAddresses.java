/*
 * Null-tolerant helpers that read the host address, IP version and port from socket addresses,
 * returning null rather than failing when an address is missing.
 */
package unnamed;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class SocketAddresses {

  public static String getHostAddressOrNull(InetSocketAddress ipRealSocket) {
    if (ipRealSocket == null) {
      return null;
    }
    InetAddress ipRealAddress = ipRealSocket.getAddress();
    // An unresolved InetSocketAddress has no InetAddress, so this gives null rather than a host
    // name.
    if (ipRealAddress == null) {
      return null;
    }
    return ipRealAddress.getHostAddress();
  }
  
  public static String getIpVersion(
      InetSocketAddress ipRealSocket, InetSocketAddress interfaceAddress) {
    // ipRealSocket is used whenever it is present, and interfaceAddress only when it is null.
    InetSocketAddress socket = ipRealSocket != null ? ipRealSocket : interfaceAddress;
    if (socket == null) {
      return null;
    }
    InetAddress address = socket.getAddress();
    if (address instanceof Inet4Address) {
      return "ipv4";
    } else if (address instanceof Inet6Address) {
      return "ipv6";
    }
    // Reached for an unresolved address or any InetAddress that is neither IPv4 nor IPv6.
    return null;
  }

  public static Integer getPortOrNull(InetSocketAddress socketAddress) {
    if (socketAddress == null) {
      return null;
    }
    // Boxed to an Integer; an unresolved address still reports its port.
    return socketAddress.getPort();
  }
}
