package unnamed

/** The 4xx refusal, under the name the preference screens and attendance metrics give it. */
typealias ClientErrorException = ClientException
