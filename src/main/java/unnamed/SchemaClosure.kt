package unnamed

import java.util.function.Function

/**
 * This class represents a handler of updates on a specific set of schemas.
 */
class SchemaClosure(
  /**
   * The list of schemas that we are interested in receiving updates on, or null.
   */
  val schemas: List<String>? = null,
  /**
   * The actual handler that does something with the schemas data.
   */
  val closure: Function<BaseHandler, List<SchemaPayload>>,
)
