/*
 * Represents a list row that carries a title and an Integer tag and identifies itself through the
 * Item flag methods. Every flag returns a constant, and isItemAction is the only one that returns
 * true. Code that checks the flags can therefore single this row out without testing its class.
 */
package org.valtebex.ListSetup;

public class ListItemAction implements Item {

    /**
     * Package-private with no getter, so title and tag can be read only by code in
     * org.valtebex.ListSetup.
     */
    String title;
    Integer tag;

    public ListItemAction(String title, Integer tag){
        this.title = title;
        this.tag = tag;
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

    /**
     * The one flag this class answers true. Keep the others false so that no second kind check
     * also matches this row.
     */
    @Override
    public boolean isItemAction(){
        return true;
    }

    @Override
    public boolean isItemSearchStation(){return false;}
}
