/*
 * Describes a parcelable item in a content tree, with accessors for its id, display name, module
 * type, status, last activation time, answered flag, reporting identifiers and parent. The module
 * type is set as a raw string but read back as a ModuleItemType, and getDueDate builds its value
 * from getLocalDateTime, so implementers only supply the java.time form.
 */
package com.belrelor.android.app.api.model.json.tree;

import android.os.Parcelable;

import com.belrelor.android.app.module_items.models.ModuleItemStatus;
import com.belrelor.android.app.module_items.models.ModuleItemType;

import java.time.ZonedDateTime;

public interface MetaItem extends Parcelable {
    String getId();

    void setId(String id);

    String getDisplayName();

    void setDisplayName(String title);

    ModuleItemType getModuleItemType();

    void setModuleType(String moduleType);

    ModuleItemStatus getStatus();

    void setStatus(ModuleItemStatus status);

    String getLastActivatedAt();

    void setLastActivatedAt(String lastActivatedAt);

    ZonedDateTime getLocalDateTime();

    /** The due date (getLocalDateTime) as the question screens read it; null when there is none. */
    default org.threeten.bp.ZonedDateTime getDueDate() {
        ZonedDateTime due = getLocalDateTime();
        // Going through epoch seconds plus nanoseconds keeps the exact instant, and rebuilding the
        // zone from its id keeps the same region or offset; for example, 09:30:00.5 in a +02:00
        // zone comes out as 09:30:00.5 at +02:00.
        return due == null ? null : org.threeten.bp.ZonedDateTime.ofInstant(
                org.threeten.bp.Instant.ofEpochSecond(due.toEpochSecond(), due.getNano()),
                org.threeten.bp.ZoneId.of(due.getZone().getId()));
    }

    String getReportableId();

    String getReportableParentId();

    ModuleItemType getReportableModuleItemType();

    String getReportableParentType();

    String hashString();

    boolean isLecture();

    boolean isAnswered();

    void setAnswered(boolean answered);

    MetaItem getParentItem();

    String getParentFileId();
}
