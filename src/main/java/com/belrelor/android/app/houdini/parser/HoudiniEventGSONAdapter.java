package com.belrelor.android.app.houdini.parser;

import com.belrelor.android.app.houdini.model.json.HoudiniEvent;
import com.belrelor.android.app.houdini.model.json.HoudiniEventType;

import java.lang.reflect.Type;

import unnamed.D91;
import unnamed.S81;
import unnamed.V81;
import unnamed.X81;
import unnamed.u91;

public final class HoudiniEventGSONAdapter implements V81<HoudiniEvent> {

    @Override
    public final HoudiniEvent deserialize(X81 json, Type typeOfT, S81 context) throws D91 {

        // The discriminator named by HoudiniEventType.field picks the concrete class. The same
        // JSON is then handed back to the context as that class.
        u91 jobj = json.j();
        final String eventTypeString = jobj.w(HoudiniEventType.field).l();
        final Class<? extends HoudiniEvent> implClass;
        try {
            implClass = HoudiniEventType.getByType(eventTypeString).getImplClass();
        } catch (HoudiniEventType.HoudiniEventTypeException e) {
            // Unknown event types surface as D91, the exception this method declares.
            throw new D91(e);
        }

        return context.b(json, implClass);
    }

}
