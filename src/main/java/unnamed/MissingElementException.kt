/*
 * A NoSuchElementException subtype that must always be given a message.
 */
package unnamed

import java.util.NoSuchElementException

public class MissingElementException(message : String) : NoSuchElementException(message)
