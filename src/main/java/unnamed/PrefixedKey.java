/*
 * Holds key parameters, an optional id requirement and the output prefix derived from them.
 * create() checks that the pair matches the variant and computes the prefix once; the getters
 * return the stored values.
 */
package unnamed;

import java.security.GeneralSecurityException;

public class PrefixedKey extends Key {
    private final KeyParameters parameters;
    private final Prefix keyBytes;
    private final Integer idRequirement;

    private PrefixedKey(KeyParameters parameters, Prefix keyBytes, Integer idRequirement) {
        this.parameters = parameters;
        this.keyBytes = keyBytes;
        this.idRequirement = idRequirement;
    }

    /**
     * NO_PREFIX requires a null id and gets FrameHeaders.EMPTY_FRAME; TINK requires a non-null id
     * and gets compressedFrame(id). Any other variant, and either mismatch, throws
     * GeneralSecurityException, so no instance exists with an inconsistent pair.
     */
    public static PrefixedKey create(
            KeyParameters parameters, Integer idRequirement)
            throws GeneralSecurityException {
        Prefix keyBytes;
        if (parameters.getVariant() == KeyParameters.Variant.NO_PREFIX) {
            if (idRequirement != null) {
                throw new GeneralSecurityException(
                        "For given Variant NO_PREFIX the value of idRequirement must be null");
            }
            keyBytes = FrameHeaders.EMPTY_FRAME;
        } else if (parameters.getVariant() == KeyParameters.Variant.TINK) {
            if (idRequirement == null) {
                throw new GeneralSecurityException(
                        "For given Variant TINK the value of idRequirement must be non-null");
            }
            keyBytes = FrameHeaders.compressedFrame(idRequirement);
        } else {
            throw new GeneralSecurityException("Unknown Variant: " + parameters.getVariant());
        }
        return new PrefixedKey(parameters, keyBytes, idRequirement);
    }

    /**
     * Null exactly when the variant is NO_PREFIX.
     */
    public Integer getIdRequirement() {
        return idRequirement;
    }

    public Prefix getKeyBytes() {
        return keyBytes;
    }

    public KeyParameters getParameters() {
        return parameters;
    }
}
