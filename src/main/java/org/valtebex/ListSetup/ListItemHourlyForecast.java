/*
 * Holds an hourly forecast row as eighteen slots, each described by three strings: a time, a temp
 * and a prob, all kept in public final fields. The constructor fills every field once and the
 * class offers no setters, so updated values need a new instance. Of its Item flags, only
 * isHourlyForecast returns true, and that is how the row identifies itself. Every value is a
 * String, so numbers arrive already formatted as text and nothing here parses or checks them.
 */
package org.valtebex.ListSetup;

public class ListItemHourlyForecast implements Item{

    /**
     * The three groups are parallel: time1, temp1 and prob1 sit at the same index, and so on up to
     * 18. There is no array or index accessor, so code that reads a slot must name its fields
     * directly.
     */
    public final String time1;
    public final String time2;
    public final String time3;
    public final String time4;
    public final String time5;
    public final String time6;
    public final String time7;
    public final String time8;
    public final String time9;
    public final String time10;
    public final String time11;
    public final String time12;
    public final String time13;
    public final String time14;
    public final String time15;
    public final String time16;
    public final String time17;
    public final String time18;

    /**
     * Temps are stored as strings exactly as passed in. Null is accepted, since nothing checks the
     * arguments.
     */
    public final String temp1;
    public final String temp2;
    public final String temp3;
    public final String temp4;
    public final String temp5;
    public final String temp6;
    public final String temp7;
    public final String temp8;
    public final String temp9;
    public final String temp10;
    public final String temp11;
    public final String temp12;
    public final String temp13;
    public final String temp14;
    public final String temp15;
    public final String temp16;
    public final String temp17;
    public final String temp18;

    /**
     * The prob group, also plain strings, has eighteen fields to match the time and temp groups.
     */
    public final String prob1;
    public final String prob2;
    public final String prob3;
    public final String prob4;
    public final String prob5;
    public final String prob6;
    public final String prob7;
    public final String prob8;
    public final String prob9;
    public final String prob10;
    public final String prob11;
    public final String prob12;
    public final String prob13;
    public final String prob14;
    public final String prob15;
    public final String prob16;
    public final String prob17;
    public final String prob18;

    /**
     * Parameters are grouped by kind, not by slot: all eighteen times, then all eighteen temps,
     * then all eighteen probs, fifty-four in total. A caller building slot 1 therefore passes
     * time1 as the first argument, temp1 as the nineteenth and prob1 as the thirty-seventh. Every
     * parameter is a String, so passing one slot's values together, such as time1, temp1, prob1,
     * still compiles but stores the temp in time2 and the prob in time3.
     */
    public ListItemHourlyForecast(String time1, String time2, String time3, String time4, String time5,
                                  String time6, String time7, String time8, String time9, String time10,
                                  String time11, String time12, String time13, String time14, String time15,
                                  String time16, String time17, String time18,
                                  String temp1, String temp2, String temp3, String temp4, String temp5,
                                  String temp6, String temp7, String temp8, String temp9, String temp10,
                                  String temp11, String temp12, String temp13, String temp14, String temp15,
                                  String temp16, String temp17, String temp18,
                                  String prob1, String prob2, String prob3, String prob4, String prob5,
                                  String prob6, String prob7, String prob8, String prob9, String prob10,
                                  String prob11, String prob12, String prob13, String prob14, String prob15,
                                  String prob16, String prob17, String prob18)
    {

        // Assignments for the time group. Each final field must be assigned exactly once here or
        // the class will not compile.
        this.time1 = time1;
        this.time2 = time2;
        this.time3 = time3;
        this.time4 = time4;
        this.time5 = time5;
        this.time6 = time6;
        this.time7 = time7;
        this.time8 = time8;
        this.time9 = time9;
        this.time10 = time10;
        this.time11 = time11;
        this.time12 = time12;
        this.time13 = time13;
        this.time14 = time14;
        this.time15 = time15;
        this.time16 = time16;
        this.time17 = time17;
        this.time18 = time18;

        // The temp group is copied the same way, each parameter into the field with the same index
        // and with no conversion.
        this.temp1 = temp1;
        this.temp2 = temp2;
        this.temp3 = temp3;
        this.temp4 = temp4;
        this.temp5 = temp5;
        this.temp6 = temp6;
        this.temp7 = temp7;
        this.temp8 = temp8;
        this.temp9 = temp9;
        this.temp10 = temp10;
        this.temp11 = temp11;
        this.temp12 = temp12;
        this.temp13 = temp13;
        this.temp14 = temp14;
        this.temp15 = temp15;
        this.temp16 = temp16;
        this.temp17 = temp17;
        this.temp18 = temp18;

        // The prob group is the last of the three; after it, every final field has a value.
        this.prob1 = prob1;
        this.prob2 = prob2;
        this.prob3 = prob3;
        this.prob4 = prob4;
        this.prob5 = prob5;
        this.prob6 = prob6;
        this.prob7 = prob7;
        this.prob8 = prob8;
        this.prob9 = prob9;
        this.prob10 = prob10;
        this.prob11 = prob11;
        this.prob12 = prob12;
        this.prob13 = prob13;
        this.prob14 = prob14;
        this.prob15 = prob15;
        this.prob16 = prob16;
        this.prob17 = prob17;
        this.prob18 = prob18;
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

    /**
     * The only flag that returns true for this class. isItemForecast stays false, so a check for
     * isItemForecast does not match this row.
     */
    @Override
    public boolean isHourlyForecast(){return true;}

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
