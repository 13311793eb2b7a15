package standin.sdk;

import com.gl.*;

import java.util.ArrayList;

/**
 * Stand-in for the native SDK's MacroHandle: a home's scenes, kept in the stand-in
 * {@link HomeCloud}. A scene runs on the home's control center, so running one needs the center
 * online; a scene that ran is written to the home's records.
 */
public class StandInMacroHandle extends MacroHandle {
    private final StandInApi api;
    private MacroHandleObserver observer;

    StandInMacroHandle(StandInApi api) {
        this.api = api;
    }

    @Override
    public void init(MacroHandleObserver observer) {
        this.observer = observer;
    }

    @Override
    public ArrayList<MacroInfo> macroListLoad(String home) {
        ArrayList<MacroInfo> list = new ArrayList<>();
        HomeCloud.Home stored = HomeCloud.get().visible(home);
        if (stored != null) {
            for (MacroInfo m : stored.scenes) {
                list.add(new MacroInfo(m.mMacroId, m.mName, m.mIcon, m.mAutoOn, m.mPushOn, m.mMembers,
                        new ArrayList<>(m.mTriggers), m.mOrder));
            }
        }
        return list;
    }

    @Override
    public byte macroGetReq(final String home) {
        final StateType state = HomeCloud.get().visible(home) == null ? StateType.FAILED : StateType.OK;
        api.answer(() -> observer.macroGetResp(state, home));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte macroExecuteReq(final String home, final int macro) {
        HomeCloud.Home stored = HomeCloud.get().visible(home);
        MacroInfo scene = stored == null ? null : stored.scene(macro);
        DeviceInfo center = stored == null ? null : stored.center();
        final StateType state;
        if (scene == null || center == null) {
            state = StateType.FAILED;
        } else if (!stored.online(center)) {
            state = StateType.OFFLINE_ERROR;
        } else {
            stored.record("Scene " + scene.mName + " ran (" + StandInHomeHandle.me() + ")");
            state = StateType.OK;
        }
        api.answer(() -> observer.macroExecuteResp(state, home, macro));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override public byte macroSetReq(String home, ActionFullType actionType, MacroFullInfo macro) { throw NotJoined.notJoined("MacroHandle.macroSetReq"); }
    @Override public byte macroSetReqDeleteSimpleMacro(String home, MacroInfo macro) { throw NotJoined.notJoined("MacroHandle.macroSetReqDeleteSimpleMacro"); }
    @Override public byte toDeviceSetDefaultMacroListReq(String home, ArrayList<MacroFullInfo> macro) { throw NotJoined.notJoined("MacroHandle.toDeviceSetDefaultMacroListReq"); }
    @Override public byte macroMultipleDeleteReq(String home, ArrayList<Integer> macroIds) { throw NotJoined.notJoined("MacroHandle.macroMultipleDeleteReq"); }
    @Override public byte macroOrderReq(String home, ArrayList<OrderInfo> macroOrder) { throw NotJoined.notJoined("MacroHandle.macroOrderReq"); }
    @Override public byte macroDetailReq(String home, int macro) { throw NotJoined.notJoined("MacroHandle.macroDetailReq"); }
}
