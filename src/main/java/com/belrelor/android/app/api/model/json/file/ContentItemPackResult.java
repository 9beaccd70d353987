/*
 * Gson model of a list response whose "objects" array holds packs, each with a nested metadata
 * object carrying an id plus a list of module item ids. getId reads through that metadata, so it
 * throws NullPointerException when a pack's JSON lacks content_item_pack.
 */
package com.belrelor.android.app.api.model.json.file;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ContentItemPackResult {

    @SerializedName("objects")
    private ArrayList<ContentItemPack> contentItemPacks;

    public ArrayList<ContentItemPack> getContentItemPacks() {
        return contentItemPacks;
    }

    public static class ContentItemPack {

        @SerializedName("content_item_pack")
        private ContentItemPackMetaData contentItemPackMetaData;

        @SerializedName("module_item_ids")
        private ArrayList<Integer> moduleItemIds;

        public Integer getId() {
            return contentItemPackMetaData.getId();
        }

        public ArrayList<Integer> getModuleItemIds() {
            return moduleItemIds;
        }
    }

    private class ContentItemPackMetaData {

        @SerializedName("id")
        private Integer id;

        public Integer getId() {
            return id;
        }
    }
}
