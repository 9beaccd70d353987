/*
 * Page view contract that combines item actions, rendering of SettingsState, navigation and module
 * item clicks with its own calls. Those calls cover dark and brightness modes, messages, headers,
 * links, secure tests, reminders and selection. The presenter is supplied through setPresenter.
 * The single default method routes onDismissRequested to onDismiss, so implementers handle both
 * through one method.
 */
package unnamed;

import android.widget.TextView;

import com.belrelor.android.app.api.model.json.MetaItem;
import com.belrelor.android.app.native_pages.settings.PageBrightnessModeType;
import com.belrelor.android.app.native_pages.settings.PageDarkModeType;

import java.time.ZonedDateTime;
import java.util.Map;

public interface SettingsView extends ItemActionListener, Renderable<SettingsState>, NavigationListener, ModuleItemClickHandler.ModuleItemClickListener {
    void setDarkMode(PageDarkModeType mode);

    void setFlag(boolean value);

    void setCount(int value);

    void clearSelection();

    void setPosition(int value);

    float getScrollOffset();

    void refresh();

    float getZoomLevel();

    void setBounds(int left, int top, int right, int bottom);

    void setBrightnessMode(PageBrightnessModeType mode);

    void showPair(String title, String body);

    void setEntries(Map<String, ContentBlock> entries);

    void hideProgress();

    void showMessage(String message);

    void setTabIndex(int value);

    boolean isEnabledState();

    void showTitle(String title);

    void onBack();

    void showEmpty();

    void setIndex(int value);

    void dismiss();

    @Override
    void onMetaItemClick(MetaItem item);

    /**
     * ZonedDateTime carries its own zone, so the reminder time names one exact instant.
     */
    void scheduleReminder(String title, ZonedDateTime dateTime, String value);

    void setItemSelected(ContentBlock item, boolean toggle);

    /** Both parents name it: the view handles the selection itself. */
    @Override
    void onItemSelected(String itemId);

    // What the page's presenter further asks of its view.
    void setPresenter(NativePagePresenter presenter);

    void showHeader(String title, ZonedDateTime updatedAt, String status);

    void openExternalLink(String title, String url);

    void openSecureTest(String courseId, String courseTitle, String testId, String testTitle);

    void openSecureTestHandBack(String courseId, String courseTitle, String testId);

    boolean onDoubleTap(TextView textView);

    void onDismiss();

    /**
     * Implementing onDismiss also handles requests arriving through onDismissRequested; overriding
     * this default instead bypasses onDismiss.
     */
    @Override
    default void onDismissRequested() {
        onDismiss();
    }

    void onNoOp();

    void onItemClicked(MetaItem metaItem);

    void onItemChanged(MetaItem metaItem, int index);
}
