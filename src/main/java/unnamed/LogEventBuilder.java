package unnamed;

import java.time.Instant;

public interface LogEventBuilder
{
    // ───── Horodatage ─────
    
    /** Définit l’horodatage */
    LogEventBuilder setTimestamp(
        Instant timestamp
    );
    
    // ───── Attributs ─────
    
    /** Ajoute plusieurs attributs */
    LogEventBuilder setAttributes(
        AttributeMap attributes
    );
    
    /**
     * Ajoute un seul attribut.
     */
    LogEventBuilder setAttribute(
        String key,
        AttributeValue<?> value
    );
    
    // ───── Émission ─────
    
    /** Finalise et émet le log. */
    void emit();
}
