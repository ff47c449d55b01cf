/*
 * Holds a contact row with a title and four detail strings, and identifies itself through the Item
 * flags, of which only isItemContact returns true. Values come in through the constructor in the
 * order title, detail1 to detail4. All five are plain strings, so swapping two arguments still
 * compiles.
 */
package org.valtebex.ListSetup;

public class ListItemContact implements Item {

    /**
     * Package-private. Only detail4 has a getter and setter, so title and detail1 to detail3 are
     * read directly by classes in the same package.
     */
    String title;
    String detail1;
    String detail2;
    String detail3;
    String detail4;

    public ListItemContact(String title, String detail1, String detail2, String detail3, String detail4){
        this.title = title;
        this.detail1 = detail1;
        this.detail2 = detail2;
        this.detail3 = detail3;
        this.detail4 = detail4;
    }

    public String getDetail4() {
        return detail4;
    }

    /**
     * Replaces detail4 after construction, so the object is mutable and anything holding it sees
     * the change.
     */
    public void setDetail4(String detail4) {
        this.detail4 = detail4;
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

    /**
     * The only flag returning true for this class.
     */
    @Override
    public boolean isItemContact(){return true;}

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
