/*
 * Holds one snapshot of current weather: a conditions text, a whole-number temperature and
 * relative humidity, and a fractional wind speed. Values are kept exactly as set, with no unit
 * conversion or range check, and unset numbers read as 0.
 */
package org.valtebex.Model;

public class CurrentWeather {
    private String conditions;
    private int temp;
    private int relHumidity;
    private double windSpeed;

    public String getConditions() {
        return conditions;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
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
}
