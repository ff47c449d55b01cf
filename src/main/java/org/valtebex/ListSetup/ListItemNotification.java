/*
 * Holds a notification row as three strings, zone, fieldName and description, each with a getter
 * and setter, and identifies it through the Item flags, where only isItemNotification returns
 * true. It is a separate kind from a notification section row, because isNotificationSectionItem
 * returns false here.
 */
package org.valtebex.ListSetup;

public class ListItemNotification implements Item {

    /**
     * Non-final and package-private, so the values can change after construction, either through
     * the setters or by direct access from this package.
     */
    String zone;
    String fieldName;
    String description;

    /**
     * The three strings are positional and of the same type, so passing zone and fieldName in each
     * other's place compiles. Nothing checks for null or empty values.
     */
    public ListItemNotification(String zone, String fieldName, String description){
        this.zone = zone;
        this.fieldName = fieldName;
        this.description = description;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public boolean isSection(){
        return false;
    }

    @Override
    public boolean isItemBlank(){
        return false;
    }

    /**
     * False here, since a notification entry and a notification section row are separate kinds.
     * Only isItemNotification below is true.
     */
    @Override
    public boolean isNotificationSectionItem(){
        return false;
    }

    @Override
    public boolean isItemNotification(){
        return true;
    }

    @Override
    public boolean isItemCurrentConditions(){
        return false;
    }

    @Override
    public boolean isItemForecast() { return false;}

    @Override
    public boolean isSectionItemForecast() {return false;}

    @Override
    public boolean isHourlyForecast(){return false;}

    @Override
    public boolean isItemAbout(){
        return false;
    }

    @Override
    public boolean isItemAboutDetail(){return false;}

    @Override
    public boolean isItemAboutOptions(){return false;}

    @Override
    public boolean isItemContact(){return false;}

    @Override
    public boolean isItemOption(){
        return false;
    }

    @Override
    public boolean isSectionSample(){
        return false;
    }

    @Override
    public boolean isDelayItem(){return false;}

    @Override
    public boolean isItemText(){
        return false;
    }

    @Override
    public boolean isItem(){
        return false;
    }

    @Override
    public boolean isItem2(){
        return false;
    }

    @Override
    public boolean isItemResource(){
        return false;
    }

    @Override
    public boolean isItemAction(){
        return false;
    }

    @Override
    public boolean isItemSearchStation(){return false;}
}
