package unnamed;

import java.util.List;

/**
 * View contract for the module screen, adding display and state setters on top of the item click
 * listener and BaseView.
 */
public interface ViewCallbacks extends ModuleItemClickHandler.ModuleItemClickListener, BaseView {
    void onResumed();

    void showMessage(String str);

    void setEnabled(boolean z);

    void setVisible2(boolean z);

    void setProgress(int i);

    void setLoading(boolean z);

    void showItems(List<ModuleListItem> list);

    void setCount(int i);

    void showDetails(String str, String str2, String str3, String str4);

    void setSelected(boolean z);

    void finish();
}
