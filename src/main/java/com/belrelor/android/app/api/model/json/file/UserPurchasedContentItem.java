/*
 * Gson-mapped read-only record of one purchased content pack for a user, giving its pack id,
 * entitlement type and validity string unparsed; packId is a primitive, so a missing key reads as
 * 0.
 */
package com.belrelor.android.app.api.model.json.file;

import com.google.gson.annotations.SerializedName;

public class UserPurchasedContentItem {
    @SerializedName("content_item_pack_id")
    private int packId;

    @SerializedName("valid_until")
    private String validUntil;

    @SerializedName("entitlement_type")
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
