package unnamed;

import com.belrelor.android.app.AppComponent;

/**
 * Provides the {@link AppComponent}.
 */
public interface AppComponentProvider {

    /**
     * Callers get the AppComponent from whichever object implements this.
     */
    AppComponent provideComponent();
}
