/*
 * Represents a titled sample heading, with an immutable title exposed by getTitle and
 * isSectionSample as its only true Item flag.
 */
package org.valtebex.ListSetup;

public class SectionItemSample implements Item {

    private final String title;

    /**
     * The title is not checked, so a null is kept and returned.
     */
    public SectionItemSample(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * isSection is false despite the class name, so only isSectionSample identifies this heading.
     */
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

    /**
     * Raising this flag rather than isSection keeps it apart from SectionItem, which has the same
     * fields and constructor.
     */
    @Override
    public boolean isSectionSample() { return true; }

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
