/*
 * Builds the Presentation subclass that matches the PresentationType made from the json's "type"
 * value. The whole json object goes to the banner, modal or embedded parser. Any other type ends
 * in JsonParseException2, whose message carries the raw type text.
 */
package unnamed;

import com.urbanairship.android.layout.property.PresentationType;

/**
 * Layout presentation.
 */
public abstract class Presentation {

    /**
     * Set once, through the constructor, by each subclass.
     */
    private final PresentationType presentationType;

    public Presentation(PresentationType presentationType) {
        this.presentationType = presentationType;
    }

    public static Presentation parse(com.urbanairship.json.c json) throws JsonParseException2 {
        String rawType = json.m("type").c0();
        PresentationType type = PresentationType.from(rawType);
        switch (type) {
            case BANNER:
                return BannerPresentation.fromJson(json);
            case MODAL:
                return ModalPresentation.fromJson(json);
            case EMBEDDED:
                return EmbeddedPresentation.fromJson(json);
            default:
                throw new JsonParseException2(
                        "Failed to parse presentation! Unknown type: " + rawType);
        }
    }
}
