/*
 * Holds a title, three subtitles and two integer identifiers as an immutable row that identifies
 * itself as the plain item kind. Only isItem returns true and every other flag returns false. None
 * of the getView methods alongside it test isItem, so they return convertView unchanged for this
 * class.
 */
package org.valtebex.ListSetup;

public class EntryItem implements Item {

    public final String title;
    public final String subtitle;
    public final String subtitle2;
    public final String subtitle3;
    /**
     * tag and idField are plain ints with no range checks, and unlike EntryItem2's String tag
     * nothing parses them.
     */
    public final int tag;
    public final int idField;

    /**
     * Arguments are stored as given, nulls included. The fields are final, so changing a row means
     * building a new object.
     */
    public EntryItem(String title, String subtitle,String subtitle2,String subtitle3, int tag,int idField) {
        this.title = title;
        this.subtitle = subtitle;
        this.subtitle2 = subtitle2;
        this.subtitle3 = subtitle3;
        this.tag = tag;
        this.idField = idField;
    }

    @Override
    public boolean isSection() {
        return false;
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
    public boolean isDelayItem() {
        return false;
    }

    @Override
    public boolean isItemText() {
        return false;
    }

    /**
     * This is the class's only true flag. A cast to EntryItem has to be guarded by this check,
     * because the other Item classes return false here.
     */
    @Override
    public boolean isItem() {
        return true;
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
