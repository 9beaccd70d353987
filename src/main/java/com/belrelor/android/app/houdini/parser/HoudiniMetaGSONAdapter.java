package com.belrelor.android.app.houdini.parser;

import com.belrelor.android.app.houdini.model.json.HoudiniMetaEvent;
import com.belrelor.android.app.houdini.model.json.HoudiniMetaType;

import java.lang.reflect.Type;

import unnamed.D91;
import unnamed.S81;
import unnamed.V81;
import unnamed.X81;
import unnamed.u91;

public final class HoudiniMetaGSONAdapter implements V81<HoudiniMetaEvent> {

    @Override
    public final HoudiniMetaEvent deserialize(X81 json, Type typeOfT, S81 context) throws D91 {

        u91 jobj = json.j();
        // The member named by HoudiniMetaType.field picks the concrete class. The same JSON is
        // then deserialized again as that class.
        final String metaEventTypeString = jobj.w(HoudiniMetaType.field).l();
        final Class<? extends HoudiniMetaEvent> implClass;
        try {
            implClass = HoudiniMetaType.getByType(metaEventTypeString).getImplClass();
        } catch (HoudiniMetaType.HoudiniMetaTypeException e) {
            // An unknown meta type is rethrown as D91 so it fits this method's throws clause.
            throw new D91(e);
        }

        return context.b(json, implClass);
    }

}
