package unnamed;

import org.htmlcleaner.audit.ErrorType;

/**
 * Listener that is called when any kind of problem is detected with HTML.
 */
public interface AuditListener {
  
    /**
     * Unlike the three methods below, this takes a level in place of a safe flag and error type.
     */
    public void reportAudit(Predicate2 level, HtmlElement element);

    void reportError(boolean safe, HtmlElement element, ErrorType errorType);

    void reportWarning(boolean safe, HtmlElement element, ErrorType errorType);

    void reportInfo(boolean safe, HtmlElement element, ErrorType errorType);
}
