/*
 * Gson-mapped set of annotation layers for one slide, with the JSON "id" read as the slide index.
 */
package com.belrelor.android.app.api.model.json.file;

import java.util.ArrayList;
import java.util.Collection;

import com.google.gson.annotations.SerializedName;

/**
 * Representation of all annotations on a slide
 */
public class AnnotationPage {
    @SerializedName("id")
    private Integer slideIndex;

    @SerializedName("layers")
    private Collection<AnnotationLayer> layers;

    public Collection<AnnotationLayer> getLayers() {
        // A missing layer list yields a new empty list on each call that is not stored, so adding
        // to it leaves the page unchanged.
        return layers == null ? new ArrayList<AnnotationLayer>() : layers;
    }

    public Integer getSlideIndex() {
        return slideIndex;
    }

    public void setLayers(Collection<AnnotationLayer> layers) {
        this.layers = layers;
    }

    public void setSlideIndex(Integer slideIndex) {
        this.slideIndex = slideIndex;
    }

    public AnnotationPage() {
    }
}
