/*
 * Wraps one title string as a list entry that reports itself, through the Item flag methods, as a
 * text item. The title is set once in the constructor and has no getter here, so only code in this
 * package can read it.
 */
package org.valtebex.ListSetup;

public class ListItemText implements Item {

    /**
     * Package-private and not final, so other classes in this package can read or reassign it
     * directly.
     */
    String title;

    public ListItemText(String title) { this.title = title; }

    @Override
    public boolean isSection() { return false; }

    @Override
    public boolean isItemBlank() { return false; }

    @Override
    public boolean isNotificationSectionItem() { return false; }

    @Override
    public boolean isItemNotification() { return false; }

    @Override
    public boolean isItemCurrentConditions() { return false; }

    @Override
    public boolean isItemForecast() { return false; }

    @Override
    public boolean isSectionItemForecast() { return false; }

    @Override
    public boolean isHourlyForecast() { return false; }

    @Override
    public boolean isItemAbout() { return false; }

    @Override
    public boolean isItemAboutDetail() { return false; }

    @Override
    public boolean isItemAboutOptions() { return false; }

    @Override
    public boolean isItemContact() { return false; }

    @Override
    public boolean isItemOption() { return false; }

    @Override
    public boolean isSectionSample() { return false; }

    /**
     * Of the twenty-one flag methods overridden here, this is the only one that returns true.
     */
    @Override
    public boolean isItemText() { return true; }

    @Override
    public boolean isDelayItem() { return false; }

    /**
     * isItem and isItem2 stay false, so this entry never answers as a generic item.
     */
    @Override
    public boolean isItem() { return false; }

    @Override
    public boolean isItem2() { return false; }

    @Override
    public boolean isItemResource() { return false; }

    @Override
    public boolean isItemAction() { return false; }

    @Override
    public boolean isItemSearchStation() { return false; }


}
