package unnamed;

import com.belrelor.android.app.module_items.models.ModuleItemType;

/**
 * A module item that can be named in a report: its id and its module item type.
 */
public interface Reportable {
    String getReportableId();

    ModuleItemType getReportableModuleItemType();
}
