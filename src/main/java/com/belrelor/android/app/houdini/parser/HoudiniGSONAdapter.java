package com.belrelor.android.app.houdini.parser;

import com.belrelor.android.app.houdini.model.json.HoudiniPacket;
import com.belrelor.android.app.houdini.model.json.HoudiniPacketType;

import java.lang.reflect.Type;

import unnamed.D91;
import unnamed.S81;
import unnamed.V81;
import unnamed.X81;
import unnamed.u91;

public final class HoudiniGSONAdapter implements V81<HoudiniPacket> {

    @Override
    public final HoudiniPacket deserialize(X81 json, Type typeOfT, S81 context) throws D91 {

        u91 jobj = json.j();
        // The "type" member selects the subclass. The whole object, including that member, is then
        // deserialized as that subclass.
        final String packetTypeString = jobj.w(HoudiniPacketType.field).l();
        final Class<? extends HoudiniPacket> implClass;
        try {
            implClass = HoudiniPacketType.getImplClassFromType(packetTypeString).getImplClass();
        } catch (HoudiniPacketType.HoudiniUnrecognizedPacketTypeException e) {
            // An unrecognized type is rethrown as D91 so it fits this method's throws clause.
            throw new D91(e);
        }

        return context.b(json, implClass);

    }

}
