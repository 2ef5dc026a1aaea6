package com.obnolin.qrcde.c;

/**
 * 广告关闭事件
 */
public class AdClosedEvent {
}
