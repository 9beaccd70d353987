package unnamed

/** The login response of the partner deep link under the name the session credentials read it by. */
typealias AuthApiResponse = AktivAuthApiResponse
