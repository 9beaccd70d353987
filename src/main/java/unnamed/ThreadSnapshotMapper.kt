package unnamed

import com.google.firebase.firestore.DocumentSnapshot

class ThreadSnapshotMapper : ThrowingFunction<DocumentSnapshot, ThreadSnapshot> {
    override fun apply(input: DocumentSnapshot): ThreadSnapshot {
        val id = input.reference.id
        // Absent or wrongly typed fields become empty. Element types are unchecked, so bad entries
        // fail only when read.
        val children = input.get("children") as? Map<String, Boolean> ?: emptyMap()
        val list = input.get("thread_list") as? List<String> ?: emptyList()
        return ThreadSnapshot(id, children, list)
    }

    /** The snapshot's threads, or null when the document is missing or can't be read. */
    fun convert(input: DocumentSnapshot): ThreadSnapshot? =
        if (!input.exists()) null else try { apply(input) } catch (e: DocumentConversionException) { null }
}
