/*
 * Holds an option row with a title, an Integer image and an Integer tag, all public final and set
 * once by the constructor. It reports through the Item flags that only isItemOption is true.
 */
package org.valtebex.ListSetup;

public class ListItemOption implements Item{

    public final String title;
    /**
     * An Integer, so it can be null, and nothing here checks or resolves it.
     */
    public final Integer image;
    public final Integer tag;

    public ListItemOption(String title, Integer image, Integer tag){
        this.title = title;
        this.image = image;
        this.tag = tag;
    }

    /**
     * The only getter; title and image are read straight from their public fields. It returns an
     * Integer, so a caller that unboxes a null tag to int gets a NullPointerException.
     */
    public Integer getTag() {
        return tag;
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

    /**
     * True only here, marking this row as an option item.
     */
    @Override
    public boolean isItemOption(){
        return true;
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
