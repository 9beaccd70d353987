package unnamed;

/**
 * Stateless wrapper over the model's own JSON methods; callers share the single instance from
 * getInstance.
 */
public final class ModelSerializer {

    private static final ModelSerializer INSTANCE = new ModelSerializer();

    public static ModelSerializer getInstance() {
        return INSTANCE;
    }

    /**
     * Serializes the model into JSON.
     *
     * @return JSON representation of the model
     */
    public String serialize(SerializableModel model) {
        return model.toJson();
    }

    /**
     * Deserializes JSON candidate into a {@link SerializableModel}.
     *
     * @param json JSON representation
     *
     * @return deserialized model instance
     */
    public SerializableModel deserialize(String json) {
        return SerializableModel.fromJson(json);
    }
}
