/*
 * Pairs a region name with a soil-type list. getSoilTypes returns the stored list itself, so a
 * caller's edits change the region.
 */
package org.valtebex.Model;

import java.util.ArrayList;

public class Region {
    private String name;
    private ArrayList<SoilType> soilTypes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<SoilType> getSoilTypes() {
        return soilTypes;
    }

    public void setSoilTypes(ArrayList<SoilType> soilTypes) {
        this.soilTypes = soilTypes;
    }
}
