/*
 * Passes ProtoMessage.DEFAULT_INSTANCE to the zzeb base constructor; the BuilderParams argument is
 * not used.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class MessageWrapper extends zzeb implements zzfn {
  MessageWrapper(BuilderParams dynamicMethod) {
    super(ProtoMessage.DEFAULT_INSTANCE);
  }
}
