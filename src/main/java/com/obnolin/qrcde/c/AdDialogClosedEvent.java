package com.obnolin.qrcde.c;

/**
 * 插屏广告结束事件（未展示时也会发出）
 */
public class AdDialogClosedEvent {
}
