/*
 * Joins a ClientConfig serializer and an AuthToken serializer into a CombinedSerializer that turns
 * a ServerConfig into JsonData.
 */
package unnamed;

public class PairedStreamFactory {

    public Serializer<ServerConfig, JsonData> create(
            Serializer<ClientConfig, JsonData> clientConfigSerializer,
            Serializer<AuthToken, JsonData> authTokenSerializer) {
        return new CombinedSerializer(
                clientConfigSerializer,
                authTokenSerializer
        );
    }
}
