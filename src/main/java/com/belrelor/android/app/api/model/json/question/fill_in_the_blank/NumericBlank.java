/*
 * Numeric blank holding its key and a tolerance, both fixed in the constructor; getType always
 * reports Numeric.
 */
package com.belrelor.android.app.api.model.json.question.fill_in_the_blank;

public class NumericBlank implements Blank {
    private String key;
    private double tolerance;

    public NumericBlank(String key, double tolerance){
        this.key = key;
        this.tolerance = tolerance;
    }

    @Override
    public String getKey() {
        return key;
    }

    public double getTolerance() {
        return tolerance;
    }

    @Override
    public BlankType getType() {
        return BlankType.Numeric;
    }
}
