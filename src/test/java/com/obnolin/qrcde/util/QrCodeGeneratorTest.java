/*
 * Robolectric tests for QrCodeGenerator.encode: empty or null content and a size of zero or less
 * give null. The output matches ZXing's QRCodeWriter matrix pixel for pixel in the two given
 * colours. A logo is scaled by ratio times size over logo width and drawn in the middle. ScaleSpy
 * shadows Canvas so the scale factor encode applies can be read back through a static field.
 */
package com.obnolin.qrcde.util;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = QrCodeGeneratorTest.ScaleSpy.class)
public class QrCodeGeneratorTest {
    /**
     * Records the x factor of each four-argument Canvas.scale call, then scales as usual; sx keeps
     * the last value across calls and tests.
     */
    @Implements(Canvas.class)
    public static class ScaleSpy extends ShadowLegacyCanvas {
        static float sx;

        @Implementation
        protected void scale(float x, float y, float px, float py) {
            sx = x;
            super.scale(x, y, px, py);
        }
    }

    /**
     * Square code with UTF-8, error level H and margin 1; the first colour goes to set modules and
     * the second to the rest, as coloursLandOnTheModules checks.
     */
    static Bitmap qr(String s, int size, Bitmap logo, float ratio) {
        return QrCodeGenerator.encode(s, size, size, "UTF-8", "H", "1", Color.RED, Color.BLUE, logo, ratio, null);
    }

    @Test
    public void rejectsEmptyContentAndBadSize() {
        assertNull(qr("", 100, null, 0.2f));
        assertNull(qr(null, 100, null, 0.2f));
        assertNull(qr("abc", -1, null, 0.2f));
        assertNull(qr("abc", 0, null, 0.2f));
    }

    @Test
    public void coloursLandOnTheModules() throws Exception {
        Bitmap b = qr("abc", 120, null, 0.2f);
        BitMatrix m = new QRCodeWriter().encode("abc", BarcodeFormat.QR_CODE, 120, 120,
                Map.of(EncodeHintType.CHARACTER_SET, "UTF-8", EncodeHintType.ERROR_CORRECTION, "H", EncodeHintType.MARGIN, "1"));
        for (int y = 0; y < 120; y++)
            for (int x = 0; x < 120; x++)
                assertEquals(m.get(x, y) ? Color.RED : Color.BLUE, b.getPixel(x, y));
    }

    @Test
    public void logoDrawnCentredAndBadRatioFallsBack() {
        Bitmap logo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GREEN);
        Bitmap b = qr("abc", 200, logo, 0.5f);
        // 0.5 * 200 / 100 = 1.0, so the 100-pixel logo is drawn 100 pixels wide.
        assertEquals(0.5f * 200 / 100, ScaleSpy.sx, 1e-4);
        int min = 200, max = -1;
        for (int x = 0; x < 200; x++)
            if (b.getPixel(x, 100) == Color.GREEN) { min = Math.min(min, x); max = x; }
        assertTrue(min > 0 && max < 199);
        // Green on row 100 runs from min to max with min + max = 199, so it is centred, for
        // example 50 to 149; on column 100 the green starts at the same row, so it is centred
        // vertically too.
        assertEquals(199, min + max);
        assertEquals(Color.GREEN, b.getPixel(100, min));
        assertNotEquals(Color.GREEN, b.getPixel(100, min - 1));
        qr("abc", 200, logo, 1.5f);
        // Ratios 1.5 and -0.1 both fall back to 0.2, giving 0.4; this differs from the earlier
        // 1.0, so the new call set sx.
        assertEquals(0.2f * 200 / 100, ScaleSpy.sx, 1e-4);
        qr("abc", 200, logo, -0.1f);
        assertEquals(0.2f * 200 / 100, ScaleSpy.sx, 1e-4);
    }
}
