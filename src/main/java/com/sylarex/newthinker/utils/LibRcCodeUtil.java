/*
 * Builds raw infrared codes for air conditioners, TVs and set-top boxes, and passes them to the
 * native control handles held in GlobalData. It also ranks library models against a captured code
 * and packs byte codes into big-endian GLRSendCode structs. For file ids of 10000 and above, codes
 * come from an IrDataRequester callback. Below that, a local library file is used, and
 * IrLibDownloader fetches it first when it is not on disk. A local code is built in three steps:
 * IrDatabase gives a row index and a format row, IrRuleReader reads the hex rule data for that
 * row, and translateCode merges that data into the format's hex template.
 */
package com.sylarex.newthinker.utils;

import android.content.Context;
import android.util.Log;

import com.sylarex.newthinker.action.fragment.CodeResultCallback;
import com.sylarex.newthinker.been.FormatsTableData;
import com.sylarex.newthinker.been.GLRSendCode;
import com.sylarex.newthinker.been.IntelligentMatchBeen;
import com.sylarex.newthinker.been.ModelTableData;
import com.sylarex.newthinker.been.RCTemplate;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.AcPanelStateInfo;
import com.gl.CarrierType;
import com.gl.DatabaseType;
import com.gl.DbAcCtrlInfo;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.RcStateInfo;
import com.gl.SlaveStateInfo;
import com.npzhijialianhe.thksmart.R;

import java.io.File;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Locale;

import struct.JavaStruct;
import struct.StructException;

public class LibRcCodeUtil {

    /**
     * Writes each byte as a space followed by two lowercase hex digits, so {0x0A, (byte)0xFF}
     * gives " 0a ff". Callers strip the spaces and uppercase the result to get "0AFF".
     */
    private static String toHexDump(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // Masking with 0xff stops negative bytes from sign-extending, so (byte)0xFF gives "ff"
            // rather than "ffffffff".
            String shex = Integer.toHexString(b & 0xff);
            if (shex.length() == 1) {
                shex = "0" + shex;
            }
            sb.append(" ");
            sb.append(shex);
        }
        return sb.toString();
    }

    /**
     * 根据rule字段说明，将ruleData中的数据按区间拷贝到modual的相应位置
     */
    private static byte[] translateCode(String modual, String ruleData, String rule) {
        Log.e("LibRcCodeUtil", "codeTranslate: modual = " + modual + " ; ruleData = " + ruleData + "  ; rule = " + rule);
        // modual is the comma-separated hex template. When a rule is applied, its entry count
        // fixes the output length, so rule data can overwrite template entries but never make the
        // code longer.
        String[] moduals = modual.split(",");
        Log.e("LibRcCodeUtil", "codeTranslate: moduals.length = " + moduals.length);
        // 不需要使用规则来翻译码组
        if (rule.equals("0-0|") && null != ruleData) {
            // When rule is exactly "0-0|" and rule data exists, the rule data alone becomes the
            // result and the template is ignored. For example, "1f,a0" gives {0x1F, (byte)0xA0}.
            String[] ruleDatas = ruleData.split(",");
            byte[] data = new byte[ruleDatas.length];
            for (int i = 0; i < ruleDatas.length; i++) {
                data[i] = (byte) Integer.parseInt(ruleDatas[i], 16);
            }
            return data;
        } else {
            byte[] data = new byte[moduals.length];

            // Rules are separated by '|', and split drops trailing empties, so "2-3|7-1|" yields
            // two rules. A rule made only of separators yields none, and the template is then
            // converted unchanged.
            String[] rules = rule.split("\\|");
            if (rules.length <= 0) {
                //no rules
                for (int i = 0; i < data.length; i++) {
                    data[i] = (byte) Integer.parseInt(moduals[i], 16);
                }
                return data;
            }

            String[] temp;
            int offset = 0;
            for (String rul : rules) {
                // Each rule is "start-count". A rule without a dash returns data before any entry
                // has been converted, so every byte of it is zero.
                temp = rul.split("\\-");
                if (temp.length < 2) {
                    return data;
                }

                if (null != ruleData) {
                    String[] ruleDatas = ruleData.split(",");
                    int sIdx = Integer.parseInt(temp[0]); //start index
                    int eIdx = Integer.parseInt(temp[1]); //end index

                    // target equals the running offset and length equals the count. Each rule
                    // therefore copies count rule-data entries, taken from the offset, into the
                    // template starting at the start index. Example: rules "2-3|7-1|" with data
                    // "aa,bb,cc,dd" put aa,bb,cc at template positions 2 to 4, then dd at position
                    // 7.
                    int target = offset + (sIdx - sIdx);
                    int length = sIdx + eIdx - sIdx;
                    if (length >= 0) {
                        // Both ranges must lie inside their arrays, or System.arraycopy throws
                        // IndexOutOfBoundsException.
                        System.arraycopy(ruleDatas, target, moduals, sIdx, length);
                    }

                    // Moving the offset by the count makes the next rule read the rule-data
                    // entries that follow the ones just copied.
                    offset += eIdx; //下次剪切新板格式中数据的偏移量
                }
            }

            // Converts the merged template. Every entry must be valid hex, or parseInt throws
            // NumberFormatException.
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(moduals[i], 16);
            }
            Log.e("LibRcCodeUtil", "codeTranslate: data = " + toHexDump(data));
            return data;
        }
    }

    /**
     * 空调遥控
     */
    public static void controlAir(final Context context,
                                  final RcStateInfo stateInfo,
                                  final int keyVal,
                                  final String homeId,
                                  final DeviceInfo device,
                                  final int type) {
        Log.e("LibRcCodeUtil", "controlAir: ");
        // Ids of 10000 and above go through IrDataRequester. That branch sends the code with the
        // home id from GlobalData.currentHome, not with the homeId argument.
        if (stateInfo.mFileId >= 10000) {
            new IrDataRequester(context, keyVal, device, stateInfo, new IrDataRequester.IrDataCallback() {
                @Override
                public void onSuccess(String data, byte[] irData) {
                    // The native request takes both the code bytes and the current AC state:
                    // power, mode, temperature, speed and direction.
                    DbAcCtrlInfo acCtrlInfo = new DbAcCtrlInfo(stateInfo.mAcPowerState, stateInfo.mAcMode,
                            stateInfo.mAcTemperature, stateInfo.mAcSpeed, stateInfo.mAcDirection);
                    GlobalData.soLib.rcHandle.thinkerCtrlDbAc1Req(GlobalData.currentHome.mHomeId,
                            device.mDeviceId, irData, acCtrlInfo);
                }

                @Override
                public void onFail(String error) {

                }
            }).request();
        } else {
            String acFileName = String.format(Locale.ENGLISH, "", stateInfo.mFileId);
            Log.e("LibRcCodeUtil", "controlAir: fileName = " + acFileName);
            // If the library file is already on disk, the code is built and sent at once.
            // Otherwise it is built and sent in the download callback, so the send happens
            // asynchronously.
            if (context.getDatabasePath(acFileName).exists()) {
                Log.e("LibRcCodeUtil", "controlAir: 11");
                DbAcCtrlInfo acCtrlInfo = new DbAcCtrlInfo(stateInfo.mAcPowerState, stateInfo.mAcMode,
                        stateInfo.mAcTemperature, stateInfo.mAcSpeed, stateInfo.mAcDirection);
                byte[] data = getIRLibRealCode(context, stateInfo, keyVal, type);
                GlobalData.soLib.rcHandle.thinkerCtrlDbAc1Req(homeId, device.mDeviceId, data, acCtrlInfo);
            } else {
                Log.e("LibRcCodeUtil", "controlAir: 22");
                new IrLibDownloader(context, new IrLibDownloader.DownloadSuccessCallback() {
                    @Override
                    public void onSuccess() {
                        DbAcCtrlInfo acCtrlInfo = new DbAcCtrlInfo(stateInfo.mAcPowerState, stateInfo.mAcMode,
                                stateInfo.mAcTemperature, stateInfo.mAcSpeed, stateInfo.mAcDirection);
                        byte[] data = getIRLibRealCode(context, stateInfo, keyVal, type);
                        GlobalData.soLib.rcHandle.thinkerCtrlDbAc1Req(homeId, device.mDeviceId, data, acCtrlInfo);
                    }
                }).startDownload(stateInfo.mFileId);
            }
        }
    }

    /**
     * 本地码库控制电视STB
     */
    public static void controlTVSTB(final Context context, final int keyVal, final DeviceInfo device,
                                    final String homeId, final RcStateInfo stateInfo) {
        Log.e("LibRcCodeUtil", "controlTVSTB: stateInfo.mFileId = " + stateInfo.mFileId + " device.mSubType:" + device.mSubType);
        // Uses the same split by file id as controlAir, but for non-AC devices, which need only
        // the key value.
        if (stateInfo.mFileId >= 10000) {
            new IrDataRequester(context, keyVal, device, stateInfo, new IrDataRequester.IrDataCallback() {
                @Override
                public void onSuccess(String data, byte[] irData) {
                    // The key value is narrowed to a byte for the native call, so only its low 8
                    // bits are passed.
                    GlobalData.soLib.rcHandle.thinkerCtrlDbIrReq(homeId, device.mDeviceId, irData, (byte) keyVal);
                }

                @Override
                public void onFail(String error) {

                }
            }).request();
        } else {
            // device.mSubType is used as an ordinal into DatabaseType.values(), so it must lie
            // within that enum's range.
            byte[] irData = getTVSTBRealCode(context, stateInfo.mFileId,
                    (byte) keyVal, DatabaseType.values()[device.mSubType]);
            // getTVSTBRealCode returns null when the library file is missing or the format has no
            // crv3 rule, and that null is passed straight on.
            GlobalData.soLib.rcHandle.thinkerCtrlDbIrReq(homeId, device.mDeviceId, irData, (byte) keyVal);
        }
    }

    /**
     * 配置遥控，获取码值
     */
    public static void getAirIrData(final Context context, final RcStateInfo stateInfo,
                                    final int keyVal, final int type, final CodeResultCallback callback) {
        // Delivers the code as an uppercase hex string with no separators. When the library file
        // is missing, the callback fires only after the download succeeds. Unlike controlAir, this
        // method has no branch for ids of 10000 and above.
        String fileName = String.format(Locale.ENGLISH, "", stateInfo.mFileId);
        Log.e("LibRcCodeUtil", "getAirIrData: getIRLibKeyCode  fileName  = " + fileName);
        if (!context.getDatabasePath(fileName).exists()) {
            new IrLibDownloader(context, new IrLibDownloader.DownloadSuccessCallback() {
                @Override
                public void onSuccess() {
                    byte[] data = getIRLibRealCode(context, stateInfo, keyVal, type);
                    String result = toHexDump(data).replace(" ", "").toUpperCase();
                    callback.onResult(result);
                }
            }).startDownload(stateInfo.mFileId);
        } else {
            byte[] data = getIRLibRealCode(context, stateInfo, keyVal, type);
            String result = toHexDump(data).replace(" ", "").toUpperCase();
            callback.onResult(result);
        }
    }

    /**
     * 获取空调真实码组
     */
    private static byte[] getIRLibRealCode(Context context, RcStateInfo stateInfo, int keyVal, int type) {
        byte[] data;
        String acFileName = String.format(Locale.ENGLISH, "", stateInfo.mFileId);
        Log.e("LibRcCodeUtil", "getIRLibRealCode: stateInfo.mFileId = " + stateInfo.mFileId);
        // Looks up the model row for the file id. Its m_key_sequence chooses how the AC state maps
        // to a rule row, and its m_format_id chooses the template.
        IrDatabase acDataBase = new IrDatabase(context);
        ModelTableData modelTableData = acDataBase.getModelTable(stateInfo.mFileId, 1);
        int idx = -1;
        int realIdx;
        switch (modelTableData.m_key_sequence) {
            case 3000:
                // The 3000-row scheme is power*1500 + mode*300 + (temperature-16)*20 + speed*5 +
                // direction + 1, which is 1-based. The weights keep rows distinct for power 0 to
                // 1, mode 0 to 4, temperature 16 to 30, speed 0 to 3 and direction 0 to 4.
                // Example: power 0, mode 1, 26 degrees, speed 2 and direction 1 give
                // 0+300+200+10+1+1 = 512.
                idx = stateInfo.mAcPowerState * 1500 + stateInfo.mAcMode *
                        300 + (stateInfo.mAcTemperature - 16) * 20 +
                        stateInfo.mAcSpeed * 5 + stateInfo.mAcDirection + 1;
                realIdx = acDataBase.getRealIndex3000(idx);
                break;
            case 14:
                // Sequence 14 picks the row from the pressed key and a few state fields rather
                // than the full state. idx stays -1 and is only logged.
                realIdx = getKeyIndex(stateInfo, keyVal, type);
                break;
            case 15000:
                // The 15000-row scheme adds the key value on top of the state: power*7500 +
                // mode*1500 + (temperature-16)*100 + speed*25 + direction*5 + keyVal + 1, with
                // keyVal in 0 to 4. Example: power 1, mode 0, 16 degrees, speed 0, direction 0 and
                // keyVal 2 give 7500+2+1 = 7503.
                idx = stateInfo.mAcPowerState * 7500 + stateInfo.mAcMode * 1500 +
                        (stateInfo.mAcTemperature - 16) * 100 + stateInfo.mAcSpeed *
                        25 + stateInfo.mAcDirection * 5 + keyVal + 1;
                realIdx = acDataBase.getRealIndex15000(idx);
                break;
            default:
                // An unknown sequence value leaves realIdx at -1, and that value is still passed
                // to readRule.
                realIdx = -1;
                break;
        }
        Log.e("getIRLibRealCode", " squency:" + modelTableData.m_key_sequence + " 计算index = " + idx + "读取realIndex:" + realIdx + "" + stateInfo.mFileId);
        IrRuleReader ruleReader = new IrRuleReader(context, acFileName);
        String ruleData = ruleReader.readRule(realIdx);
        Log.e("getIRLibRealCode", "getAirRealCode: ruleData = " + ruleData);
        // format_string is the hex template and crv3 is the rule list that translateCode applies
        // to it.
        FormatsTableData formatsData = acDataBase.getFormatsData(modelTableData.m_format_id, 1);
        Log.e("getIRLibRealCode", " format_id:" + modelTableData.m_format_id + " formatsData.format_string:" + formatsData.format_string + " formatsData.crv3:" + formatsData.crv3);
        data = translateCode(formatsData.format_string, ruleData, formatsData.crv3);
        Log.e("getIRLibRealCode", "" + toHexDump(data));
        return data;
    }

    /**
     * 智能极匹
     */
    public static ArrayList<IntelligentMatchBeen> matchIntelligent(ArrayList<String> match, IrDatabase acDatabase, int type) {
        String[][] score;
        String l_pz = null;
        String l_fid = null;
        ArrayList<IntelligentMatchBeen> mList = null;
        ArrayList<IntelligentMatchBeen> resultList = new ArrayList<>();
        // Scores every model of the given type against the captured code and returns up to five of
        // the best. match holds decimal strings. Each model's hex match string is converted to
        // decimal strings here so that both sides can be compared with parseInt. Both must have at
        // least 34 entries.
        mList = acDatabase.getMatchList(type);
        int modelSize = mList.size();
        score = new String[modelSize][2];

        int pz1, pz2, pz3, pz4;
        int fpz;
        int sort1, sort2;
        float jg1;
        int dpz1;
        String pz = null;
        String fid = null;

        for (int m = 0; m < mList.size(); m++) {
            String[] modelMatch = mList.get(m).getMatch().split(",");
            for (int k = 0; k < modelMatch.length; k++) {
                String tmp = Integer.toString(Integer.parseInt(modelMatch[k], 16));
                modelMatch[k] = tmp;
            }
            // 附加码一致时加分
            if ((modelMatch[32].equals(match.get(32))) && (modelMatch[33].equals(match.get(33)))) {
                fpz = 1600;
            } else {
                fpz = 0;
            }

            // Compares the first 15 entry pairs as 16-bit values, high*256 + low. If both values
            // of a pair are zero, the score gains 100 and this loop stops. If both are nonzero and
            // smaller/larger is above 0.6, the score gains 50. For example, 1000 against 1500
            // gives 0.667 and adds 50, while 1000 against 2000 gives 0.5 and adds nothing. A pair
            // where only one value is zero adds nothing.
            for (int i = 0; i < 15; i++) {   // 比较开始的前几组码
                sort1 = 2 * i;
                pz1 = (256 * Integer.parseInt(match.get(sort1)) + Integer.parseInt(match.get(sort1 + 1)));
                pz2 = (256 * Integer.parseInt(modelMatch[sort1]) + Integer.parseInt(modelMatch[sort1 + 1]));
                dpz1 = pz1 + pz2;//判(00 00 00 00)码
                if (dpz1 == 0) {
                    fpz = fpz + 100;
                    break;
                } else {
                    if ((pz1 != 0) && (pz2 != 0)) {
                        jg1 = (float) pz1 / pz2;
                        if (jg1 > 1) {
                            jg1 = 1 / jg1;
                        }
                        if (jg1 > 0.6) {
                            fpz = fpz + 50;
                        }
                        continue;
                    } else {
                        continue;
                    }
                }
            }
            // 判断其他码组
            pz3 = 256 * Integer.parseInt(match.get(32)) + Integer.parseInt(match.get(33));
            pz4 = 256 * Integer.parseInt(modelMatch[32]) + Integer.parseInt(modelMatch[33]);
            sort1 = 1;
            sort2 = 1;
            if (pz3 > pz4) {
                pz3 = pz4;
            }
            // Each pass compares entry sort1, starting at 1, and adds 20 when the high nibbles
            // match and 20 when the low nibbles match. sort2 grows by 2 per pass, and the do-while
            // runs at least once. Example: pz3 = 7 moves sort2 through 3, 5 and 7, so entries 1 to
            // 3 are compared.
            do {
                if (Integer.parseInt(match.get(sort1)) / 16 == Integer.parseInt(modelMatch[sort1]) / 16) {
                    fpz = fpz + 20;
                }
                if (Integer.parseInt(match.get(sort1)) % 16 == Integer.parseInt(modelMatch[sort1]) % 16) {
                    fpz = fpz + 20;
                }
                sort1 = sort1 + 1;
                sort2 = sort2 + 2;
            } while (pz3 > sort2);
            pz = String.valueOf(fpz);
            fid = mList.get(m).getFid();
            score[m][0] = pz;
            score[m][1] = fid;
        }

        //选择排序
        for (int i = 0; i < modelSize - 1; i++) {
            for (int j = i + 1; j < modelSize; j++) {
                if (Integer.parseInt(score[i][0]) < Integer.parseInt(score[j][0])) {
                    l_pz = score[i][0];
                    l_fid = score[i][1];
                    score[i][0] = score[j][0];
                    score[i][1] = score[j][1];
                    score[j][0] = l_pz;
                    score[j][1] = l_fid;
                }
            }
        }
        // Maps each top fid back to the first model with that fid. If several models share a fid,
        // the first one is returned each time.
        for (int n = 0; n < 5 && n < modelSize; n++) {
            for (IntelligentMatchBeen mMatch : mList) {
                if (score[n][1].equals(mMatch.getFid())) {
                    resultList.add(mMatch);
                    break;
                }
            }
        }
        return resultList;
    }

    /**
     * 获取模板码组
     */
    public static byte[] getTemplateCode(Context context, RCTemplate mode, int keyVal, int type) {
        int keyIdx = 0;
        String fileName;
        // Type 2 looks the key up with getTVIndex and type 3 with getSTBIndex. The stored index is
        // 1-based, so 1 is subtracted. Any other type reads row 0.
        if (type == 2) {
            fileName = "" + String.format(Locale.ENGLISH, "", mode.file) + "";
        } else if (type == 3) {
            fileName = "" + String.format(Locale.ENGLISH, "", mode.file) + "";
        } else {
            fileName = "";
        }

        File file = context.getDatabasePath(fileName);
        byte[] data = null;
        // Returns null when the template's library file is not on disk. Otherwise it merges the
        // rule row into mode.model using mode.rules.
        if (file.exists()) {
            IrRuleReader rule = new IrRuleReader(context, fileName);
            IrDatabase datebase = new IrDatabase(context);
            int TVIdx, STBIdx;
            if (type == 2) {
                TVIdx = datebase.getTVIndex(keyVal);
                keyIdx = TVIdx - 1;
            } else if (type == 3) {
                STBIdx = datebase.getSTBIndex(keyVal);
                keyIdx = STBIdx - 1;
            }

            String ruleData = rule.readRule(keyIdx);
            data = translateCode(mode.model, ruleData, mode.rules);
        }
        return data;
    }

    /**
     * 根据不同的状态获取遥控码组下标
     */
    private static int getKeyIndex(RcStateInfo stateInfo, int keyCode, int type) {
        // Maps the key code to a slot number. Key 0 gives slot 0. Key 1 gives slots 1 to 5 by AC
        // mode. Key 2 gives slot 6 when type > 0 and slot 7 otherwise. Key 3 gives slots 8 to 11
        // by power state. Key 4 gives slot 12 for direction 0 and slot 13 otherwise. Any other
        // case leaves the slot at -1, and the slot is then used to index keyArray.
        char[] keyArray = new char[]{};
        int index = -1;
        switch (keyCode) {
            case 0:
                index = 0;
                break;
            case 1://模式
                switch (stateInfo.mAcMode) {
                    case 0:
                        index = 1;
                        break;
                    case 1:
                        index = 2;
                        break;
                    case 2:
                        index = 3;
                        break;
                    case 3:
                        index = 4;
                        break;
                    case 4:
                        index = 5;
                        break;
                }
                break;
            case 2:
                if (type > 0) {
                    index = 6;
                } else {
                    index = 7;
                }
                break;
            case 3:
                switch (stateInfo.mAcPowerState) {
                    case 0:
                        index = 8;
                        break;
                    case 1:
                        index = 9;
                        break;
                    case 2:
                        index = 10;
                        break;
                    case 3:
                        index = 11;
                        break;
                }
                break;
            case 4://方向
                if (stateInfo.mAcDirection == 0) {
                    index = 12;
                } else {
                    index = 13;
                }
                break;
        }
        return (int) keyArray[index];
    }

    /**
     * 使用本地码库以及本地实时计算的方式来获取IrData
     */
    public static String getTVSTBIrData(Context context, int template, int keyVal, DatabaseType type) {

        String fileName = "";
        String path = "";

        // TV, STB and IPTV each build their own file-name prefix. IPTV is the last case, so it
        // needs no break.
        switch (type) {
            case TV:
                path += "";
                break;
            case STB:
                path += "";
                break;
            case IPTV:
                path += "";
        }
        fileName += path + String.format(Locale.ENGLISH, "", template) + "";
        Log.e("", " fileName:" + fileName);
        // Returns an empty string when the library file is absent, but null when the format has no
        // crv3 rule, so callers must handle both results.
        if (!context.getDatabasePath(fileName).exists()) {
            return "";
        }
        IrDatabase database = new IrDatabase(context);
        IrRuleReader ruleReader = new IrRuleReader(context, fileName);
        int index = 0;
        // Each device type has its own 1-based key-to-row table, so 1 is subtracted to get the row
        // index.
        switch (type) {
            case TV:
                index = database.getTVIndex(keyVal);
                index -= 1;
                break;
            case STB:
                index = database.getSTBIndex(keyVal);
                index -= 1;
                break;
            case IPTV:
                index = database.getIPTVIndex(keyVal);
                index -= 1;
                break;
        }
        String ruleData = ruleReader.readRule(index);
        Log.e("LibRcCodeUtil", "getTVSTBLibRealCode:  ruleData = " + ruleData);
        // type.ordinal() selects which set of tables to use for both the model lookup and the
        // format lookup.
        ModelTableData modelTableData = database.getModelTable(template, type.ordinal());
        FormatsTableData formatsData = database.getFormatsData(modelTableData.m_format_id, type.ordinal());
        String irTemp = formatsData.crv3;
        if (irTemp == null) {
            return null;
        }
        // Converts the merged bytes to uppercase hex with no separators, the same form
        // getAirIrData returns.
        String irdata = toHexDump(translateCode(formatsData.format_string, ruleData, irTemp)).replace(" ", "").toUpperCase();
        Log.e("LibRcCodeUtil", "getTVSTBLibIrData:  irdata = " + irdata + " ; formatsData.format_string = " + formatsData.format_string);
        return irdata;

    }

    /**
     * 使用本地码库以及本地实时计算的方式来获取IrCode
     */
    public static byte[] getTVSTBRealCode(Context context, int template, int keyVal, DatabaseType type) {

        // Follows the same steps as getTVSTBIrData but returns the raw bytes. It gives null both
        // when the file is absent and when crv3 is missing.
        String fileName = "";
        String path = "";
        byte[] data = null;

        switch (type) {
            case TV:
                path += "";
                break;
            case STB:
                path += "";
                break;
            case IPTV:
                path += "";
        }

        fileName += path + String.format(Locale.ENGLISH, "", template) + "";
        Log.e("LibRcCodeUtil", " fileName:" + fileName);
        if (!context.getDatabasePath(fileName).exists()) {
            return null;
        }

        IrDatabase database = new IrDatabase(context);
        IrRuleReader ruleReader = new IrRuleReader(context, fileName);
        int index = 0;
        switch (type) {
            case TV:
                index = database.getTVIndex(keyVal);
                index -= 1;
                break;
            case STB:
                index = database.getSTBIndex(keyVal);
                index -= 1;
                break;
            case IPTV:
                index = database.getIPTVIndex(keyVal);
                index -= 1;
                break;
        }
        String ruleData = ruleReader.readRule(index);
        Log.e("LibRcCodeUtil", "getTVSTBLibRealCode:  ruleData = " + ruleData);
        ModelTableData modelTableData = database.getModelTable(template, type.ordinal());
        FormatsTableData formatsData = database.getFormatsData(modelTableData.m_format_id, type.ordinal());
        String irTemp = formatsData.crv3;
        if (irTemp == null) {
            return null;
        }
        data = translateCode(formatsData.format_string, ruleData, irTemp);

        return data;
    }

    /**
     * 给子设备空调面板发送数据
     */
    public static void sendSlaveAcPanel(final Context context,
                                        final AcPanelStateInfo acPanelStateInfo,
                                        final SlaveStateInfo slaveStateInfo,
                                        final int action,
                                        final int type) {
        // File id 0 sends only the panel state, with an empty code string.
        if (slaveStateInfo.mFileId == 0) {
            GlobalData.soLib.slaveControl.thinkerCtrlAcPanelReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, acPanelStateInfo, "");
        } else {
            // Converts panel state to AC remote state. mPower true maps to power state 0 and false
            // to 1. Panel mode 0 maps to mode 1 and any other mode to 4. Direction is fixed at 0
            // and the carrier at 38.
            final RcStateInfo stateInfo = new RcStateInfo(slaveStateInfo.mHostDeviceId, slaveStateInfo.mOnline, 0, slaveStateInfo.mFileId,
                    CarrierType.CARRIER_38, acPanelStateInfo.mPower ? 0 : 1, acPanelStateInfo.mMode == 0 ? 1 : 4, acPanelStateInfo.mTemperature,
                    acPanelStateInfo.mSpeed, 0, slaveStateInfo.mACMD5);
            if (stateInfo.mFileId >= 10000) {
                // The loading HUD is dismissed in both onSuccess and onFail. The DeviceInfo exists
                // only to carry the AC database type and the state's MD5 to the requester.
                SimpleHUD.showLoadingMessage(context, context.getString(R.string.text_requesting), true);
                DeviceInfo deviceInfo = new DeviceInfo(0, "", DeviceMainType.DATABASE,
                        stateInfo.mSocketMD5, DatabaseType.AC.ordinal(), 0, "", "", "", 0, 0, false);
                new IrDataRequester(context, action, deviceInfo, stateInfo, new IrDataRequester.IrDataCallback() {
                    @Override
                    public void onSuccess(String data, byte[] irData) {
                        SimpleHUD.dismiss();
                        GlobalData.soLib.slaveControl.thinkerCtrlAcPanelReq(GlobalData.currentHome.mHomeId,
                                GlobalData.editHost.mDeviceId, acPanelStateInfo, data);
                    }

                    @Override
                    public void onFail(String error) {
                        SimpleHUD.dismiss();
                    }
                }).request();
            } else {
                // Builds the code from the local library. If the file is missing, it downloads
                // first and sends from the download callback.
                File file = context.getDatabasePath(String.format(Locale.ENGLISH, "", slaveStateInfo.mFileId));
                if (!file.exists()) {
                    new IrLibDownloader(context, new IrLibDownloader.DownloadSuccessCallback() {
                        @Override
                        public void onSuccess() {
                            byte[] data = getIRLibRealCode(context, stateInfo, action, type);
                            String result = toHexDump(data).replace(" ", "").toUpperCase();
                            GlobalData.soLib.slaveControl.thinkerCtrlAcPanelReq(GlobalData.currentHome.mHomeId,
                                    GlobalData.editHost.mDeviceId, acPanelStateInfo, result);
                        }
                    }).startDownload(slaveStateInfo.mFileId);
                } else {
                    byte[] data = getIRLibRealCode(context, stateInfo, action, type);
                    String result = toHexDump(data).replace(" ", "").toUpperCase();
                    GlobalData.soLib.slaveControl.thinkerCtrlAcPanelReq(GlobalData.currentHome.mHomeId,
                            GlobalData.editHost.mDeviceId, acPanelStateInfo, result);
                }
            }
        }
    }

    /**
     * 根据码组进行打包
     */
    public static byte[] buildSendPacketFromString(String irdata, byte devid) {
        // irdata is comma-separated hex, so "1a,ff" becomes {0x1A, (byte)0xFF}.
        String[] input = irdata.split(",");
        byte[] data = new byte[input.length];
        //将十六进制字符串转换成字节
        for (int i = 0; i < input.length; i++) {
            int temp = Integer.parseInt(input[i], 16);
            data[i] = (byte) temp;
        }
        GLRSendCode gLRSendCode = new GLRSendCode(data);
        gLRSendCode.devId = devid;
        gLRSendCode.passwd = 0;
        // This path always sets studyType to 0xf0, the same value buildSendPacket uses for callers
        // that are not "slave".
        gLRSendCode.studyType = (byte) (0xf0);
        gLRSendCode.setControl(false, (byte) CarrierType.CARRIER_38.ordinal());
        byte[] intTobyte = null;
        // If packing fails, the stack trace is printed and null is returned.
        try {
            intTobyte = JavaStruct.pack(gLRSendCode, ByteOrder.BIG_ENDIAN);
        } catch (StructException e) {
            e.printStackTrace();
        }
        return intTobyte;
    }

    /**
     * 数据打包GLRSendCode byte数组转换成struct
     */
    public static byte[] buildSendPacket(byte[] data, byte devid, String from) {

        // Packs raw code bytes the same way as buildSendPacketFromString, but studyType depends on
        // the source.
        GLRSendCode gLRSendCode = new GLRSendCode(data);
        gLRSendCode.devId = devid;
        gLRSendCode.passwd = 0;
        // Only the exact string "slave" gives studyType 0x00. Any other value, including null,
        // gives 0xf0, and a null from throws no exception.
        if ("slave".equals(from)) {
            gLRSendCode.studyType = (byte) 0x00;
        } else {
            gLRSendCode.studyType = (byte) 0xf0;
        }

        gLRSendCode.setControl(false, (byte) CarrierType.CARRIER_38.ordinal());
        byte[] intTobyte = null;
        // Returns null when JavaStruct cannot pack the struct.
        try {
            intTobyte = JavaStruct.pack(gLRSendCode, ByteOrder.BIG_ENDIAN);
        } catch (StructException e) {
            e.printStackTrace();
        }
        return intTobyte;
    }
}
