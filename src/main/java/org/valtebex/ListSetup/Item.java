/*
 * Type flags let adapters pick a row layout. getView tests a flag and then casts to the class
 * behind it, so a class returning true for a flag must be that flag's class, or the cast throws
 * ClassCastException.
 */
package org.valtebex.ListSetup;

public interface Item {
    public boolean isSection();
    public boolean isItemBlank();
    public boolean isNotificationSectionItem();
    public boolean isItemNotification();
    public boolean isItemCurrentConditions();
    public boolean isItemForecast();
    public boolean isSectionItemForecast();
    public boolean isHourlyForecast();

    public boolean isItemAbout();
    public boolean isItemAboutDetail();
    public boolean isItemAboutOptions();
    public boolean isItemContact();

    public boolean isItemOption();
    public boolean isSectionSample();
    public boolean isDelayItem();
    public boolean isItemText();
    public boolean isItem();
    public boolean isItem2();

    public boolean isItemResource();
    public boolean isItemAction();
    public boolean isItemSearchStation();
}
