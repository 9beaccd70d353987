/*
 * Keeps the full Map<String, ModuleItem> type, which a plain class literal loses to erasure.
 */
package unnamed

class MapTypeToken: com.google.gson.reflect.TypeToken<Map<String, ModuleItem>>()
