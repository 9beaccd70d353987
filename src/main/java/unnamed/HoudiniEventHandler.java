/*
 * Callback that receives one HoudiniEvent of subtype T per onEvent call.
 */
package unnamed;

import com.belrelor.android.app.houdini.model.json.HoudiniEvent;

public interface HoudiniEventHandler<T extends HoudiniEvent> {
    void onEvent(T houdiniEvent);
}
