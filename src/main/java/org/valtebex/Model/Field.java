/*
 * Holds the settings of one field as plain mutable values: integer parameters, a description, a
 * soil type object with a separate soil id, a station id, an owning user id and an update value
 * kept as text. Every value has a getter and a setter that store or return it as is, with no
 * checks and nothing derived.
 */
package org.valtebex.Model;

/**
 * Until a setter runs, every int field reads 0 and the String and SoilType fields read null, so a
 * new instance looks the same as one whose numbers were set to zero.
 */
public class Field {
    private int stationid;
    private String descricao;
    /**
     * Kept separately from soilId; neither setter touches the other, so a caller that changes one
     * must keep the other consistent.
     */
    private SoilType soiltype;
    private int id;
    private int btrow;
    private int diameter;
    private int rate;
    private int pattern;
    private int inrow;
    private int ef;
    private int irrigationD;
    private int triggerD;
    private int userid;
    private int soilId;
    /**
     * Kept as raw text; nothing here parses it or checks its format.
     */
    private String dowupdate;

    public int getSoilId() {
        return soilId;
    }

    public void setSoilId(int soilId) {
        this.soilId = soilId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public int getBtrow() {
        return btrow;
    }

    public void setBtrow(int btrow) {
        this.btrow = btrow;
    }

    public int getInrow() {
        return inrow;
    }

    public void setInrow(int inrow) {
        this.inrow = inrow;
    }

    public int getDiameter() {
        return diameter;
    }

    public void setDiameter(int diameter) {
        this.diameter = diameter;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getPattern() {
        return pattern;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public int getEf() {
        return ef;
    }

    public void setEf(int ef) {
        this.ef = ef;
    }


    public SoilType getSoiltype() {
        return soiltype;
    }

    /**
     * Stores the given reference, so later changes made to that SoilType object are also seen
     * through this Field.
     */
    public void setSoiltype(SoilType soiltype) {
        this.soiltype = soiltype;
    }


    public int getIrrigationD() {
        return irrigationD;
    }

    public void setIrrigationD(int irrigationD) {
        this.irrigationD = irrigationD;
    }

    public int getTriggerD() {
        return triggerD;
    }

    public void setTriggerD(int triggerD) {
        this.triggerD = triggerD;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getStationid() {
        return stationid;
    }

    public void setStationid(int stationid) {
        this.stationid = stationid;
    }

    public String getDowupdate() {
        return dowupdate;
    }

    public void setDowupdate(String dowupdate) {
        this.dowupdate = dowupdate;
    }
}
