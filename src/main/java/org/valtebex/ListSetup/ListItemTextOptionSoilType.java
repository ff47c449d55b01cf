/*
 * Describes one option row with two lines of text and the SoilType it stands for, plus a position
 * index and a tag, all as mutable fields with getter and setter pairs. It does not implement Item,
 * and its kind is carried by the type field instead.
 */
package org.valtebex.ListSetup;

import org.valtebex.Model.SoilType;
import org.valtebex.citrus.R;

public class ListItemTextOptionSoilType {

    String firstText;
    String secondText;
    /**
     * Defaults to R.integer.list_item_text_option_soil_type and can be overwritten through
     * setType.
     */
    Integer type = R.integer.list_item_text_option_soil_type;
    Boolean hideTapEffect = false;
    Integer tag;
    SoilType soilType;
    /**
     * Index and tag start null and are never derived from soilType here, so the caller must fill
     * them in.
     */
    Integer index;

    public String getSecondText() {
        return secondText;
    }

    public void setSecondText(String secondText) {
        this.secondText = secondText;
    }

    public String getFirstText() {
        return firstText;
    }

    public void setFirstText(String firstText) {
        this.firstText = firstText;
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

    public SoilType getSoilType() { return soilType; }

    public void setSoilType(SoilType soilType) {
        this.soilType = soilType;
    }

    public Integer getIndex() { return index; }

    public void setIndex(Integer index) {
        this.index = index;
    }
}
