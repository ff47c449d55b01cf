/*
 * Holds one schedule for a field as text: an overall result, a daily result, five numbered delay
 * values and the field name, with the station as an int. Every value is stored and returned as
 * given; nothing here parses, formats or validates it.
 */
package org.valtebex.Model;

public class Schedule {
    private int station;
    private String result;
    private String resultDaily;
    /**
     * The five delays are separate String fields, not a list, so each one is read and written
     * through its own numbered getter and setter.
     */
    private String delay1;
    private String delay2;
    private String delay3;
    private String delay4;
    private String delay5;
    private String fieldName;

    public void setStation(int station) {
        this.station = station;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultDaily() {
        return resultDaily;
    }

    public void setResultDaily(String resultDaily) {
        this.resultDaily = resultDaily;
    }

    public String getDelay1() {
        return delay1;
    }

    public void setDelay1(String delay1) {
        this.delay1 = delay1;
    }

    public String getDelay2() {
        return delay2;
    }

    public void setDelay2(String delay2) {
        this.delay2 = delay2;
    }

    public String getDelay3() {
        return delay3;
    }

    public void setDelay3(String delay3) {
        this.delay3 = delay3;
    }

    public String getDelay4() {
        return delay4;
    }

    public void setDelay4(String delay4) {
        this.delay4 = delay4;
    }

    public String getDelay5() {
        return delay5;
    }

    public void setDelay5(String delay5) {
        this.delay5 = delay5;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
}
