package app.codec;

import android.os.Message;

import androidx.datastore.preferences.protobuf.j1_2;

import java.util.EnumMap;

import ba.Base256ModeEncoder;
import h1.C40ModeEncoder;
import app.exception.EncodeOption;
import app.exception.RequestFactory;
import app.exception.SymbolDimension;
import app.exception.SymbolFormat;
import bits.PixelMatrix;
import vb.EncodingContext;
import vb.ErrorCorrector;
import vb.ModeEncoder;
import vb.ModulePlacement;
import vb.ShapeHint;
import vb.SymbolLayout;
import vb.TextModeEncoder;
import vb.X12ModeEncoder;
import zb.ModuleMatrix;

public class DataMatrixEncoder implements RequestFactory {
    @Override // app.exception.RequestFactory
    public final PixelMatrix buildRequest(String str, SymbolFormat format, EnumMap enumMap) {
        if (str.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        if (format != SymbolFormat.DATA_MATRIX) {
            throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got ".concat(String.valueOf(format)));
        }
        ShapeHint shape = ShapeHint.FORCE_NONE;
        ShapeHint requestedShape = (ShapeHint) enumMap.get(EncodeOption.DATA_MATRIX_SHAPE);
        if (requestedShape != null) {
            shape = requestedShape;
        }
        SymbolDimension minSize = (SymbolDimension) enumMap.get(EncodeOption.MIN_SIZE);
        SymbolDimension maxSize = null;
        SymbolDimension requestedMaxSize = (SymbolDimension) enumMap.get(EncodeOption.MAX_SIZE);
        if (requestedMaxSize != null) {
            maxSize = requestedMaxSize;
        }
        // One encoder per encodation mode, indexed by the context's mode number
        ModeEncoder[] encoders = {new j1_2(), new C40ModeEncoder(), new TextModeEncoder(), new X12ModeEncoder(),
                new androidx.appcompat.widget.n_2(), new Base256ModeEncoder()};
        EncodingContext context = new EncodingContext(str);
        context.shape = shape;
        context.minSize = minSize;
        context.maxSize = maxSize;
        if (str.startsWith("") && str.endsWith("")) {
            context.writeCodeword((char) 236);
            context.skipAtEnd = 2;
            context.position += 7;
        } else if (str.startsWith("") && str.endsWith("")) {
            context.writeCodeword((char) 237);
            context.skipAtEnd = 2;
            context.position += 7;
        }
        int mode = 0;
        while (context.hasMoreCharacters()) {
            encoders[mode].encode(context);
            int newMode = context.newMode;
            if (newMode >= 0) {
                context.newMode = -1;
                mode = newMode;
            }
        }
        int codewordCount = context.getCodewordCount();
        context.updateSymbolLayout(context.getCodewordCount());
        int capacity = context.symbolLayout.dataCapacity;
        if (codewordCount < capacity && mode != 0 && mode != 5 && mode != 4) {
            context.writeCodeword((char) 254);
        }
        StringBuilder sb = context.codewords;
        if (sb.length() < capacity) {
            sb.append((char) 129);
        }
        // Fill the remaining capacity with pseudo-random pad codewords
        while (sb.length() < capacity) {
            int padding = (((sb.length() + 1) * 149) % 253) + 1 + 129;
            if (padding > 254) {
                padding -= 254;
            }
            sb.append((char) padding);
        }
        String codewords = sb.toString();
        SymbolLayout layout = SymbolLayout.lookup(codewords.length(), shape, minSize, maxSize);
        int[] factorSets = ErrorCorrector.factorSets;
        int length = codewords.length();
        int dataCapacity = layout.dataCapacity;
        if (length != dataCapacity) {
            throw new IllegalArgumentException("The number of codewords does not match the selected symbol");
        }
        int errorCodewords = layout.errorCodewords;
        StringBuilder builder = new StringBuilder(dataCapacity + errorCodewords);
        builder.append(codewords);
        int blockCount = layout.getInterleavedBlockCount();
        if (blockCount == 1) {
            builder.append(ErrorCorrector.createBlock(errorCodewords, codewords));
        } else {
            // Interleaved blocks: error correction is computed per block and spread across the tail
            builder.setLength(builder.capacity());
            int[] dataSizes = new int[blockCount];
            int[] errorSizes = new int[blockCount];
            int[] startPositions = new int[blockCount];
            for (int block = 0; block < blockCount; block++) {
                dataSizes[block] = layout.getBlockDataLength(block + 1);
                errorSizes[block] = layout.blockErrorCodewords;
                startPositions[block] = 0;
                if (block > 0) {
                    startPositions[block] = startPositions[block - 1] + dataSizes[block];
                }
            }
            for (int block = 0; block < blockCount; block++) {
                StringBuilder blockData = new StringBuilder(dataSizes[block]);
                for (int d = block; d < dataCapacity; d += blockCount) {
                    blockData.append(codewords.charAt(d));
                }
                String blockCodewords = blockData.toString();
                String ecc = ErrorCorrector.createBlock(errorSizes[block], blockCodewords);
                int e = block;
                int eccPos = 0;
                while (e < errorSizes[block] * blockCount) {
                    builder.setCharAt(dataCapacity + e, ecc.charAt(eccPos));
                    e += blockCount;
                    eccPos++;
                }
            }
        }
        String encoded = builder.toString();
        int matrixWidth = layout.matrixWidth;
        int matrixHeight = layout.matrixHeight;
        ModulePlacement placement = new ModulePlacement(encoded, layout.getHorizontalRegions() * matrixWidth,
                layout.getVerticalRegions() * matrixHeight);
        int col = 0;
        int pos = 0;
        int row = 4;
        int numCols;
        int numRows;
        byte[] bits;
        do {
            numCols = placement.numCols;
            numRows = placement.numRows;
            // Special corner patterns
            if (row == numRows && col == 0) {
                int lastRow = numRows - 1;
                placement.placeModule(lastRow, 0, pos, 1);
                placement.placeModule(lastRow, 1, pos, 2);
                placement.placeModule(lastRow, 2, pos, 3);
                placement.placeModule(0, numCols - 2, pos, 4);
                int lastCol = numCols - 1;
                placement.placeModule(0, lastCol, pos, 5);
                placement.placeModule(1, lastCol, pos, 6);
                placement.placeModule(2, lastCol, pos, 7);
                placement.placeModule(3, lastCol, pos, 8);
                pos++;
            }
            int secondLastRow = numRows - 2;
            if (row == secondLastRow && col == 0 && numCols % 4 != 0) {
                placement.placeModule(numRows - 3, 0, pos, 1);
                placement.placeModule(secondLastRow, 0, pos, 2);
                placement.placeModule(numRows - 1, 0, pos, 3);
                placement.placeModule(0, numCols - 4, pos, 4);
                placement.placeModule(0, numCols - 3, pos, 5);
                placement.placeModule(0, numCols - 2, pos, 6);
                int lastCol = numCols - 1;
                placement.placeModule(0, lastCol, pos, 7);
                placement.placeModule(1, lastCol, pos, 8);
                pos++;
            }
            if (row == secondLastRow && col == 0 && numCols % 8 == 4) {
                placement.placeModule(numRows - 3, 0, pos, 1);
                placement.placeModule(secondLastRow, 0, pos, 2);
                placement.placeModule(numRows - 1, 0, pos, 3);
                placement.placeModule(0, numCols - 2, pos, 4);
                int lastCol = numCols - 1;
                placement.placeModule(0, lastCol, pos, 5);
                placement.placeModule(1, lastCol, pos, 6);
                placement.placeModule(2, lastCol, pos, 7);
                placement.placeModule(3, lastCol, pos, 8);
                pos++;
            }
            if (row == numRows + 4 && col == 2 && numCols % 8 == 0) {
                int lastRow = numRows - 1;
                placement.placeModule(lastRow, 0, pos, 1);
                int lastCol = numCols - 1;
                placement.placeModule(lastRow, lastCol, pos, 2);
                int thirdLastCol = numCols - 3;
                placement.placeModule(0, thirdLastCol, pos, 3);
                int secondLastCol = numCols - 2;
                placement.placeModule(0, secondLastCol, pos, 4);
                placement.placeModule(0, lastCol, pos, 5);
                placement.placeModule(1, thirdLastCol, pos, 6);
                placement.placeModule(1, secondLastCol, pos, 7);
                placement.placeModule(1, lastCol, pos, 8);
                pos++;
            }
            // Sweep diagonally up and to the right
            do {
                bits = placement.bits;
                if (row < numRows && col >= 0 && bits[row * numCols + col] < 0) {
                    placement.placeCodeword(row, col, pos);
                    pos++;
                }
                row -= 2;
                col += 2;
            } while (row >= 0 && col < numCols);
            row++;
            col += 3;
            // Sweep diagonally down and to the left
            do {
                if (row >= 0 && col < numCols && bits[row * numCols + col] < 0) {
                    placement.placeCodeword(row, col, pos);
                    pos++;
                }
                row += 2;
                col -= 2;
            } while (row < numRows && col >= 0);
            row += 3;
            col++;
        } while (row < numRows || col < numCols);
        // Fixed pattern in the lower right corner if it was left untouched
        int lastCol = numCols - 1;
        int lastRow = numRows - 1;
        if (bits[lastRow * numCols + lastCol] < 0) {
            byte on = (byte) 1;
            bits[lastRow * numCols + lastCol] = on;
            bits[(numRows - 2) * numCols + (numCols - 2)] = on;
        }
        int dataWidth = layout.getHorizontalRegions() * matrixWidth;
        int dataHeight = layout.getVerticalRegions() * matrixHeight;
        ModuleMatrix matrix = new ModuleMatrix(layout.getSymbolWidth(),
                layout.getVerticalRegions() * matrixHeight + (layout.getVerticalRegions() << 1));
        int matrixY = 0;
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
                if (regionCol == 0) {
                    matrix.set(matrixX, matrixY, true);
                    matrixX++;
                }
                matrix.set(matrixX, matrixY, bits[numCols * y + x] == 1);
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
        int inputWidth = matrix.width;
        int inputHeight = matrix.height;
        int outputWidth = Math.max(200, inputWidth);
        int outputHeight = Math.max(200, inputHeight);
        int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
        int leftPadding = (outputWidth - inputWidth * multiple) / 2;
        int topPadding = (outputHeight - inputHeight * multiple) / 2;
        PixelMatrix output;
        if (200 >= inputHeight && 200 >= inputWidth) {
            output = new PixelMatrix(200, 200);
        } else {
            output = new PixelMatrix(inputWidth, inputHeight);
            leftPadding = 0;
            topPadding = 0;
        }
        int[] pixels = output.pixels;
        int pixelCount = pixels.length;
        for (int i = 0; i < pixelCount; i++) {
            pixels[i] = 0;
        }
        int inputY = 0;
        int outputY = topPadding;
        while (inputY < inputHeight) {
            int outputX = leftPadding;
            int inputX = 0;
            while (inputX < inputWidth) {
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
