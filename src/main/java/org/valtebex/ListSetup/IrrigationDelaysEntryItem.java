/*
 * Carries five delay strings as an immutable row marked by isDelayItem returning true, with every
 * other Item flag false. EntryAdapter3 recognises it by that flag, casts to this class and copies
 * delay1 to delay5 into five TextViews of its irrigation delay layout.
 */
package org.valtebex.ListSetup;

public class IrrigationDelaysEntryItem implements Item {

    /**
     * The strings are shown as they are, with no parsing or formatting here or in EntryAdapter3.
     */
    public final String delay1;
    public final String delay2;
    public final String delay3;
    public final String delay4;
    public final String delay5;

    /**
     * All five parameters are Strings, so only their position decides which slot a value fills:
     * the Nth argument becomes delayN and lands in the Nth display field.
     */
    public IrrigationDelaysEntryItem(String delay1, String delay2,String delay3,String delay4, String delay5) {
        this.delay1 = delay1;
        this.delay2 = delay2;
        this.delay3 = delay3;
        this.delay4 = delay4;
        this.delay5 = delay5;
    }

    @Override
    public boolean isSection() {
        return false;
    }

    /**
     * This is the class's only true flag. EntryAdapter3's cast to this class depends on no other
     * Item class returning true here.
     */
    @Override
    public boolean isDelayItem() {
        return true;
    }

    @Override
    public boolean isItemBlank(){return false;}

    @Override
    public boolean isNotificationSectionItem(){
        return false;
    }

    @Override
    public boolean isItemNotification(){
        return false;
    }

    @Override
    public boolean isItemCurrentConditions(){
        return false;
    }

    @Override
    public boolean isItemForecast() {
        return false;
    }

    @Override
    public boolean isSectionItemForecast() {
        return false;
    }

    @Override
    public boolean isHourlyForecast() {
        return false;
    }

    @Override
    public boolean isItemAbout() {
        return false;
    }

    @Override
    public boolean isItemAboutDetail() {
        return false;
    }

    @Override
    public boolean isItemAboutOptions() {
        return false;
    }

    @Override
    public boolean isItemContact() {
        return false;
    }

    @Override
    public boolean isItemOption() {
        return false;
    }

    @Override
    public boolean isSectionSample(){
        return false;
    }

    @Override
    public boolean isItemText() {
        return false;
    }

    @Override
    public boolean isItem() {
        return false;
    }

    @Override
    public boolean isItem2() {
        return false;
    }

    @Override
    public boolean isItemResource() {
        return false;
    }

    @Override
    public boolean isItemAction() {
        return false;
    }

    @Override
    public boolean isItemSearchStation() {
        return false;
    }


}
