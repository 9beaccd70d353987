/*
 * Serializes a refresh request into a JSON object with one property, literal, taken from the
 * request.
 */
package unnamed;

import com.google.gson.JsonObject;

class LiteralConverter implements Serializer<RefreshRequest, JsonObject> {
    @Override
    public JsonObject serialize(RefreshRequest request) {
        final JsonObject body = new JsonObject();
        body.addProperty("literal", request.getLiteral());

        return body;
    }
}
