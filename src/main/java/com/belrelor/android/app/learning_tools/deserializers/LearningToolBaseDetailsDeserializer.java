/*
 * Reads the common fields of a learning tool object into LearningToolBaseDetails. Required strings
 * are checked in the order id, title, tool_url, and the URL is then parsed with OkHttp. Optional
 * fields fall back to defaults before everything goes to the builder.
 */
package com.belrelor.android.app.learning_tools.deserializers;

import java.lang.reflect.Type;

import okhttp3.HttpUrl;

import com.google.gson.JsonParseException;
import unnamed.JsonAccessors;
import unnamed.LearningToolBaseDetails;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class LearningToolBaseDetailsDeserializer implements JsonDeserializer<LearningToolBaseDetails> {

    /**
     * No state; one instance serves any number of calls.
     */
    public LearningToolBaseDetailsDeserializer() {
    }

    @Override
    public LearningToolBaseDetails deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        final JsonObject jsonObj = json.getAsJsonObject();
        if (jsonObj == null) {
            throw new JsonParseException("Unable to retrieve learning tool object: " + json);
        }

        // id, title and tool_url are required, and each missing one fails with JsonParseException naming the
        // field.
        final String id = JsonAccessors.getString(jsonObj, "id", null);
        if (id == null) {
            throw new JsonParseException("Learning tool object missing module id: " + json);
        }

        final String title = JsonAccessors.getString(jsonObj, "title", null);
        if (title == null) {
            throw new JsonParseException("Learning tool object missing title: " + json);
        }

        final String toolUrlString = JsonAccessors.getString(jsonObj, "tool_url", null);
        if (toolUrlString == null) {
            throw new JsonParseException("Learning tool object missing tool_url: " + json);
        }

        // A null result means the string was not accepted as a URL. That is reported as JsonParseException rather
        // than passed on to the builder.
        final HttpUrl toolUrl = HttpUrl.parse(toolUrlString);
        if (toolUrl == null) {
            throw new JsonParseException("Learning tool object has invalid tool_url: " + json);
        }

        // Optional: an absent learning_tool_type or container_module_item becomes null.
        final String learningToolType = JsonAccessors.getString(jsonObj, "learning_tool_type", null);

        // The three flags default to false when absent, so a missing flag reads the same as an
        // explicit false.
        final boolean isTeamItem = JsonAccessors.getBoolean(jsonObj, "is_team_item", false);

        final String containerModuleItemId = JsonAccessors.getString(jsonObj, "container_module_item", null);

        final boolean isLearning = JsonAccessors.getBoolean(jsonObj, "learning", false);

        final boolean isAutoGraded = JsonAccessors.getBoolean(jsonObj, "is_auto_graded", false);

        // The builder gets the parsed HttpUrl, not the raw string.
        return new LearningToolBaseDetails.Builder()
                .id(id)
                .containerModuleItemId(containerModuleItemId)
                .title(title)
                .toolUrl(toolUrl)
                .teamItem(isTeamItem)
                .learning(isLearning)
                .autoGraded(isAutoGraded)
                .toolType(learningToolType)
                .build();
    }
}
