package unnamed;

import io.opentelemetry.api.common.Attributes;
import io.opentelemetry.api.common.Value;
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
        Attributes attributes
    );
    
    /**
     * Ajoute un seul attribut.
     */
    LogEventBuilder setAttribute(
        String key,
        Value<?> value
    );
    
    // ───── Émission ─────
    
    /** Finalise et émet le log. */
    void emit();
}
