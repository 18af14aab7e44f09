package com.tordabex.home.scanpay;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码编码工具类。
 *
 * <p>封装 ZXing 的编码逻辑。可使用 {@link #encode} 自定义边距，或使用
 * {@link #encodeWithDefaultMargin} 以 margin=4 编码；{@link #toBitmap} 与
 * {@link #toColoredBitmap} 将矩阵转为 Bitmap。
 *
 * @see #encode(String, int, int, ErrorCorrectionLevel)
 * @see #encodeWithDefaultMargin(String, int, ErrorCorrectionLevel)
 */
public final class QrCodeUtil {

    /**
     * Holds only static helpers.
     */
    private QrCodeUtil() {
    }

    /**
     * 编码二维码为 BitMatrix（完全自定义）。
     *
     * @param contents   二维码内容
     * @param size       输出边长（像素）
     * @param margin     安静区宽度（模块数），0=无边距
     * @param errorCorrect 纠错级别（影响容量和可读性）
     * @return 二维码矩阵
     * @throws IllegalArgumentException 编码失败
     */
    @NonNull
    public static BitMatrix encode(@NonNull String contents, int size, int margin,
                                   @NonNull ErrorCorrectionLevel errorCorrect) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // Without this hint, content outside ISO-8859-1, such as Chinese text, would not encode as
        // written.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrect);
        // The margin is counted in modules inside the requested size, so a wider margin leaves
        // less room and shrinks each module.
        hints.put(EncodeHintType.MARGIN, margin);
        try {
            QRCodeWriter writer = new QRCodeWriter();
            return writer.encode(contents, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            // Turns the checked exception into an unchecked one, for example when the content is
            // too long for the chosen error correction level. The message carries the full
            // content.
            throw new IllegalArgumentException("QR encode failed: " + contents, e);
        }
    }

    /**
     * 使用默认 margin=4 编码二维码。
     *
     * @param contents   二维码内容
     * @param size       输出边长（像素）
     * @param errorCorrect 纠错级别
     * @return 二维码矩阵
     */
    @NonNull
    public static BitMatrix encodeWithDefaultMargin(@NonNull String contents, int size,
                                                    @NonNull ErrorCorrectionLevel errorCorrect) {
        return encode(contents, size, 4, errorCorrect);
    }

    /**
     * 将 BitMatrix 转为默认配色 Bitmap。
     *
     * <p>默认配色：深色 (0xFF252A3D) 前景，白色背景。不含 Logo。
     *
     * @param matrix 编码后的二维码矩阵
     * @return 二维码 Bitmap
     */
    @NonNull
    public static Bitmap toBitmap(@NonNull BitMatrix matrix) {
        return toColoredBitmap(matrix, 0xFF252A3D, 0xFFFFFFFF);
    }

    /**
     * 将 BitMatrix 转为自定义配色 Bitmap。
     *
     * @param matrix     编码后的二维码矩阵
     * @param colorCode  前景色（模块颜色），ARGB 格式
     * @param bgColor    背景色，ARGB 格式
     * @return 二维码 Bitmap
     */
    @NonNull
    public static Bitmap toColoredBitmap(@NonNull BitMatrix matrix, int colorCode, int bgColor) {
        final int width = matrix.getWidth();
        final int height = matrix.getHeight();
        // Row-major layout: pixel (x, y) sits at y * width + x. For example, x=3, y=2 in a
        // 100-wide matrix lands at index 203.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Set modules get the foreground colour. Unset ones, including the quiet-zone
                // margin, get the background colour.
                pixels[offset + x] = matrix.get(x, y) ? colorCode : bgColor;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
