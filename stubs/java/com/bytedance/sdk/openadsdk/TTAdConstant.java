// Stand-in for the ad SDK (an ad service, not rebuilt): constants.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int VERTICAL = 1;
}
