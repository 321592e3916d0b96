package app.exception;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;

public interface RequestFactory {
    /**
     * hints is a raw EnumMap, so its key and value types go unchecked.
     */
    BitMatrix buildRequest(String contents, BarcodeFormat format, EnumMap hints);
}
