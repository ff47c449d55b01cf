/*
 * Holds a row type id, defaulting to the resource R.integer.list_item_blank_grey50, and a
 * hideTapEffect flag defaulting to true. Unlike the Item classes, it implements no interface.
 */
package org.valtebex.ListSetup;

import org.valtebex.citrus.R;

public class ListItemBlankGrey50 {

    Integer type = R.integer.list_item_blank_grey50;
    Boolean hideTapEffect = true;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Boolean getHideTapEffect() {
        return hideTapEffect;
    }

    public void setHideTapEffect(Boolean hideTapEffect) {
        this.hideTapEffect = hideTapEffect;
    }
}
