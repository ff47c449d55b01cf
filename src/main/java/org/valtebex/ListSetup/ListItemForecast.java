/*
 * Holds a forecast row as thirty public final values set once by the constructor, with no getters
 * and no setters. It reports through the Item flags that it is a forecast item, and isItemForecast
 * is the only one returning true. Readers access the values directly as fields, by number. Because
 * every field is final, changing any value needs a new ListItemForecast.
 */
package org.valtebex.ListSetup;

public class ListItemForecast implements Item{
    /**
     * The values follow a repeating pattern: a String followed by four floats, five times over, so
     * value1, value6, value11, value16 and value21 are the Strings. Then come five more floats,
     * value26 to value30, with no String before them.
     */
    public final String value1;
    public final float value2;
    public final float value3;
    public final float value4;
    public final float value5;
    public final String value6;
    public final float value7;
    public final float value8;
    public final float value9;
    public final float value10;
    public final String value11;
    public final float value12;
    public final float value13;
    public final float value14;
    public final float value15;
    public final String value16;
    public final float value17;
    public final float value18;
    public final float value19;
    public final float value20;
    public final String value21;
    public final float value22;
    public final float value23;
    public final float value24;
    public final float value25;
    public final float value26;
    public final float value27;
    public final float value28;
    public final float value29;
    public final float value30;

    /**
     * Thirty positional parameters match the fields one to one. Apart from the five String slots,
     * any two float arguments can be swapped without a compile error, so callers must keep the
     * exact order. For example, a value meant for value3 passed in the value4 slot compiles and is
     * stored in value4.
     */
    public ListItemForecast(String value1, float value2, float value3, float value4, float value5, String value6, float value7, float value8, float value9, float value10, String value11, float value12, float value13, float value14, float value15, String value16, float value17, float value18, float value19, float value20, String value21, float value22, float value23, float value24, float value25, float value26, float value27, float value28, float value29, float value30){

        // Each assignment copies a parameter into the final field with the same number. A final
        // field left unassigned fails to compile, so adding a field means adding its parameter and
        // its assignment here too.
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.value5 = value5;
        this.value6 = value6;
        this.value7 = value7;
        this.value8 = value8;
        this.value9 = value9;
        this.value10 = value10;
        this.value11 = value11;
        this.value12 = value12;
        this.value13 = value13;
        this.value14 = value14;
        this.value15 = value15;
        this.value16 = value16;
        this.value17 = value17;
        this.value18 = value18;
        this.value19 = value19;
        this.value20 = value20;
        this.value21 = value21;
        this.value22 = value22;
        this.value23 = value23;
        this.value24 = value24;
        this.value25 = value25;
        this.value26 = value26;
        this.value27 = value27;
        this.value28 = value28;
        this.value29 = value29;
        this.value30 = value30;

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
    public boolean isItemForecast() { return true;}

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
    public boolean isDelayItem(){return false;}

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
