/*
 * Holds a resource row made of a description string and an int tag, and identifies it through the
 * Item flags, where isItemResource is the only one returning true. The description can be replaced
 * through its setter, while the tag has no accessor.
 */
package org.valtebex.ListSetup;

public class ListItemResource implements Item {

    String description;
    /**
     * Primitive int and package-private with no getter, so it can be read only from
     * org.valtebex.ListSetup and can never be null.
     */
    int tag;

    /**
     * Stores both values as given; a null description is accepted.
     */
    public ListItemResource(String description, int tag){
        this.description = description;
        this.tag = tag;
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

    /**
     * True only here. The other flags, including isItem and isItem2, stay false for this row.
     */
    @Override
    public boolean isItemResource(){
        return true;
    }

    @Override
    public boolean isDelayItem(){return false;}

    @Override
    public boolean isItemAction(){
        return false;
    }

    @Override
    public boolean isItemSearchStation(){return false;}

}
