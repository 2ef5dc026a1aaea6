package com.obnolin.qrcde;

import static org.junit.Assert.assertNotNull;

import com.obnolin.qrcde.activty.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void aboutStarts() {
        assertNotNull(Robolectric.buildActivity(AboutActivity.class).setup().get());
    }
}
