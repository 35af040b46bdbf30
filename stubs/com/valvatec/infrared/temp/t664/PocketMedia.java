// Stand-in for the maker's SDK class com.valvatec.infrared.temp.t664.PocketMedia: name and time (epoch ms) of a saved picture, stored in its description.
package com.valvatec.infrared.temp.t664;

public class PocketMedia {
    private Long date;
    private String name;

    public Long getDate() { return date; }
    public void setDate(Long date) { this.date = date; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
