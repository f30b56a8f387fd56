/*
 * Finds and decodes every QR code in one image, then joins the parts of a structured-append set
 * into one extra result. decodeMultiple hands the image's black matrix to the multi-code detector
 * and decodes each detected region with the inherited QR decoder. Each decoded region becomes a
 * Result carrying byte segments, error-correction level and structured-append sequence and parity
 * as metadata. Regions that fail to decode are skipped, so a partly readable image still yields
 * the codes that could be read. mergeStructuredAppend then sorts the results that carry a sequence
 * number and appends their text, raw bytes and byte segments in that order.
 */
package app.barcode;

import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import com.google.zxing.qrcode.decoder.QRCodeDecoderMetaData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;

import com.google.zxing.multi.MultipleBarcodeReader;

import com.google.zxing.qrcode.QRCodeReader;

import com.google.zxing.multi.qrcode.detector.MultiDetector;

/**
 * 可以解析一副图中多个二维码
 */
public final class MultiQrCodeReader extends QRCodeReader implements MultipleBarcodeReader {

    /**
     * Shared zero-length array returned when nothing decodes, so callers get an empty array rather
     * than null.
     */
    public static final Result[] EMPTY_RESULT_ARRAY = new Result[0];
    /**
     * A merged result has no single position in the image, so it is given this empty point array.
     */
    public static final ResultPoint[] NO_POINTS = new ResultPoint[0];

    @Override
    public Result[] decodeMultiple(BinaryBitmap image) throws NotFoundException {
        // No hints are passed on to the detector or the decoder.
        return decodeMultiple(image, null);
    }

    @Override
    public Result[] decodeMultiple(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException {
        List<Result> results = new ArrayList<>();
        // Exceptions from binarizing or detecting are not caught here and reach the caller; only
        // decode failures inside the loop are skipped.
        MultiDetector detector = new MultiDetector(image.getBlackMatrix());
        for (DetectorResult detectorResult : detector.detectMulti(hints)) {
            try {
                DecoderResult decoderResult = getDecoder().decode(detectorResult.getBits(), hints);
                ResultPoint[] points = detectorResult.getPoints();
                // Correct the points if the code was mirrored.
                if (decoderResult.getOther() instanceof QRCodeDecoderMetaData) {
                    ((QRCodeDecoderMetaData) decoderResult.getOther()).applyMirroredCorrection(points);
                }
                // Every result is tagged QR_CODE because only the inherited QR decoder produced
                // it.
                Result result = new Result(
                    decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.QR_CODE);
                // Metadata entries are added only when the decoder supplied a value, so consumers
                // must check that a key is present before reading it.
                List<byte[]> byteSegments = decoderResult.getByteSegments();
                if (byteSegments != null) {
                    result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
                }
                String ecLevel = decoderResult.getECLevel();
                if (ecLevel != null) {
                    result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
                }
                // Sequence and parity are stored only for structured-append symbols, and
                // mergeStructuredAppend uses the sequence entry to pick out those results.
                if (decoderResult.hasStructuredAppend()) {
                    result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE,
                        decoderResult.getStructuredAppendSequenceNumber());
                    result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_PARITY,
                        decoderResult.getStructuredAppendParity());
                }
                results.add(result);
            } catch (ReaderException re) {
                // ignore and continue
            }
        }
        // With no decoded codes, merging is skipped and the shared empty array is returned.
        if (results.isEmpty()) {
            return EMPTY_RESULT_ARRAY;
        } else {
            // Merging keeps every individual result and may add one combined result at the end, so
            // the array can be one longer than the number of codes decoded.
            results = mergeStructuredAppend(results);
            return results.toArray(new Result[results.size()]);
        }
    }

    /**
     * Returns the input list itself when no result has a sequence number, otherwise a new list
     * with all originals in their order plus one combined result. For example, A (sequence 1, text
     * "World") and B (sequence 0, text "Hello ") give [A, B, merged "Hello World"].
     */
    public static List<Result> mergeStructuredAppend(List<Result> results) {
        boolean hasSA = false;
        for (Result result : results) {
            if (result.getResultMetadata().containsKey(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE)) {
                hasSA = true;
                break;
            }
        }
        if (!hasSA) {
            return results;
        }

        // newResults copies every result, while saResults holds only the structured-append ones
        // for joining.
        List<Result> newResults = new ArrayList<>();
        List<Result> saResults = new ArrayList<>();
        for (Result result : results) {
            newResults.add(result);
            if (result.getResultMetadata().containsKey(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE)) {
                saResults.add(result);
            }
        }
        // Sorting by sequence number puts the parts in order no matter where each was found in the
        // image. All parts are joined into one, whatever their parity.
        Collections.sort(saResults, new SequenceComparator());

        // The first pass only sizes the combined arrays and the second pass copies into them.
        StringBuilder concatedText = new StringBuilder();
        int rawBytesLen = 0;
        int byteSegmentLength = 0;
        for (Result saResult : saResults) {
            concatedText.append(saResult.getText());
            // Each structured-append result must carry raw bytes, since their length is read
            // without a null check.
            rawBytesLen += saResult.getRawBytes().length;
            if (saResult.getResultMetadata().containsKey(ResultMetadataType.BYTE_SEGMENTS)) {
                for (byte[] segment : (Iterable<byte[]>) saResult.getResultMetadata().get(ResultMetadataType.BYTE_SEGMENTS)) {
                    byteSegmentLength += segment.length;
                }
            }
        }
        // For example, parts with 10 and 14 raw bytes give a 24-byte array, with the first part at
        // 0..9 and the second at 10..23.
        byte[] newRawBytes = new byte[rawBytesLen];
        byte[] newByteSegment = new byte[byteSegmentLength];
        int newRawBytesIndex = 0;
        int byteSegmentIndex = 0;
        for (Result saResult : saResults) {
            System.arraycopy(saResult.getRawBytes(), 0, newRawBytes, newRawBytesIndex, saResult.getRawBytes().length);
            newRawBytesIndex += saResult.getRawBytes().length;
            if (saResult.getResultMetadata().containsKey(ResultMetadataType.BYTE_SEGMENTS)) {
                for (byte[] segment : (Iterable<byte[]>) saResult.getResultMetadata().get(ResultMetadataType.BYTE_SEGMENTS)) {
                    System.arraycopy(segment, 0, newByteSegment, byteSegmentIndex, segment.length);
                    byteSegmentIndex += segment.length;
                }
            }
        }
        Result newResult =
            new Result(concatedText.toString(), newRawBytes, NO_POINTS, BarcodeFormat.QR_CODE);
        // Byte-segment metadata is set only when some part had segments. All segments are
        // concatenated into one array inside a single-element list.
        if (byteSegmentLength > 0) {
            Collection<byte[]> byteSegments = new ArrayList<>();
            byteSegments.add(newByteSegment);
            newResult.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        newResults.add(newResult);
        return newResults;
    }


    /**
     * Orders results ascending by structured-append sequence number. It only suits results that
     * carry that number, because both values are unboxed for the comparison.
     */
    public static final class SequenceComparator implements Serializable, Comparator<Result> {

        @Override
        public int compare(Result a, Result b) {
            Integer aNumber = (Integer) a.getResultMetadata().get(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE);
            Integer bNumber = (Integer) b.getResultMetadata().get(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE);
            return Integer.compare(aNumber, bNumber);
        }
    }
}
