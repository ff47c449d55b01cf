/*
 * Holds the settings for one stepper row as plain mutable fields: a label, a unit text, the
 * current value, the minimum, default, maximum and step values, and a decimals string. Each field
 * is read and written only through its getter and setter pair. Nothing here checks that the value
 * lies between the minimum and maximum or that the step is positive, so callers must keep those
 * consistent.
 */
package org.valtebex.ListSetup;

import org.valtebex.citrus.R;

public class ListItemStepper {

    String firstText;
    String unity;
    /**
     * All numeric fields are boxed Doubles that stay null until set, so unboxing one before its
     * setter has run throws a NullPointerException.
     */
    Double value;
    Double minimumValue;
    Double defaultValue;
    Double maximumValue;
    Double stepValue;
    /**
     * Decimals is kept as text rather than a number, and no parsing happens in this class.
     */
    String decimals;
    /**
     * Starts as R.integer.list_item_stepper, but setType can replace it, so the type is not fixed
     * for this class.
     */
    Integer type = R.integer.list_item_stepper;
    /**
     * Defaults to false and stays false unless setHideTapEffect changes it.
     */
    Boolean hideTapEffect = false;
    /**
     * Null until setTag is called, since nothing else assigns it.
     */
    Integer tag;

    public String getFirstText() {
        return firstText;
    }

    public void setFirstText(String firstText) {
        this.firstText = firstText;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public String getUnity() {
        return unity;
    }

    public void setUnity(String unity) {
        this.unity = unity;
    }

    public Double getMinimumValue() {
        return minimumValue;
    }

    public void setMinimumValue(Double minimumValue) {
        this.minimumValue = minimumValue;
    }

    public Double getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Double defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Double getMaximumValue() {
        return maximumValue;
    }

    public void setMaximumValue(Double maximumValue) {
        this.maximumValue = maximumValue;
    }

    public Double getStepValue() {
        return stepValue;
    }

    public void setStepValue(Double stepValue) {
        this.stepValue = stepValue;
    }

    public String getDecimals() {
        return decimals;
    }

    public void setDecimals(String decimals) {
        this.decimals = decimals;
    }

    public Integer getType() { return type; }

    public void setType(Integer type) { this.type = type; }

    public Boolean getHideTapEffect() {
        return hideTapEffect;
    }

    public void setHideTapEffect(Boolean hideTapEffect) {
        this.hideTapEffect = hideTapEffect;
    }

    public Integer getTag() { return tag; }

    public void setTag(Integer tag) {
        this.tag = tag;
    }
}
