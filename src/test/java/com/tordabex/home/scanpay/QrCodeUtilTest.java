/*
 * Checks a round trip: the order link is encoded as a 300-pixel QR matrix at error-correction
 * level M, drawn to an Android bitmap, read back as pixels and decoded with ZXing's QRCodeReader.
 * The decoded text must equal the link exactly, including its non-ASCII title.
 */
package com.tordabex.home.scanpay;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrCodeUtilTest {

    /** G3: the scan-pay QR code drawn for an order carries the order link, UTF-8 text included. */
    @Test
    public void G3_qrBitmapDecodesBackToTheOrderLink() throws Exception {
        String link = "http://localhost/pay?order=42&title=会员";
        Bitmap bitmap = QrCodeUtil.toBitmap(QrCodeUtil.encodeWithDefaultMargin(link, 300, ErrorCorrectionLevel.M));
        // getPixels fills one int per pixel in row-major order, which is the layout
        // RGBLuminanceSource reads, so the array holds width × height entries.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals(link, new QRCodeReader().decode(image).getText());
    }
}
