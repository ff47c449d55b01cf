/*
 * Holds one day's forecast: the date as text, fractional maximum and minimum temperatures and wind
 * speed, and whole-number humidity and rain probability. Nothing is parsed or checked, so tempMin
 * may exceed tempMax if it is set that way.
 */
package org.valtebex.Model;

public class Forecast {
    /**
     * Kept as text in whatever format the caller sets; nothing here parses it.
     */
    private String date;
    private double tempMax;
    private double tempMin;
    private int relHumidity;
    private double windSpeed;
    private int rainProb;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getTempMax() {
        return tempMax;
    }

    public void setTempMax(double tempMax) {
        this.tempMax = tempMax;
    }

    public double getTempMin() {
        return tempMin;
    }

    public void setTempMin(double tempMin) {
        this.tempMin = tempMin;
    }

    public int getRelHumidity() {
        return relHumidity;
    }

    public void setRelHumidity(int relHumidity) {
        this.relHumidity = relHumidity;
    }

    public double getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(double windSpeed) {
        this.windSpeed = windSpeed;
    }

    public int getRainProb() {
        return rainProb;
    }

    public void setRainProb(int rainProb) {
        this.rainProb = rainProb;
    }
}
