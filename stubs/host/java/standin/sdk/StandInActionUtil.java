package standin.sdk;

import com.gl.SwitchCtrlInfo;

/**
 * Stand-in for the native SDK's ActionUtil: the values of what a switch does in a scene or from a
 * panel key, written as the stand-in devices read them. The other actions belong to parts not
 * joined yet.
 */
public class StandInActionUtil extends NotJoined.ActionUtil {
    /** Nine flags, '1' or '0': rock back, roads A to D switched, roads A to D on. */
    static String switchValue(SwitchCtrlInfo info) {
        boolean[] flags = {info.mRockBack, info.mACtrl, info.mBCtrl, info.mCCtrl, info.mDCtrl, info.mAOn, info.mBOn, info.mCOn, info.mDOn};
        StringBuilder value = new StringBuilder();
        for (boolean flag : flags) {
            value.append(flag ? '1' : '0');
        }
        return value.toString();
    }

    static SwitchCtrlInfo switchInfo(String value) {
        boolean[] f = new boolean[9];
        for (int i = 0; value != null && i < f.length && i < value.length(); i++) {
            f[i] = value.charAt(i) == '1';
        }
        return new SwitchCtrlInfo(f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8]);
    }

    @Override
    public SwitchCtrlInfo getFeedbackSwicthActionInfo(String value) {
        return switchInfo(value);
    }

    @Override
    public String getFeedbackSwicthActionValue(SwitchCtrlInfo info) {
        return switchValue(info);
    }
}
