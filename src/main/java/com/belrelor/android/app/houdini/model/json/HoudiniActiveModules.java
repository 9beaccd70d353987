/*
 * Event carrying a course's active module list: the payload keeps the raw module names from the
 * "modules" JSON key, and callers read them either as plain strings or as ModuleItemType values.
 */
package com.belrelor.android.app.houdini.model.json;

import com.belrelor.android.app.module_items.models.ModuleItemType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class HoudiniActiveModules extends HoudiniEvent {
    public HoudiniActiveModules() {
        this.eventType = HoudiniEventType.COURSE_MODULES;
    }

    public ModulesPayload getPayload() {
        return payload;
    }

    public void setPayload(ModulesPayload payload) {
        this.payload = payload;
    }

    @SerializedName("payload")
    protected ModulesPayload payload;

    public class ModulesPayload {

        /**
         * Returns a new list, so callers can change it without touching the payload.
         */
        public List<String> getModuleIds() { return new ArrayList<>(modules); }

        /**
         * Names for which fromServerName returns null are skipped, so three names with one
         * unrecognised give a two-item list.
         */
        public List<ModuleItemType> getModules() {
              List<ModuleItemType> outModules = new ArrayList<>(modules.size());
              for (String moduleName : modules) {
                  ModuleItemType module = ModuleItemType.fromServerName(moduleName);
                  if (module != null) {
                      outModules.add(module);
                  }
              }
              return outModules;
            }

        @SerializedName("modules")
        private Collection<String> modules;
    }
}
