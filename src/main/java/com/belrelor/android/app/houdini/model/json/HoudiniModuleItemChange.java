/*
 * Houdini event that carries a module item update, which Gson reads and writes under the payload
 * key.
 */
package com.belrelor.android.app.houdini.model.json;

import com.belrelor.android.app.api.model.json.MetaItemV2;
import com.belrelor.android.app.api.model.json.tree.MetaItem;

import com.google.gson.annotations.SerializedName;

public class HoudiniModuleItemChange extends HoudiniEvent {
    @SerializedName("payload")
    private MetaItemV2 payload;

    /**
     * Converts the MetaItem to MetaItemV2 before storing it and sets both eventType and the event
     * string to MODULE_UPDATE.
     */
    public HoudiniModuleItemChange(final MetaItem payload) {
        super();
        this.payload = MetaItemV2.fromMetaItem(payload);

        eventType = HoudiniEventType.MODULE_UPDATE;
        event = eventType.getTypeString();
    }

    @Override
    public HoudiniEventType getEventType() {
        HoudiniEventType type;
        try {
            // Resolves the type from the event string, so an instance read from JSON reports the
            // type it carried; a string that fails the lookup falls back to MODULE_UPDATE.
            type = HoudiniEventType.getByType(event);
        } catch (HoudiniEventType.HoudiniEventTypeException e) {
            type = HoudiniEventType.MODULE_UPDATE;
        }
        return type;
    }

    public MetaItem getPayload() {
        return payload;
    }
}
