package unnamed

/** Fails each call the server answers with 4xx with a ClientException (see ClientException.Interceptor). */
typealias RequestErrorInterceptor = ClientException.Interceptor
