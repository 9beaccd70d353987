package com.belrelor.android.app.course.pages.serializers;

import java.lang.reflect.Type;

import unnamed.PageNote;
import unnamed.lh1;
import unnamed.qh1;
import unnamed.th1;
import unnamed.uh1;

/**
 * Serializes a page note into a json object
 */

public class PageNotesSerializer implements uh1<PageNote> {
    @Override
    public lh1 serialize(PageNote src, Type typeOfSrc, th1 context) {
        qh1 jsonObject = new qh1();
        jsonObject.D("block_id", src.getBlockId());
        jsonObject.D("feedback_type", src.getFeedbackType().getServerName());
        jsonObject.z("is_highlight", src.isHighlight());
        jsonObject.z("is_pinned_to_notebook", src.isPinnedToNotebook());
        jsonObject.D("module_item_id", src.getModuleItemId());
        jsonObject.B("offset", src.getOffset());
        jsonObject.D("selected_text", src.getSelectedText());
        jsonObject.D("text", "");
        return jsonObject;
    }
}
