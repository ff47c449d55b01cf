/*
 * Holds a current-conditions row made of four display strings and an int tag, with a getter and
 * setter for each. It reports through the Item flags that it is that kind of row, and
 * isItemCurrentConditions is the only flag returning true. The fields are not final, so a row can
 * be built once and then updated in place through the setters.
 */
package org.valtebex.ListSetup;

public class ListItemCurrentConditions implements Item {

    String mainText;
    String secondText;
    String thirdText;
    String fourthText;
    /**
     * Primitive int, so it cannot hold null, unlike the Integer tag in ListItemAction or
     * ListItemOption.
     */
    int tag;

    /**
     * Arguments are positional: the four strings go to mainText, secondText, thirdText and
     * fourthText in that order. A call with two strings swapped compiles and silently stores them
     * in each other's field.
     */
    public ListItemCurrentConditions(String mainText, String secondText, String thirdText, String fourthText, int tag){
        this.mainText = mainText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.tag = tag;

    }

    public String getMainText() {
        return mainText;
    }

    public void setMainText(String mainText) {
        this.mainText = mainText;
    }

    public String getSecondText() {
        return secondText;
    }

    public void setSecondText(String secondText) {
        this.secondText = secondText;
    }

    public String getThirdText() {
        return thirdText;
    }

    public void setThirdText(String thirdText) {
        this.thirdText = thirdText;
    }

    public String getFourthText() {
        return fourthText;
    }

    public void setFourthText(String fourthText) {
        this.fourthText = fourthText;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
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

    /**
     * Placed after the other flags, not in the order the sibling classes use. The order of
     * overrides makes no difference in Java.
     */
    @Override
    public boolean isItemCurrentConditions(){
        return true;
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
