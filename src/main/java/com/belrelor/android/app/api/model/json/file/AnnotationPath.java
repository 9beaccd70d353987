/*
 * Gson-mapped single annotation stroke: an id, colour and thickness held as strings, plus a list
 * of point lists of floats.
 */
package com.belrelor.android.app.api.model.json.file;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * Representation of a single annotation path and its parameters
 */
public class AnnotationPath {
    @SerializedName("id")
    private String pathId;

    @SerializedName("points")
    private ArrayList<ArrayList<Float>> points;

    @SerializedName("color")
    private String color;

    @SerializedName("thickness")
    private String thickness;

    public String getColor() {
        return color;
    }

    public String getPathId() {
        return pathId;
    }

    public ArrayList<ArrayList<Float>> getPoints() {
        // A null points list gives a fresh, unstored empty list; otherwise the stored list itself
        // is returned, so changes to it affect this path.
        return points == null ? new ArrayList<ArrayList<Float>>() : points;
    }

    public String getThickness() {
        // Thickness stays text; a missing value reads as "1".
        return thickness == null ? "1" : thickness;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }

    public void setPoints(ArrayList<ArrayList<Float>> points) {
        this.points = points;
    }

    public void setThickness(String thickness) {
        this.thickness = thickness;
    }

    public AnnotationPath() {
    }
}
