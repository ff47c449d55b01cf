/*
 * Represents a plain titled heading made of an immutable title plus the Item flag methods, of
 * which only isSection returns true.
 */
package org.valtebex.ListSetup;

public class SectionItem implements Item {

    private final String title;

    /**
     * The title is stored without checks, so a null passes straight through to getTitle.
     */
    public SectionItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * This is the one true flag among the twenty-one overridden here. NotificationSectionItem and
     * SectionItemSample, which also carry only a title, return false here and raise their own
     * flag.
     */
    @Override
    public boolean isSection() {
        return true;
    }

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

    /**
     * isSectionSample stays false even though SectionItemSample has the same shape, which keeps
     * the two heading kinds distinct.
     */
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
