/*
 * Holds a name, a description text, a list of extras, an optional extra text, an optional label
 * and an enabled flag. The fields are set through chained with-setters and serialized through
 * Externalizable. writeExternal and readExternal must keep the same order: name, description text,
 * extras count followed by each extra, extra text, label, then enabled. The extra text and label
 * are each preceded by a boolean saying whether they were set. Unset values are therefore skipped
 * in the stream and keep their empty defaults after reading.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

public class SerializableConfig implements Externalizable
{
    private boolean nameSet;
    /**
     * Holds the name: withName sets it and getName returns it, while getDescription reads
     * descriptionText.
     */
    private String description;
    private boolean descriptionSet;
    private String descriptionText;
    private List<String> extras;
    private boolean extraSet;
    private String extra;
    private boolean enabled;
    private boolean enabledSet;
    private String label;
    private boolean labelSet;
    
    /**
     * Strings start empty and the list starts as a new empty list, so a fresh instance has no null
     * fields.
     */
    public SerializableConfig() {
        this.description = "";
        this.descriptionText = "";
        this.extras = new ArrayList<String>();
        this.extra = "";
        this.enabled = false;
        this.label = "";
    }
    
    public String getLabel() {
        return this.label;
    }
    
    public String getDescription() {
        return this.descriptionText;
    }
    
    /**
     * Throws IndexOutOfBoundsException for any index outside 0 to getItemCount() minus one.
     */
    public String getExtra(final int index) {
        return this.extras.get(index);
    }
    
    public int getItemCount() {
        return this.extras.size();
    }
    
    public String getExtraText() {
        return this.extra;
    }
    
    public boolean isEnabled() {
        return this.enabled;
    }
    
    public String getName() {
        return this.description;
    }
    
    @Deprecated
    public int getCount() {
        return this.getItemCount();
    }
    
    public SerializableConfig withLabel(final String label) {
        this.labelSet = true;
        this.label = label;
        return this;
    }
    
    public SerializableConfig withDescription(final String descriptionText) {
        this.descriptionSet = true;
        this.descriptionText = descriptionText;
        return this;
    }
    
    public SerializableConfig withExtraText(final String extra) {
        this.extraSet = true;
        this.extra = extra;
        return this;
    }
    
    public SerializableConfig withEnabled(final boolean enabled) {
        this.enabledSet = true;
        this.enabled = enabled;
        return this;
    }
    
    public SerializableConfig withName(final String description) {
        this.nameSet = true;
        this.description = description;
        return this;
    }
    
    @Override
    public void readExternal(final ObjectInput objectInput) throws IOException {
        this.withName(objectInput.readUTF());
        this.withDescription(objectInput.readUTF());
        // Extras read from the stream are appended to any extras already in the list, not
        // substituted for them.
        for (int count = objectInput.readInt(), i = 0; i < count; ++i) {
            this.extras.add(objectInput.readUTF());
        }
        if (objectInput.readBoolean()) {
            this.withExtraText(objectInput.readUTF());
        }
        if (objectInput.readBoolean()) {
            this.withLabel(objectInput.readUTF());
        }
        // enabled is always present in the stream, so it is read without a presence flag.
        this.withEnabled(objectInput.readBoolean());
    }
    
    @Override
    public void writeExternal(final ObjectOutput objectOutput) throws IOException {
        objectOutput.writeUTF(this.description);
        objectOutput.writeUTF(this.descriptionText);
        final int count = this.getCount();
        objectOutput.writeInt(count);
        for (int i = 0; i < count; ++i) {
            objectOutput.writeUTF(this.extras.get(i));
        }
        objectOutput.writeBoolean(this.extraSet);
        if (this.extraSet) {
            objectOutput.writeUTF(this.extra);
        }
        objectOutput.writeBoolean(this.labelSet);
        if (this.labelSet) {
            objectOutput.writeUTF(this.label);
        }
        // Only the value is written; on reading, withEnabled marks enabledSet on the new copy.
        objectOutput.writeBoolean(this.enabled);
    }
}
