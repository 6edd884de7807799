package com.jalnovel.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Stand-in for the SDK's QR scanner. There is no camera here, so it asks the device for a picture
 * and decodes the QR code in it with zxing; the code's text comes back under "result". A picture
 * without a QR code, or a cancelled pick, answers a failure.
 */
public class QrScanActivity extends Activity {

    private static JalnoVelListener pendingListener;

    static void open(Context context, JalnoVelListener listener) {
        pendingListener = listener;
        context.startActivity(new Intent(context, QrScanActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JalnoVelListener listener = pendingListener;
        finish();
        if (resultCode != RESULT_OK || listener == null) {
            return; // onDestroy answers a cancelled pick
        }
        pendingListener = null;
        String text = data != null && data.getData() != null ? decode(data.getData()) : null;
        if (text == null) {
            listener.onFailed(new JalnoVelError(-1, "no QR code in the picture"));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("result", text);
        listener.onSuccess(bundle);
    }

    private String decode(Uri picture) {
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(picture)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // A scanner looks hard first; a picture that is nothing but the code reads as one too.
        for (DecodeHintType hint : new DecodeHintType[]{DecodeHintType.TRY_HARDER, DecodeHintType.PURE_BARCODE}) {
            try {
                return new QRCodeReader().decode(image, Collections.singletonMap(hint, Boolean.TRUE)).getText();
            } catch (ReaderException e) {
                // not read this way: try the next
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && pendingListener != null) {
            pendingListener.onFailed(new JalnoVelError(-1, "scan cancelled"));
            pendingListener = null;
        }
    }
}
