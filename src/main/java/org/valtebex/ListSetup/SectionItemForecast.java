/*
 * Holds six text values and six image numbers for one forecast heading row, taken by position in
 * the constructor. It identifies itself through isSectionItemForecast, its only true Item flag.
 * There are no getters, so code in this package reads the fields directly.
 */
package org.valtebex.ListSetup;

public class SectionItemForecast implements Item {

    /**
     * The six texts are final and set only by the constructor.
     */
    final String value1;
    final String value2;
    final String value3;
    final String value4;
    final String value5;
    final String value6;
    /**
     * The six images are not final and are package-private, so code in this package can reassign
     * them after construction.
     */
    Integer image1;
    Integer image2;
    Integer image3;
    Integer image4;
    Integer image5;
    Integer image6;

    /**
     * Arguments are stored in order: the first six Strings go to value1 through value6, and the
     * six Integers go to image1 through image6. Swapping two arguments of the same type still
     * compiles and silently misplaces them.
     */
    public SectionItemForecast(String value1, String value2, String value3, String value4, String value5, String value6, Integer image1, Integer image2, Integer image3, Integer image4, Integer image5, Integer image6) {
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.value5 = value5;
        this.value6 = value6;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.image6 = image6;
    }

    @Override
    public boolean isSection() { return false; }

    @Override
    public boolean isItemBlank() { return false; }

    @Override
    public boolean isNotificationSectionItem() { return false; }

    @Override
    public boolean isItemNotification() { return false; }

    @Override
    public boolean isItemCurrentConditions() { return false; }

    @Override
    public boolean isItemForecast() { return false; }

    /**
     * This is the only true flag. isItemForecast and isHourlyForecast stay false, so checks on
     * those flags do not match this row.
     */
    @Override
    public boolean isSectionItemForecast() { return true; }

    @Override
    public boolean isHourlyForecast() { return false; }

    @Override
    public boolean isItemAbout() { return false; }

    @Override
    public boolean isItemAboutDetail() { return false; }

    @Override
    public boolean isItemAboutOptions() { return false; }

    @Override
    public boolean isItemContact() { return false; }

    @Override
    public boolean isItemOption() { return false; }

    @Override
    public boolean isSectionSample() { return false; }

    @Override
    public boolean isDelayItem() { return false; }

    @Override
    public boolean isItemText() { return false; }

    @Override
    public boolean isItem() { return false; }

    @Override
    public boolean isItem2() { return false; }

    @Override
    public boolean isItemResource() { return false; }

    @Override
    public boolean isItemAction() { return false; }

    @Override
    public boolean isItemSearchStation() { return false; }
}
