/*
 * Bundles an int type with two nullable Integer color values, colorback and colorbefore, all set
 * by the single constructor and changeable later through setters.
 */
package com.obnolin.qrcde.entity;

public class ColorSetModel {
    /**
     * Integer rather than int, so null can be passed in and the getters may return null.
     */
    private Integer colorback;
    private int type;
    private Integer colorbefore;

    public ColorSetModel(Integer colorback, int type, Integer colorbefore) {
        this.colorback = colorback;
        this.type = type;
        this.colorbefore = colorbefore;
    }

    public Integer getColorback() {
        return colorback;
    }

    public Integer getColorbefore() {
        return colorbefore;
    }

    public int getType() {
        return type;
    }

    public void setColorback(Integer colorback) {
        this.colorback = colorback;
    }

    public void setColorbefore(Integer colorbefore) {
        this.colorbefore = colorbefore;
    }

    public void setType(int type) {
        this.type = type;
    }
}
