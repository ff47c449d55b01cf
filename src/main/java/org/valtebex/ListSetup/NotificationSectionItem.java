/*
 * Represents a titled heading entry that answers true only to isNotificationSectionItem among its
 * Item flags. The title is fixed at construction and exposed through getTitle.
 */
package org.valtebex.ListSetup;

public class NotificationSectionItem implements Item {

    private final String title;


    /**
     * There is no null check, so a null title is stored and later returned as is.
     */
    public NotificationSectionItem(String title) {
        this.title = title;

    }

    public String getTitle() {
        return title;
    }

    /**
     * isSection is false here, so a branch on isSection alone does not catch this heading.
     */
    @Override
    public boolean isSection() { return false; }

    @Override
    public boolean isItemBlank() { return false; }

    /**
     * This is the single true flag. SectionItem, which has the same shape, returns true from
     * isSection instead, so the two headings differ only in which flag they raise.
     */
    @Override
    public boolean isNotificationSectionItem() { return true; }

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

    @Override
    public boolean isDelayItem() { return false; }

    @Override
    public boolean isItemText() { return false; }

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
