/*
 * Carries a status response: an int code, a message, a map of string keys to string values, and
 * two int fields, vacation and closeAd, all read and written through plain accessors. The three
 * constants name the code values 200, 1 and 0.
 */
package com.obnolin.qrcde.entity;

import java.util.Map;

/**
 * 服务器下发的广告配置信息
 */
public class AdConfigModel {

    public static final int SUCCESSCODE = 200;//成功
    public static final int USEREXISTCODE = 1;
    public static final int ERRORCODE = 0;
    private String msg;
    /**
     * Stays null until setObj is called.
     */
    private Map<String,String> obj;
    private int code; //200成功  0失败  1用户存在
    private int vacation;
    private int closeAd;

    public int getCloseAd() {
        return closeAd;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getVacation() {
        return vacation;
    }

    public void setCloseAd(int closeAd) {
        this.closeAd = closeAd;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }

    public void setVacation(int vacation) {
        this.vacation = vacation;
    }
}
