/*
 * Pairs any payload object with an integer type in an immutable holder; both are fixed at
 * construction and neither is checked for null.
 */
package org.valtebex.ListSetup;

public class NewItem {

    private final Object item;
    private final Integer type;

    public NewItem(Object item, Integer type) {
        this.item = item;
        this.type = type;
    }

    public Object getItem() {
        return this.item;
    }

    public Integer getType() {
        return this.type;
    }

}
