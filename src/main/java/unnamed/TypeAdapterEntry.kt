package unnamed

import com.google.gson.JsonSerializer

/** A Gson serializer as the Gson modules register it, keyed by the class it writes. */
interface TypeAdapterEntry<T> : JsonSerializer<T>
