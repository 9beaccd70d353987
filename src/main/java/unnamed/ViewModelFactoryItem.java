package unnamed;

import java.time.ZonedDateTime;
import java.util.Map;

/**
 * A course's due dates, by module item id (the server's course due-date list).
 */
public class ViewModelFactoryItem {
    private final Map<String, ZonedDateTime> dueDatesByModule;

    public ViewModelFactoryItem(Map<String, ZonedDateTime> dueDatesByModule) {
        this.dueDatesByModule = dueDatesByModule;
    }

    public Map<String, ZonedDateTime> getDueDatesByModule() {
        return dueDatesByModule;
    }
}
