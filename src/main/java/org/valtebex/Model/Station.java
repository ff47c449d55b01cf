/*
 * Holds one weather station: id, name, latitude and longitude as doubles, a type, and state and
 * stateName as separate texts, each stored as given.
 */
package org.valtebex.Model;

public class Station {
    /**
     * SelectStationViewController shows one row per station by name and tags it with this id as
     * text. When the station is picked for the forecast, the id is saved under "station_forecast".
     */
    private int id;
    private String name;
    private double latitude;
    private double longitude;
    private String state;
    private String type;
    private String stateName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
