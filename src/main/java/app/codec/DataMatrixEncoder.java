/*
 * Turns text into a Data Matrix ECC 200 symbol and returns it as a BitMatrix. buildRequest relies
 * on ZXing to choose encodation modes, pick the symbol size, add error correction and place the
 * modules. It then builds the border of each data region itself. Finally it scales the module grid
 * by a whole-number factor and centres it in a 200 by 200 image when the symbol fits. Hints in the
 * map can force the symbol shape or bound its size.
 */
package app.codec;

import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Dimension;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import com.google.zxing.qrcode.encoder.ByteMatrix;

import java.util.EnumMap;

import app.exception.RequestFactory;

public class DataMatrixEncoder implements RequestFactory {
    @Override // app.exception.RequestFactory
    public final BitMatrix buildRequest(String str, BarcodeFormat format, EnumMap enumMap) {
        // These checks run before any hint is read: empty text and any format other than
        // DATA_MATRIX throw IllegalArgumentException.
        if (str.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        if (format != BarcodeFormat.DATA_MATRIX) {
            throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got ".concat(String.valueOf(format)));
        }
        // FORCE_NONE lets the size lookup choose a square or a rectangular symbol; a
        // DATA_MATRIX_SHAPE hint replaces it.
        SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
        SymbolShapeHint requestedShape = (SymbolShapeHint) enumMap.get(EncodeHintType.DATA_MATRIX_SHAPE);
        if (requestedShape != null) {
            shape = requestedShape;
        }
        // Either size bound may be null, which leaves that side of the lookup open.
        Dimension minSize = (Dimension) enumMap.get(EncodeHintType.MIN_SIZE);
        Dimension maxSize = null;
        Dimension requestedMaxSize = (Dimension) enumMap.get(EncodeHintType.MAX_SIZE);
        if (requestedMaxSize != null) {
            maxSize = requestedMaxSize;
        }
        // ZXing's high-level encoder picks the encodation modes (ASCII, C40, Text, X12, EDIFACT, Base256),
        // handles the macro 05/06 headers and pads the codewords to the chosen symbol's capacity.
        String codewords = HighLevelEncoder.encodeHighLevel(str, shape, minSize, maxSize);
        // Repeats the size lookup with the padded codeword count and the same hints. The fail flag
        // is set, so a message that fits no symbol throws instead of yielding null.
        SymbolInfo layout = SymbolInfo.lookup(codewords.length(), shape, minSize, maxSize, true);
        // Error correction, interleaved per block where the symbol has several.
        String encoded = ErrorCorrection.encodeECC200(codewords, layout);
        // matrixWidth and matrixHeight give the size of one data region. The symbol data size
        // covers all regions. The symbol size adds two border modules per region in each
        // direction: a 10x10 symbol has one 8x8 region, and a 32x32 symbol has four 14x14 regions.
        int matrixWidth = layout.matrixWidth;
        int matrixHeight = layout.matrixHeight;
        DefaultPlacement placement = new DefaultPlacement(encoded, layout.getSymbolDataWidth(),
                layout.getSymbolDataHeight());
        placement.place();
        int dataWidth = layout.getSymbolDataWidth();
        int dataHeight = layout.getSymbolDataHeight();
        ByteMatrix matrix = new ByteMatrix(layout.getSymbolWidth(), layout.getSymbolHeight());
        int matrixY = 0;
        // matrixY runs ahead of y by the border rows inserted so far. For a 10x10 symbol, row 0 is
        // the top timing line, data rows 0 to 7 fill rows 1 to 8, and the solid line after data
        // row 7 lands on row 9.
        for (int y = 0; y < dataHeight; y++) {
            int regionRow = y % matrixHeight;
            if (regionRow == 0) {
                // Alternating timing pattern above each region
                int topX = 0;
                for (int x = 0; x < layout.getSymbolWidth(); x++) {
                    matrix.set(topX, matrixY, x % 2 == 0);
                    topX++;
                }
                matrixY++;
            }
            int matrixX = 0;
            for (int x = 0; x < dataWidth; x++) {
                int regionCol = x % matrixWidth;
                // The left edge of each region is solid. The right edge alternates with the data
                // row's parity and is dark when y is even.
                if (regionCol == 0) {
                    matrix.set(matrixX, matrixY, true);
                    matrixX++;
                }
                matrix.set(matrixX, matrixY, placement.getBit(x, y));
                matrixX++;
                if (regionCol == matrixWidth - 1) {
                    matrix.set(matrixX, matrixY, y % 2 == 0);
                    matrixX++;
                }
            }
            matrixY++;
            if (regionRow == matrixHeight - 1) {
                // Solid finder line below each region
                int bottomX = 0;
                for (int x = 0; x < layout.getSymbolWidth(); x++) {
                    matrix.set(bottomX, matrixY, true);
                    bottomX++;
                }
                matrixY++;
            }
        }
        int inputWidth = matrix.getWidth();
        int inputHeight = matrix.getHeight();
        // The scale is the largest whole factor that fits the symbol into 200x200, and half of the
        // leftover becomes the padding. A 22x22 symbol gives multiple 9, 198 pixels drawn and 1
        // pixel of padding on the top and left.
        int outputWidth = Math.max(200, inputWidth);
        int outputHeight = Math.max(200, inputHeight);
        int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
        int leftPadding = (outputWidth - inputWidth * multiple) / 2;
        int topPadding = (outputHeight - inputHeight * multiple) / 2;
        BitMatrix output;
        // If either side is over 200, the factor computed above is 1, so the symbol is drawn
        // unpadded at its own size.
        if (200 >= inputHeight && 200 >= inputWidth) {
            output = new BitMatrix(200, 200);
        } else {
            output = new BitMatrix(inputWidth, inputHeight);
            leftPadding = 0;
            topPadding = 0;
        }
        output.clear();
        int inputY = 0;
        int outputY = topPadding;
        while (inputY < inputHeight) {
            int outputX = leftPadding;
            int inputX = 0;
            while (inputX < inputWidth) {
                // Each dark module, stored as 1, becomes a multiple-by-multiple square of set
                // pixels.
                if (matrix.get(inputX, inputY) == 1) {
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
                inputX++;
                outputX += multiple;
            }
            inputY++;
            outputY += multiple;
        }
        return output;
    }

    public void handleMessage(Message msg) {
        throw null;
    }
}
