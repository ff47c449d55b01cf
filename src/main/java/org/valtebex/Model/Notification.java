/*
 * Holds one notification record: an int id, the date and description as text, the field as text
 * and the station as an int. Setters store values unchanged, and nothing parses the date or checks
 * that field and station agree.
 */
package org.valtebex.Model;

public class Notification {
    private int id;
    private String date;
    private String description;
    private String field;
    private int station;

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public int getStation() {
        return station;
    }

    public void setStation(int station) {
        this.station = station;
    }
}
