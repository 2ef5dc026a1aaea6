/*
 * Puts back static state that survives from one Robolectric test to the next. all() pauses
 * choreographer frames, drops EventBus's cached default bus, empties SharedPrefsUtils's instance
 * map and restores the ad flags and ad ids; idle(ms) advances the main looper in 20 ms steps.
 */
package com.obnolin.qrcde;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obnolin.qrcde.c.AdConfig;
import com.obnolin.qrcde.c.BaseAdActivity;
import com.obnolin.qrcde.util.SharedPrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** A fresh process for each test: statics that outlive a Robolectric test start anew. */
public class Reset {
    public static void all() throws Exception {
        ShadowChoreographer.setPaused(true);
        // Nulling the private static lets EventBus.getDefault() build a new bus, so subscribers
        // registered in an earlier test are gone.
        field(EventBus.class, "defaultInstance").set(null, null);
        prefs();
        AdConfig.adsAllowed = BaseAdActivity.adPromptEnabled = true;
        AdConfig.adsBlocked = false;
        AdConfig.adMode = 0;
        BaseAdActivity.lastAdShowTime = 0;
        AdConfig.setBannerCodeId("b");
        AdConfig.setInterstitialCodeId("i");
        AdConfig.setVideoCodeId("v");
    }

    public static void prefs() throws Exception {
        ((Map<?, ?>) field(SharedPrefsUtils.class, "instances").get(null)).clear();
    }

    static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Runs the main looper frame by frame for ms. */
    public static void idle(int ms) {
        // The loop rounds ms up to a multiple of 20: idle(50) runs steps at t = 0, 20 and 40,
        // which advances 60 ms.
        for (int t = 0; t < ms; t += 20) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
