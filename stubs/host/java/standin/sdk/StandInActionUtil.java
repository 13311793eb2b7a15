/*
 * Turns scene and panel-key action values to and from the SDK's info types as plain strings.
 * Switches are nine '1' or '0' characters, single numbers are decimal text, and multi-field states
 * are integers joined by commas, with enums by ordinal and booleans as 1 or 0. Reading is lenient:
 * switchInfo and fields fill missing or unparsable parts with false or 0, so "1,0" read as a light
 * action gives switching, off, brightness 0. A colour bulb keeps only on or off and brightness,
 * with its other fields 0. A remote key of -1 is written "255" through the 0xff mask and reads
 * back as -1 through the byte cast.
 */
package standin.sdk;

import com.gl.*;

import java.util.ArrayList;

/**
 * Stand-in for the native SDK's ActionUtil: the values of what a device does in a scene or from a
 * panel key, written as the stand-in devices read them: a switch's nine flags, a number (key,
 * seconds, position), or the fields of a state joined by commas (enums by their ordinal).
 */
public class StandInActionUtil extends com.gl.ActionUtil {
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

    /** The comma-separated fields of a value; missing ones read as 0. */
    static int[] fields(String value, int count) {
        int[] f = new int[count];
        String[] parts = value == null ? new String[0] : value.split(",");
        for (int i = 0; i < count && i < parts.length; i++) {
            try {
                f[i] = Integer.parseInt(parts[i].trim());
            } catch (NumberFormatException e) {
                f[i] = 0;
            }
        }
        return f;
    }

    static String join(int... f) {
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < f.length; i++) {
            value.append(i == 0 ? "" : ",").append(f[i]);
        }
        return value.toString();
    }

    @Override
    public byte getRCKey(String value) {
        return (byte) fields(value, 1)[0];
    }

    @Override
    public String getRCValueString(byte key) {
        return String.valueOf(key & 0xff);
    }

    @Override
    public short getSirenSecond(String value) {
        return (short) fields(value, 1)[0];
    }

    @Override
    public String getSirenValueString(short second) {
        return String.valueOf(second);
    }

    @Override
    public byte getCurtainState(String value) {
        return (byte) fields(value, 1)[0];
    }

    @Override
    public String getCurtainValueString(byte position) {
        return String.valueOf(position);
    }

    @Override
    public SwitchCtrlInfo getWiFiSocketActionInfo(String value) {
        return switchInfo(value);
    }

    /** Whether it switches, on or off, brightness. */
    @Override
    public LightSwitchState getLightSwitchActionInfo(String value) {
        int[] f = fields(value, 3);
        return new LightSwitchState(f[0] == 1, f[1] == 1, f[2]);
    }

    @Override
    public String getLightSwitchActionValue(LightSwitchState state) {
        return join(state.mCtrlOnOff ? 1 : 0, state.mOnOff ? 1 : 0, state.mLight);
    }

    /** A bulb's action is a light switch's: on or off and brightness. */
    @Override
    public ColorBulbState getColorBulbActionInfo(String value) {
        LightSwitchState light = getLightSwitchActionInfo(value);
        return new ColorBulbState(light.mOnOff, 0, 0, 0, 0, 0, light.mLight);
    }

    /** A manipulator is switched like road A of a switch. */
    @Override
    public boolean getManipulatorActionOnOff(String value) {
        return switchInfo(value).mAOn;
    }

    /** "1" or "0", then the roads: "1:2,3". */
    @Override
    public boolean getMTSActionInfoIsOn(String value) {
        return value != null && value.startsWith("1");
    }

    @Override
    public ArrayList<Integer> getMTSActionInfoRoadList(String value) {
        ArrayList<Integer> roads = new ArrayList<>();
        int colon = value == null ? -1 : value.indexOf(':');
        if (colon >= 0 && colon + 1 < value.length()) {
            for (String road : value.substring(colon + 1).split(",")) {
                roads.add(Integer.parseInt(road.trim()));
            }
        }
        return roads;
    }

    @Override
    public String getMTSActionValue(boolean isOn, ArrayList<Integer> roadList) {
        StringBuilder value = new StringBuilder(isOn ? "1:" : "0:");
        for (int i = 0; roadList != null && i < roadList.size(); i++) {
            value.append(i == 0 ? "" : ",").append(roadList.get(i));
        }
        return value.toString();
    }

    @Override
    public AcManageCtrlInfo getAcManageActionInfo(String value) {
        int[] f = fields(value, 7);
        return new AcManageCtrlInfo(AcManageCtrlType.values()[f[0]], f[1] == 1, AirConModeType.values()[f[2]],
                AirConSpeedType.values()[f[3]], f[4], FreshModeType.values()[f[5]], f[6] == 1);
    }

    @Override
    public String getAcManageActionValue(AcManageCtrlInfo info) {
        return join(info.mCtrlType.ordinal(), info.mPower ? 1 : 0, info.mAirConMode.ordinal(), info.mSpeed.ordinal(),
                info.mTemperature, info.mFreshMode.ordinal(), info.mFrostProtection ? 1 : 0);
    }

    @Override
    public AcPanelStateInfo getAcPanelActionInfo(String value) {
        int[] f = fields(value, 5);
        return new AcPanelStateInfo(f[0] == 1, f[1], f[2], f[3], f[4]);
    }

    @Override
    public String getAcPanelActionValue(AcPanelStateInfo state) {
        return join(state.mPower ? 1 : 0, state.mMode, state.mTemperature, state.mSpeed, state.mRoomTemperature);
    }

    @Override
    public DbAcCtrlInfo getDBACValue(String value) {
        int[] f = fields(value, 5);
        return new DbAcCtrlInfo(f[0], f[1], f[2], f[3], f[4]);
    }

    @Override
    public String getDBACValueString(DbAcCtrlInfo info) {
        return join(info.mPowerState, info.mMode, info.mTemperature, info.mSpeed, info.mDirection);
    }
}
