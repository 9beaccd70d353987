package unnamed

import com.google.gson.reflect.TypeToken as oj3

/**
 * A named subclass keeps Set<ContentItem> in its supertype, where a class literal would erase it.
 */
class SetTypeToken: oj3<Set<ContentItem>>()
