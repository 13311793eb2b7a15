// Stand-in for the EZVIZ SDK demo screens (not served): the QR-code scanner screen. This host has no camera: a run or test hands it the picture the camera would see (see).
package com.videogo.scan.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.gl.MemberInfo;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.ScanType;

/**
 * Opened with the extra "SCAN_TYPE" (what the code is for). It decodes the QR code in the picture
 * the camera sees: an INVITE code is the account to invite to the home being edited (homeMemberSetReq
 * "add"); any other code goes back to the caller as "QR_STR". Without a code in view it waits.
 */
public class CaptureActivity extends Activity {
    private static Bitmap inView;

    /** What the camera sees the next time the scanner opens. */
    public static void see(Bitmap picture) {
        inView = picture;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("Point the camera at a QR code");
        setContentView(text);
        Bitmap picture = inView;
        inView = null;
        String code = picture == null ? null : decode(picture);
        if (code == null) {
            return;
        }
        if (getIntent().getIntExtra("SCAN_TYPE", -1) == ScanType.INVITE.ordinal()) {
            String homeId = (GlobalData.editHome != null ? GlobalData.editHome : GlobalData.currentHome).mHomeId;
            GlobalData.soLib.homeHandle.homeMemberSetReq(homeId, "add", new MemberInfo(code, "", "", false, 0, "", ""));
        } else {
            setResult(RESULT_OK, new Intent().putExtra("QR_STR", code));
        }
        finish();
    }

    private static String decode(Bitmap picture) {
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
