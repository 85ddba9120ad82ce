/*
 * Groups zxing barcode formats that can be combined into decode hints: retail product codes,
 * industrial linear codes, and QR alone. As EnumSets, the groups can be merged cheaply.
 */
package hik.pm.tool.qrcode;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;

/**
 * The code formats the scanner looks for, in groups.
 */
public final class DecodeFormatManager {

    public static final Collection<BarcodeFormat> PRODUCT_FORMATS = EnumSet.of(BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14,
            BarcodeFormat.RSS_EXPANDED);
    public static final Collection<BarcodeFormat> INDUSTRIAL_FORMATS = EnumSet.of(BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR);
    public static final Collection<BarcodeFormat> QR_CODE_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE);

    /**
     * Never instantiated; only the static sets are used.
     */
    private DecodeFormatManager() {
    }
}
