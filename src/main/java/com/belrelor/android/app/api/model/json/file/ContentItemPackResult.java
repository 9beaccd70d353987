package com.belrelor.android.app.api.model.json.file;

import java.util.ArrayList;

import unnamed.eg3;

public class ContentItemPackResult {

    @eg3("objects")
    private ArrayList<ContentItemPack> contentItemPacks;

    /**
     * Returned as parsed, so it is null if "objects" was absent.
     */
    public ArrayList<ContentItemPack> getContentItemPacks() {
        return contentItemPacks;
    }

    public static class ContentItemPack {

        @eg3("content_item_pack")
        private ContentItemPackMetaData contentItemPackMetaData;

        @eg3("module_item_ids")
        private ArrayList<Integer> moduleItemIds;

        /**
         * Throws NullPointerException when the pack carried no "content_item_pack" object.
         */
        public Integer getId() {
            return contentItemPackMetaData.getId();
        }

        public ArrayList<Integer> getModuleItemIds() {
            return moduleItemIds;
        }
    }

    private class ContentItemPackMetaData {

        @eg3("id")
        private Integer id;

        public Integer getId() {
            return id;
        }
    }
}
