/*
 * Holds a station search result row made of a title, a subtitle, an Integer tag and a Station
 * object, all private final and set once by the constructor, with a getter for each. Among its
 * Item flags, only isItemSearchStation returns true.
 */
package org.valtebex.ListSetup;

import org.valtebex.Model.Station;

public class ListItemSearchStation implements Item {

    private final String title;
    private final String subtitle;
    private final Integer tag;
    /**
     * Unlike the sibling rows, this class keeps a model object. getStation returns the same
     * reference the constructor received, with no copy made here.
     */
    private final Station station;

    public ListItemSearchStation(String title, String subtitle, Integer tag, Station station){
        this.title = title;
        this.subtitle = subtitle;
        this.tag = tag;
        this.station = station;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Integer getTag() {
        return tag;
    }

    /**
     * Returns the stored reference as it is; nothing here checks for null.
     */
    public Station getStation(){
        return station;
    }

    /**
     * This flag is declared first, and the other flags follow in a different order from the
     * sibling classes. Java matches overrides by signature, so the order has no effect.
     */
    @Override
    public boolean isItemSearchStation(){return true;}

    @Override
    public boolean isItemBlank(){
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
    public boolean isSection(){
        return false;
    }

    @Override
    public boolean isSectionSample(){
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
    public boolean isItemText(){
        return false;
    }

    @Override
    public boolean isDelayItem(){return false;}

    @Override
    public boolean isItemResource(){
        return false;
    }

    @Override
    public boolean isItemAction(){
        return false;
    }
}
