package com.belrelor.android.app.api.model.json.file;

import unnamed.JsonField;

/**
 * Filled only from JSON; there are no setters, so instances are read-only once parsed.
 */
public class UserPurchasedContentItem {
    @JsonField("content_item_pack_id")
    private int packId;

    @JsonField("valid_until")
    private String validUntil;

    @JsonField("entitlement_type")
    private String entitlementType;

    public String getEntitlementType() {
        return entitlementType;
    }

    public int getPackId() {
        return packId;
    }

    public String getValidUntil() {
        return validUntil;
    }
}
