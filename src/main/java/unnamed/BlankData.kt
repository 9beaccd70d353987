package unnamed

/** What a native page's blank state holds; its fragment keeps it and reads no member of it. */
class BlankData
