package unnamed

/** What network the device is on, under the name the class screen is given it by. */
typealias ConnectivityProvider = NetworkStateProvider
