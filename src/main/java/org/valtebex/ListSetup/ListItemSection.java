package org.valtebex.ListSetup;

import org.valtebex.citrus.R;

/**
 * Section header row of the soil type list. This class does not implement Item.
 */
public class ListItemSection {

    String firstText;
    Integer type = R.integer.list_item_new_section;
    Boolean hideTapEffect = false;

    public String getFirstText() {
        return firstText;
    }

    public void setFirstText(String firstText) {
        this.firstText = firstText;
    }

    public Integer getType() { return type; }

    public Boolean getHideTapEffect() {
        return hideTapEffect;
    }

    public void setHideTapEffect(Boolean hideTapEffect) {
        this.hideTapEffect = hideTapEffect;
    }
}
