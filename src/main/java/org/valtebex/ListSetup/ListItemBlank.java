/*
 * Marks an empty list row: it holds no data, and of its Item flags only isItemBlank returns true.
 * Each flag is a fixed constant, so an instance answers the same way for its whole life, and any
 * two instances are interchangeable.
 */
package org.valtebex.ListSetup;

public class ListItemBlank implements Item {

    /**
     * Takes no arguments and sets nothing, since the class has no fields.
     */
    public ListItemBlank(){

    }

    @Override
    public boolean isSection(){
        return false;
    }

    /**
     * True here and false in every other flag method of this class. Returning true from a second
     * flag as well would make this row answer yes to two different kind checks.
     */
    @Override
    public boolean isItemBlank(){
        return true;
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
    public boolean isSectionItemForecast(){
        return false;
    }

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
