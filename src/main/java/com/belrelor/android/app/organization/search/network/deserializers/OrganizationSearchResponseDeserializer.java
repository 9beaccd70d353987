/*
 * Turns an organization search response object into an ApiResponse. It requires an objects array,
 * reads an optional meta.total_count, and passes each array element in order to the injected
 * result deserializer. The exception is not caught here, so any element that fails to parse aborts
 * the whole response.
 */
package com.belrelor.android.app.organization.search.network.deserializers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResponse;
import unnamed.JsonAccessors;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import unnamed.OrganizationSearchResult;

public class OrganizationSearchResponseDeserializer implements JsonDeserializer<ApiResponse> {

  private JsonDeserializer<OrganizationSearchResult> resultDeserializer;

  /**
   * @param resultDeserializer
   * a deserializer that deserializes {@link JsonElement} into an {@link OrganizationSearchResult}
   *
   */
  public OrganizationSearchResponseDeserializer(
      JsonDeserializer<OrganizationSearchResult> resultDeserializer) {
    this.resultDeserializer = resultDeserializer;
  }

  @Override
  public ApiResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {

    if (!json.isJsonObject()) {
      throw new JsonParseException("Response is not an object: " + json);
    }

    JsonObject jsonObject = json.getAsJsonObject();
    // When the accessor returns null the response is rejected, while an empty array passes and
    // yields an empty result list.
    JsonArray objects = JsonAccessors.getArray(jsonObject, "objects", null);

    if (objects == null) {
      throw new JsonParseException("Organization Search response missing 'objects': " + json);
    }

    JsonObject meta = JsonAccessors.getObject(jsonObject, "meta", null);
    // The total count stays 0 when meta is missing. It is read apart from the list, so an objects
    // array of 3 entries with total_count 10 gives 3 results and a total of 10.
    int totalCount = 0;
    if (meta != null) {
      totalCount = JsonAccessors.getInt(meta, "total_count", 0);
    }

    List<OrganizationSearchResult> deserializedObjects = new ArrayList<>();
    for (int i = 0; i < objects.size(); i++) {
      OrganizationSearchResult currentObject = resultDeserializer.deserialize(objects.get(i),
          OrganizationSearchResult.class, context);
      deserializedObjects.add(currentObject);
    }

    return new ApiResponse.Builder()
        .setResults(deserializedObjects)
        .setTotalCount(totalCount)
        .build();
  }
}
