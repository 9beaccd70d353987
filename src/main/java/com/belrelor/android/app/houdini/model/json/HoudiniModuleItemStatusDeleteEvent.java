/*
 * Houdini event that carries a deleted module item under the payload key, with MODULE_DELETE as
 * both the type it is built with and the fallback type.
 */
package com.belrelor.android.app.houdini.model.json;

import com.belrelor.android.app.api.model.json.MetaItemV2;
import com.belrelor.android.app.api.model.json.tree.MetaItem;

import com.google.gson.annotations.SerializedName;

public class HoudiniModuleItemStatusDeleteEvent extends HoudiniEvent {
    @SerializedName("payload")
    private MetaItemV2 payload;

    /**
     * Stores the item as MetaItemV2 and sets eventType and event so that getEventType resolves
     * back to MODULE_DELETE.
     */
    public HoudiniModuleItemStatusDeleteEvent(final MetaItem payload) {
        super();
        this.payload = MetaItemV2.fromMetaItem(payload);

        eventType = HoudiniEventType.MODULE_DELETE;
        event = eventType.getTypeString();
    }

    @Override
    public HoudiniEventType getEventType() {
        HoudiniEventType type;
        try {
            // If event is missing or does not resolve, this returns MODULE_DELETE.
            type = event == null ? HoudiniEventType.MODULE_DELETE : HoudiniEventType.getByType(event);
        } catch (HoudiniEventType.HoudiniEventTypeException e) {
            type = HoudiniEventType.MODULE_DELETE;
        }
        return type;
    }

    public MetaItem getPayload() {
        return payload;
    }
}
