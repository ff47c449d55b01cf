/*
 * Holds a two-line row as an immutable object: a title, a subtitle, a string tag and an image
 * resource id. isItem2 returns true and every other flag returns false. EntryAdapter3 draws it as
 * a schedule row with title and subtitle. EntryAdapter4 also parses the tag as an int to decide
 * whether to show the image.
 */
package org.valtebex.ListSetup;

public class EntryItem2 implements Item {

    public final String title;
    public final String sub;
    /**
     * This is stored as a String, but EntryAdapter4 passes it to Integer.parseInt, so "3" works
     * while a non-numeric tag throws there.
     */
    public final String tag;
    /**
     * This is the drawable resource id that EntryAdapter4 hands to ImageView.setImageResource.
     */
    public final int image;

    /**
     * The parameter order is title, tag, sub, image, which differs from the field order. Because
     * tag and sub are both Strings, swapping them compiles and puts the subtitle into the tag.
     */
    public EntryItem2(String title, String tag, String sub, int image) {
        this.title = title;
        this.tag = tag;
        this.sub = sub;
        this.image = image;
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

    @Override
    public boolean isItem() {
        return false;
    }

    @Override
    public boolean isItem2() {
        return true;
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
