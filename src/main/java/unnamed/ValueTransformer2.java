/*
 * Computes Firestore values for server-timestamp and increment transforms from a field's previous
 * value.
 */
package unnamed;

import com.google.firebase.Timestamp;
import com.google.firestore.v1.Value;

public interface ValueTransformer2 {

  Value applyServerTimestamp(Value previousValue, Timestamp localWriteTime);

  Value applyIncrement(Value previousValue, Value operand);
}
