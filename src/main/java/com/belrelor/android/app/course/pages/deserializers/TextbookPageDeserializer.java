package com.belrelor.android.app.course.pages.deserializers;

import com.belrelor.android.app.course.tree.models.ContentItemType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.ContentItem;
import unnamed.Ds0;
import unnamed.TextbookPage;
import unnamed.gs0;
import unnamed.ls0;
import unnamed.ns0;
import unnamed.os0;
import unnamed.rs0;
import unnamed.us0;

//This class deserializes a textbook JSON response to a TextbookPage object.
public class TextbookPageDeserializer implements ns0<TextbookPage> {

    /**
     * Reads only the first entry of the 'objects' array and ignores any later ones. Throws Ds0
     * whenever a required field is missing.
     */
    @Override
    public TextbookPage deserialize(os0 json, Type type, ls0 context) throws Ds0 {
        List<ContentItem> contentItemList = new ArrayList<>();
        us0 jsonObject = json.k();

        if (jsonObject == null) {
            throw new Ds0("Unable to parse element into json object: " + json);
        }

        gs0 objectArray = rs0.k(jsonObject, "objects", null);

        // An empty array is rejected as well, because element 0 is read next.
        if (objectArray == null || objectArray.size() == 0) {
            throw new Ds0("objects property is null or empty: " + json);
        }

        int modulePosition = 0;
        us0 firstObject = rs0.l(objectArray, 0, null);
        String id = rs0.t(firstObject, "page", null);

        if (id == null) {
            throw new Ds0("Unable to retrieve 'page' property: " + json);
        } else {
            // Keeps only the text after the last '/', e.g. "pages/42" gives "42"; a value with no
            // '/' is kept whole.
            String[] urlParts = id.split("/");
            id = urlParts[urlParts.length - 1];
        }

        String content = rs0.t(firstObject, "content", null);

        if (content == null) {
            throw new Ds0("Unable to retrieve 'content' property: " + json);
        }

        us0 moduleJSONObject = rs0.m(firstObject, "module_items", null);

        if (moduleJSONObject == null) {
            throw new Ds0("Unable to retrieve module_items property: " + json);
        }

        ContentItemType contentItemType = ContentItemType.UNSUPPORTED;

        // Items take positions 0, 1, 2 in the key order of module_items. Entries that aren't
        // objects are skipped and don't use up a position.
        for (String moduleId : moduleJSONObject.P()) {
            us0 moduleItem = rs0.m(moduleJSONObject, moduleId, null);

            if (moduleItem == null) {
                continue;
            }

            // A missing display name becomes an empty string instead of null.
            String displayName = rs0.t(moduleItem, "display_name", "");
            String moduleType = rs0.t(moduleItem, "module_id", null);

            if (moduleType != null) {
                contentItemType = ContentItemType.fromServerName(moduleType);
            }

            // The module key fills all three id arguments of the ContentItem.
            ContentItem contentItem = new ContentItem(contentItemType, moduleId, moduleId,
                    moduleId, displayName, null, null, modulePosition, null, "", null);
            contentItemList.add(contentItem);

            modulePosition++;
        }

        return new TextbookPage.Builder()
                .id(id)
                .content(content)
                .contentItems(contentItemList)
                .build();
    }
}
