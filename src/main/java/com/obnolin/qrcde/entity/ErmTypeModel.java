/*
 * Describes one menu entry as three drawable resource ids (bg, bt, cen), a label and an ARGB color
 * int. The two static builders each return a fresh list of six entries with the same labels and
 * colors in the same order, so an index means the same kind of entry in both lists. getlist fills
 * cen through the five-argument constructor. getlist1 uses the four-argument one with different bg
 * images, so its entries keep cen at 0.
 */
package com.obnolin.qrcde.entity;

import android.graphics.Color;

import erwei.edit.qrcde.R;

import java.util.ArrayList;
import java.util.List;

public class ErmTypeModel {
    private int bg;
    private int bt;
    private int cen;
    private String type;
    private int color;

    public ErmTypeModel(int bg, int bt, int cen, String type, int color) {
        this.bg = bg;
        this.bt = bt;
        this.cen = cen;
        this.type = type;
        this.color = color;
    }

    /**
     * Leaves cen at its default 0, so getCen is not a valid resource id for entries built here.
     */
    public ErmTypeModel(int bg, int bt, String type, int color) {
        this.bg = bg;
        this.bt = bt;
        this.type = type;
        this.color = color;
    }

    public int getBg() {
        return bg;
    }

    public int getBt() {
        return bt;
    }

    public int getCen() {
        return cen;
    }

    public int getColor() {
        return color;
    }

    public String getType() {
        return type;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public void setBt(int bt) {
        this.bt = bt;
    }

    public void setCen(int cen) {
        this.cen = cen;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Each call allocates a new ArrayList, so a caller may reorder or edit it without affecting
     * other callers.
     */
    public static List<ErmTypeModel> getlist() {
        List<ErmTypeModel> list = new ArrayList<>();
        // Color.parseColor turns a six-digit hex string into an opaque ARGB int, e.g. "#226697"
        // becomes 0xFF226697.
        list.add(new ErmTypeModel(R.mipmap.tab_menubg1,R.mipmap.tab_menubt1,R.mipmap.tab_menucen1,"文本二维码", Color.parseColor("#226697")));
        list.add(new ErmTypeModel(R.mipmap.tab_menubg2, R.mipmap.tab_menubt2, R.mipmap.tab_menucen2,"网址二维码", Color.parseColor("#8B4617")));
        list.add(new ErmTypeModel(R.mipmap.tab_menubg3, R.mipmap.tab_menubt3, R.mipmap.tab_menucen3,"短信二维码", Color.parseColor("#3671BA")));
        list.add(new ErmTypeModel(R.mipmap.tab_menubg4, R.mipmap.tab_menubt4, R.mipmap.tab_menucen4,"WIFI二维码", Color.parseColor("#DC353A")));
        list.add(new ErmTypeModel(R.mipmap.tab_menubg5, R.mipmap.tab_menubt5, R.mipmap.tab_menucen5,"条码制作", Color.parseColor("#2D52BD")));
        list.add(new ErmTypeModel(R.mipmap.tab_menubg6, R.mipmap.tab_menubt6, R.mipmap.tab_menucen6,"批量二维码", Color.parseColor("#FB953E")));
        return list;
    }
    /**
     * Index i here matches index i in getlist by label and color, and the bt ids are shared too.
     */
    public static List<ErmTypeModel> getlist1() {
        List<ErmTypeModel> list = new ArrayList<>();
        list.add(new ErmTypeModel(R.mipmap.tab1_m1,R.mipmap.tab_menubt1,"文本二维码", Color.parseColor("#226697")));
        list.add(new ErmTypeModel(R.mipmap.tab1_m2, R.mipmap.tab_menubt2,"网址二维码", Color.parseColor("#8B4617")));
        list.add(new ErmTypeModel(R.mipmap.tab1_m3, R.mipmap.tab_menubt3,"短信二维码", Color.parseColor("#3671BA")));
        list.add(new ErmTypeModel(R.mipmap.tab1_m4, R.mipmap.tab_menubt4,"WIFI二维码", Color.parseColor("#DC353A")));
        list.add(new ErmTypeModel(R.mipmap.tab1_m5, R.mipmap.tab_menubt5,"条码制作", Color.parseColor("#2D52BD")));
        list.add(new ErmTypeModel(R.mipmap.tab1_m6, R.mipmap.tab_menubt6,"批量二维码", Color.parseColor("#FB953E")));
        return list;
    }
}
