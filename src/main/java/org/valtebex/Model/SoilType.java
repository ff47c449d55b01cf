/*
 * Describes one soil type: id, name, field capacity with maximum and minimum values, wilting point
 * and index, all boxed so each reads as null until set. NAME_WITH_FIELD_CAPACITY tests a name for
 * a bracketed number: "Loam (0.25)" matches, while "Loam" and "Loam (n/a)" do not.
 */
package org.valtebex.Model;

public class SoilType {
    /** A name that carries its field capacity in brackets, e.g. "Sand (0.10)". */
    public static final String NAME_WITH_FIELD_CAPACITY = ".*\\([0-9.]+\\).*";

    private Integer soilId;
    private String name;
    /**
     * Stored apart from the maximum and minimum, and nothing here keeps it between them. Unboxing
     * an unset value into a double throws NullPointerException.
     */
    private Double fieldCapacity;
    private Double fieldCapacityMaximumValue;
    private Double fieldCapacityMinimumValue;
    private Double wiltingPoint;
    private Integer index;

    public Integer getSoilId() {
        return soilId;
    }

    public void setSoilId(Integer soilId) {
        this.soilId = soilId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getFieldCapacity() {
        return fieldCapacity;
    }

    public void setFieldCapacity(Double fieldCapacity) {
        this.fieldCapacity = fieldCapacity;
    }

    public Double getFieldCapacityMaximumValue() {
        return fieldCapacityMaximumValue;
    }

    public void setFieldCapacityMaximumValue(Double fieldCapacityMaximumValue) {
        this.fieldCapacityMaximumValue = fieldCapacityMaximumValue;
    }

    public Double getFieldCapacityMinimumValue() {
        return fieldCapacityMinimumValue;
    }

    public void setFieldCapacityMinimumValue(Double fieldCapacityMinimumValue) {
        this.fieldCapacityMinimumValue = fieldCapacityMinimumValue;
    }

    public Double getWiltingPoint() {
        return wiltingPoint;
    }

    public void setWiltingPoint(Double wiltingPoint) {
        this.wiltingPoint = wiltingPoint;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }
}
