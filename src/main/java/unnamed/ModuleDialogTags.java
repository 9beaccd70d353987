package unnamed;

import com.belrelor.android.app.api.model.json.MetaItem;

import java.util.Locale;

public class ModuleDialogTags {

  public static String buildTag(MetaItem metaItem){
    // A fixed locale keeps the tag identical whatever the device locale, e.g.
    // ModuleDialogFragment-<server name>-<id>.
    return String.format(Locale.CANADA,
        "%s-%s-%s",
        "ModuleDialogFragment", metaItem.getModuleItemType().getServerName(), metaItem.getId());
  }
}
