/*
 * Gson-mapped layer of annotation paths tagged with an integer id; the object's monitor guards the
 * path collection, so getter and setter calls do not interleave.
 */
package com.belrelor.android.app.api.model.json.file;

import java.util.ArrayList;
import java.util.Collection;

import com.google.gson.annotations.SerializedName;

/**
 * Representation of a layer of annotations on a slide
 */
public class AnnotationLayer {
    @SerializedName("id")
    private Integer userId;

    @SerializedName("paths")
    private Collection<AnnotationPath> paths;

    public Integer getUserId() {
        return userId;
    }

    public Collection<AnnotationPath> getPaths() {
        // Existing paths come back as a copy, so callers cannot change the stored collection
        // through it; when paths is null a new empty list is stored and that same list is
        // returned, so edits to it do reach the layer.
        synchronized (this) {
            if (paths != null) {
                return new ArrayList<>(paths);
            }

            paths = new ArrayList<>();
            return paths;
        }
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setPaths(Collection<AnnotationPath> paths) {
        synchronized (this) {
            this.paths = paths;
        }
    }

    public AnnotationLayer() {
    }
}
