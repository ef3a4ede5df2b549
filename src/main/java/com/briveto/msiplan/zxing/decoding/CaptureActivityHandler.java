/*
 * Drives barcode decoding for two scanner activities as a loop. The main-thread handler asks
 * CameraManager for one preview frame aimed at the worker's handler; the worker rotates and
 * decodes it and posts success or failure back, and a failure requests the next frame. state gates
 * the loop: frames and auto-focus are requested only in PREVIEW, after a success nothing is
 * requested until restart, and quit stops the preview and the worker.
 */
package com.briveto.msiplan.zxing.decoding;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.briveto.msiplan.zxing.CaptureActivity;
import com.briveto.msiplan.zxing.NewCaptureActivity;
import com.briveto.msiplan.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * Runs a scanner's decoding: asks the camera for one preview frame at a time, decodes it with
 * zxing on a worker thread, and on the main thread hands a found code to the scanner, or asks for
 * the next frame.
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * DECODE and QUIT are handled by the worker thread's handler. DECODE_SUCCEEDED, DECODE_FAILED
     * and AUTO_FOCUS are handled by this main-thread handler, with AUTO_FOCUS arriving from
     * CameraManager after each focus.
     */
    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;
    private static final int AUTO_FOCUS = 4;
    private static final int QUIT = 5;

    /**
     * PREVIEW means a frame is requested or being decoded; SUCCESS means a code was found and the
     * loop waits for restart; DONE means quitSynchronously has run.
     */
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final Activity activity;
    private final DecodeThread decodeThread;
    private State state;

    /** For the old scanner; cameraId is the camera it opened (the back one, 0). */
    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet, int cameraId) {
        this((Activity) activity, decodeFormats, characterSet);
    }

    /** For the scanner in use; flags are not used. */
    public CaptureActivityHandler(NewCaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet, int flags) {
        this((Activity) activity, decodeFormats, characterSet);
    }

    private CaptureActivityHandler(Activity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        decodeThread = new DecodeThread(this, decodeFormats, characterSet);
        decodeThread.start();
        // SUCCESS lets the guard in restartPreviewAndDecode pass for the first round. startPreview
        // must come first because CameraManager ignores frame and focus requests unless it is
        // previewing.
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case AUTO_FOCUS:
                // CameraManager posts this 1.5 s after a focus ends. Requesting again only in
                // PREVIEW stops the focus cycle after a success or quit, and
                // restartPreviewAndDecode starts it again.
                if (state == State.PREVIEW) {
                    CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
                }
                break;
            case DECODE_SUCCEEDED:
                state = State.SUCCESS;
                Result result = (Result) message.obj;
                Bitmap barcode = message.getData().getParcelable(DecodeThread.BARCODE_BITMAP);
                if (activity instanceof CaptureActivity) {
                    ((CaptureActivity) activity).handleDecode(result, barcode);
                } else {
                    ((NewCaptureActivity) activity).handleDecodeResult(result, barcode);
                }
                break;
            case DECODE_FAILED:
                // Each failed frame asks for exactly one more, so at most one frame is with the
                // worker at a time.
                state = State.PREVIEW;
                CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
                break;
        }
    }

    /** Decoding starts again after a code was found (the old scanner's name). */
    public void restartPreviewAndDecode() {
        // Only a call after a success, or the constructor's first call, starts a round; in PREVIEW
        // or DONE it does nothing, which avoids duplicate requests.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
            CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
            if (activity instanceof CaptureActivity) {
                ((CaptureActivity) activity).drawViewfinder();
            } else {
                ((NewCaptureActivity) activity).drawViewfinder();
            }
        }
    }

    /** Decoding starts again after a code was found (the scanner in use's name). */
    public void restart() {
        restartPreviewAndDecode();
    }

    /** Stops the preview and the decoding thread, waiting briefly for it to end. */
    public void quitSynchronously() {
        // DONE is set first so that AUTO_FOCUS messages still arriving stop the focus cycle.
        // stopPreview also clears CameraManager's pending frame and focus handlers.
        state = State.DONE;
        CameraManager.get().stopPreview();
        decodeThread.getHandler().obtainMessage(QUIT).sendToTarget();
        try {
            // Waits at most 500 ms; QUIT is queued behind any DECODE already sent, so a frame in
            // progress is finished first.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Results posted before the worker ended are dropped, so the activity gets no decode
        // callback after quitting.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    /** The same as quitSynchronously (the scanner in use's name). */
    public void quit() {
        quitSynchronously();
    }

    /** The worker thread that decodes the frames. */
    private static final class DecodeThread extends Thread {

        static final String BARCODE_BITMAP = "barcode_bitmap";

        private final Handler resultHandler;
        private final MultiFormatReader reader = new MultiFormatReader();
        /**
         * The worker's handler is created inside run, on the worker's own looper. getHandler
         * blocks on this latch until that handler exists, so main-thread callers can use it right
         * after start.
         */
        private final CountDownLatch ready = new CountDownLatch(1);
        private Handler handler;

        DecodeThread(Handler resultHandler, Vector<BarcodeFormat> decodeFormats, String characterSet) {
            this.resultHandler = resultHandler;
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            // With no formats given, eight defaults are searched, from QR and Data Matrix to EAN
            // and UPC.
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null || decodeFormats.isEmpty()
                    ? EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
                    BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E)
                    : decodeFormats);
            if (characterSet != null) {
                hints.put(DecodeHintType.CHARACTER_SET, characterSet);
            }
            reader.setHints(hints);
        }

        Handler getHandler() {
            try {
                ready.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return handler;
        }

        @Override
        public void run() {
            Looper.prepare();
            handler = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    if (message.what == DECODE) {
                        decode((byte[]) message.obj, message.arg1, message.arg2);
                    } else if (message.what == QUIT) {
                        Looper.myLooper().quit();
                    }
                }
            };
            ready.countDown();
            Looper.loop();
        }

        /** Decodes the scan frame of a landscape NV21 frame, turned upright first. */
        private void decode(byte[] data, int width, int height) {
            // Only the first width*height bytes, the Y plane, are copied, turned 90 degrees
            // clockwise. With width 4 and height 2, pixel (x 0, y 0) lands at index 1 and (x 0, y
            // 1) at index 0, giving an image height wide and width tall.
            byte[] upright = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    upright[x * height + height - 1 - y] = data[y * width + x];
                }
            }
            // Width and height are passed swapped to match the upright image, whose scan frame
            // CameraManager maps into those coordinates.
            PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(upright, height, width);
            Result result = null;
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException e) {
                // no code in this frame
            } finally {
                reader.reset();
            }
            if (result == null) {
                resultHandler.sendEmptyMessage(DECODE_FAILED);
                return;
            }
            Message message = Message.obtain(resultHandler, DECODE_SUCCEEDED, result);
            // The thumbnail of the scanned area travels in the message's data bundle under
            // BARCODE_BITMAP.
            message.getData().putParcelable(BARCODE_BITMAP, Bitmap.createBitmap(source.renderThumbnail(),
                    source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
            message.sendToTarget();
        }
    }
}
