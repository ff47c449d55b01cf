package org.valtebex.ListSetup;

import org.valtebex.citrus.R;

/**
 * Row shown when there are no soil types. This class does not implement Item.
 */
public class ListItemTextOptionNoData {

    String firstText;
    Integer type = R.integer.list_item_text_option_no_data;
    /**
     * Starts true: the row only informs, so it takes the tap itself.
     */
    Boolean hideTapEffect = true;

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
}
