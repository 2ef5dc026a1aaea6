/*
 * Builds QR code bitmaps with ZXing. encode turns text into a module matrix using the given hints
 * and paints each pixel with the code colour, the matching pixel of a scaled fill image, or the
 * background colour. When a logo is given, overlayLogo then draws it scaled in the centre. Empty
 * content, a non-positive size or an encoding error gives null.
 */
package com.obnolin.qrcde.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class QrCodeGenerator {

    /**
     * Returns the input unchanged when there is no logo, and a new bitmap otherwise; a ratio
     * outside 0 to 1 falls back to 0.2.
     */
    private static Bitmap overlayLogo(Bitmap qrCodeBitmap, Bitmap logoBitmap, float logoRatio) {
        if (qrCodeBitmap == null) {
            return null;
        }

        if (logoBitmap == null) {
            return qrCodeBitmap;
        }

        if (logoRatio < 0f || logoRatio > 1f) {
            logoRatio = 0.2f; // 默认为1/5
        }

        int qrWidth = qrCodeBitmap.getWidth();
        int qrHeight = qrCodeBitmap.getHeight();

        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();

        Bitmap combinedBitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combinedBitmap);
        canvas.drawBitmap(qrCodeBitmap, 0, 0, null);

        float newLogoWidth = qrWidth * logoRatio;
        float newLogoHeight = qrHeight * logoRatio;
        int left = qrWidth / 2 - logoWidth / 2;
        int top = qrHeight / 2 - logoHeight / 2;

        // 以二维码中心为缩放中心，把居中的logo缩放到目标比例
        canvas.scale(newLogoWidth / logoWidth, newLogoHeight / logoHeight, qrWidth / 2, qrHeight / 2);
        // The logo is placed centred at its own size, and the scale about the centre then resizes
        // it. A 650 px code, ratio 0.2 and a 100 px logo give left 275 and scale 1.3, so the logo
        // spans 260 to 390, 130 px wide.
        canvas.drawBitmap(logoBitmap, left, top, null);

        return combinedBitmap;
    }

    /**
     * @param content       内容
     * @param iWidth        图片宽度
     * @param iHeight       图片高度
     * @param encode        编码格式
     * @param errorCorrect  纠错率
     * @param margin        画布空白
     * @param codeColor     二维码色彩(只代码中非透明区域，非logo区域)
     * @param bgColor       背景色
     * @param logoBmp       logo图片
     * @param logoPercent   logo图片占二维码图片的比例(取值0-1之间)
     * @param fillBmp       填充码内部图片
     */
    public static Bitmap encode(String content, int iWidth, int iHeight, String encode, String errorCorrect, String margin, int codeColor, int bgColor, Bitmap logoBmp, float logoPercent, Bitmap fillBmp) {
        // Returns null for empty content, a zero or negative size or a WriterException.
        if (TextUtils.isEmpty(content)) return null;
        if (iWidth <= 0 || iHeight <= 0) return null;

        try {
            /* 配置参数 */
            Hashtable<EncodeHintType, String> hst = new Hashtable<>();
            // Each hint is added only when its string is non-empty; otherwise ZXing's default
            // applies.
            if (!TextUtils.isEmpty(encode))
                hst.put(EncodeHintType.CHARACTER_SET, encode);

            // 设置纠错等级
            if (!TextUtils.isEmpty(errorCorrect))
                hst.put(EncodeHintType.ERROR_CORRECTION, errorCorrect);

            // 设置空白边距的宽度
            if (!TextUtils.isEmpty(margin)) hst.put(EncodeHintType.MARGIN, margin);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, iWidth, iHeight, hst);
            Bitmap fillBmpNew = null;
            // The fill image is stretched to the full code size, so each dark module takes the
            // colour at the same coordinate.
            if (fillBmp != null)
                fillBmpNew = Bitmap.createScaledBitmap(fillBmp, iWidth, iHeight, false);

            // Row-major: pixel (x, y) sits at y * iWidth + x, so (3, 2) in a 650-wide code is
            // index 1303.
            int[] pixels = new int[iWidth * iHeight];

            for (int y = 0; y < iHeight; y++) {
                for (int x = 0; x < iWidth; x++) {
                    // 对于false的像素，使用bgColor填充
                    if (matrix.get(x, y)) {
                        int iColor;
                        if (fillBmpNew != null) iColor = fillBmpNew.getPixel(x, y);
                        else iColor = codeColor;
                        pixels[y * iWidth + x] = iColor;
                    } else {
                        pixels[y * iWidth + x] = bgColor;
                    }
                }
            }
            // 生成二维码图片
            Bitmap bitmap = Bitmap.createBitmap(iWidth, iHeight, Bitmap.Config.ARGB_8888);
            //设置像素点
            bitmap.setPixels(pixels, 0, iWidth, 0, 0, iWidth, iHeight);
            //此处可因选择是否定制中间的头像
            if (logoBmp != null) {
                // The combined bitmap is returned in place of the plain one.
                return overlayLogo(bitmap, logoBmp, logoPercent);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
