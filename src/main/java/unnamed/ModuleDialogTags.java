package unnamed;

import com.belrelor.android.app.api.model.json.MetaItem;

import java.util.Locale;

public class ModuleDialogTags {

  /** The tag a module item's dialog fragment is added under (the same as {@link #buildTag}). */
  public static String getModuleDialogFragmentTag(MetaItem metaItem) {
    return buildTag(metaItem);
  }

  public static String buildTag(MetaItem metaItem){
    // A fixed locale keeps the tag identical whatever the device locale, e.g.
    // ModuleDialogFragment-<server name>-<id>.
    return String.format(Locale.CANADA,
        "%s-%s-%s",
        "ModuleDialogFragment", metaItem.getModuleItemType().getServerName(), metaItem.getId());
  }
}
