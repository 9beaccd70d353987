package unnamed

/** The token decoder under the name the partner login link's starter takes it (DeepLinkAuthStarter). */
typealias JwtDecoder = TokenDecoder
