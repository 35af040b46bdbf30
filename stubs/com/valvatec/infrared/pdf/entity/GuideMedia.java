// Stand-in for the maker's SDK class com.valvatec.infrared.pdf.entity.GuideMedia: name and time (epoch ms) of the picture a report page shows.
package com.valvatec.infrared.pdf.entity;

public class GuideMedia {
    private Long date;
    private String name;

    public Long getDate() { return date; }
    public void setDate(Long date) { this.date = date; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
