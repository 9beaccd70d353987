package unnamed;

import java.util.Locale;

/**
 * With one abstract method, a lambda or method reference can implement it.
 */
public interface LocaleChangeListener
{
    /**
     * Callback used to notify a client that the locale has changed
     * @param locale The new locale
     */
    void onLocaleChanged(Locale locale);
}
