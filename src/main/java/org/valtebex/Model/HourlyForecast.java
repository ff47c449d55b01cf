/*
 * Holds one hourly forecast point: the time as unparsed text plus a whole-number temperature and
 * rain probability, stored exactly as set with no range check.
 */
package org.valtebex.Model;

public class HourlyForecast {
    private String time;
    private int temp;
    private int rainProb;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getRainProb() {
        return rainProb;
    }

    public void setRainProb(int rainProb) {
        this.rainProb = rainProb;
    }
}
