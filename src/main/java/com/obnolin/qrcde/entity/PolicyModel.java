/*
 * Public-field response with a code, a message and a nested Obj holding one privContent string;
 * obj starts null.
 */
package com.obnolin.qrcde.entity;

public class PolicyModel{
    public static final int SUCCESSCODE = 200;//成功
    public static final int USEREXISTCODE = 1;
    public static final int ERRORCODE = 0;

    public int code;
    public String msg;
    public Obj obj;

    public static class Obj{
        public String privContent;
    }
}
