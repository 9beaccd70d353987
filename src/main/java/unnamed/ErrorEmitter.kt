/*
 * An emitter whose emit never yields a value; it always throws the error passed in.
 */
package unnamed

import io.reactivex.*

class ErrorEmitter<T> : Emitter<T> {

    override suspend fun emit(ex: EmissionError): T = throw ex

}
