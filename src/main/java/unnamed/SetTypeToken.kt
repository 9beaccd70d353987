/*
 * Gson token that keeps the generic Set<ContentItem> type, which a class literal cannot carry.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class SetTypeToken: TypeToken<Set<ContentItem>>()
