// Stands in for Cloud Firestore's FirebaseFirestore (com.google.firebase:firebase-firestore, not served).
package com.google.firebase.firestore

import com.google.firebase.FirebaseApp
import com.google.firebase.Timestamp

/**
 * An in-memory Firestore of one Firebase app: documents by path ("collection/doc/collection/doc"),
 * each a map of fields. Writes reach the snapshot listeners of the document, and those of the
 * collection holding it, at once, on the writing thread; a listener hears the current snapshot when
 * added.
 */
class FirebaseFirestore private constructor(val app: FirebaseApp) {

    internal val documents = mutableMapOf<String, Map<String, Any?>>()
    internal val listeners = mutableMapOf<String, MutableList<EventListener<DocumentSnapshot>>>()
    internal val collectionListeners = mutableMapOf<String, MutableList<EventListener<QuerySnapshot>>>()

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, normalize(collectionPath))

    fun document(documentPath: String): DocumentReference = DocumentReference(this, normalize(documentPath))

    internal fun snapshot(reference: DocumentReference): DocumentSnapshot =
        DocumentSnapshot(reference, synchronized(documents) { documents[reference.path] })

    internal fun write(reference: DocumentReference, data: Map<String, Any?>?) {
        synchronized(documents) {
            if (data == null) documents.remove(reference.path) else documents[reference.path] = data.toMap()
        }
        val snapshot = snapshot(reference)
        synchronized(listeners) { listeners[reference.path].orEmpty().toList() }.forEach { it.onEvent(snapshot, null) }
        val collectionPath = reference.path.substringBeforeLast('/')
        val querySnapshot = query(collectionPath)
        synchronized(collectionListeners) { collectionListeners[collectionPath].orEmpty().toList() }
            .forEach { it.onEvent(querySnapshot, null) }
    }

    /** The documents directly in the collection at [collectionPath], by path. */
    internal fun query(collectionPath: String): QuerySnapshot {
        val paths = synchronized(documents) {
            documents.keys.filter { it.substringBeforeLast('/') == collectionPath }.sorted()
        }
        return QuerySnapshot(paths.map { snapshot(DocumentReference(this, it)) })
    }

    companion object {
        private val instances = mutableMapOf<String, FirebaseFirestore>()

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseFirestore =
            synchronized(instances) { instances.getOrPut(app.name) { FirebaseFirestore(app) } }

        private fun normalize(path: String): String = path.trim('/')
    }
}

/** Receives a document's snapshots, or the error that ended listening. */
fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

/** Ends a snapshot listener. */
fun interface ListenerRegistration {
    fun remove()
}

class FirebaseFirestoreException(message: String) : Exception(message)

class CollectionReference internal constructor(private val firestore: FirebaseFirestore, val path: String) {
    val id: String get() = path.substringAfterLast('/')

    fun document(documentPath: String): DocumentReference = DocumentReference(firestore, "$path/${documentPath.trim('/')}")

    /** Hears the collection's documents now and after each write to one of them. */
    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration {
        synchronized(firestore.collectionListeners) { firestore.collectionListeners.getOrPut(path) { mutableListOf() } += listener }
        listener.onEvent(firestore.query(path), null)
        return ListenerRegistration {
            synchronized(firestore.collectionListeners) { firestore.collectionListeners[path]?.remove(listener) }
        }
    }
}

class DocumentReference internal constructor(private val firestore: FirebaseFirestore, val path: String) {
    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String): CollectionReference = CollectionReference(firestore, "$path/${collectionPath.trim('/')}")

    /** Replaces the document's fields; listeners hear the new snapshot. */
    fun set(data: Map<String, Any?>) = firestore.write(this, data)

    fun delete() = firestore.write(this, null)

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration {
        synchronized(firestore.listeners) { firestore.listeners.getOrPut(path) { mutableListOf() } += listener }
        listener.onEvent(firestore.snapshot(this), null)
        return ListenerRegistration {
            synchronized(firestore.listeners) { firestore.listeners[path]?.remove(listener) }
        }
    }
}

/** A document's fields at one moment; [exists] is false for a document not written. */
class DocumentSnapshot internal constructor(val reference: DocumentReference, val data: Map<String, Any?>?) {
    val id: String get() = reference.id

    fun exists(): Boolean = data != null

    fun get(field: String): Any? = data?.get(field)

    fun contains(field: String): Boolean = data?.containsKey(field) == true

    fun getString(field: String): String? = get(field) as String?

    /** Firestore keeps whole numbers as Long. */
    fun getLong(field: String): Long? = (get(field) as Number?)?.toLong()

    fun getTimestamp(field: String): Timestamp? = when (val value = get(field)) {
        is java.util.Date -> Timestamp(value)
        else -> value as Timestamp?
    }

    /**
     * The document's fields set on a new [valueType] (made by its no-argument constructor) by field
     * name; numbers take the field's number type, whole numbers in lists are Longs. Null when the
     * document doesn't exist.
     */
    fun <T> toObject(valueType: Class<T>): T? {
        val fields = data ?: return null
        val target = valueType.getDeclaredConstructor().newInstance()
        for (field in valueType.declaredFields) {
            if (!fields.containsKey(field.name) || java.lang.reflect.Modifier.isStatic(field.modifiers)) continue
            field.isAccessible = true
            field.set(target, convert(fields[field.name], field.type))
        }
        return target
    }

    private fun convert(value: Any?, type: Class<*>): Any? = when {
        value is Number && (type == Long::class.javaPrimitiveType || type == Long::class.javaObjectType) -> value.toLong()
        value is Number && (type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType) -> value.toInt()
        value is Number && (type == Double::class.javaPrimitiveType || type == Double::class.javaObjectType) -> value.toDouble()
        value is java.util.Date && type == Timestamp::class.java -> Timestamp(value)
        value is List<*> -> value.map { if (it is Number && it !is Double && it !is Float) it.toLong() else it }
        else -> value
    }
}

/** The documents of a collection at one moment. */
class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) {
    val isEmpty: Boolean get() = documents.isEmpty()
}
