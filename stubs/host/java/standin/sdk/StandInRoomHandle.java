/*
 * Changes read the home through adminHome, so a home the account cannot see or does not administer
 * makes every change request answer FAILED. Each change request edits the shared home records in
 * place and returns REQ_SEND_SUCCESS at once, whatever the outcome. The outcome is reported later
 * by a lambda handed to api.answer that calls the observer, so init must have stored the observer
 * before those answers run. The two list getters return copies sorted by mOrder, so callers cannot
 * change the kept records through them.
 */
package standin.sdk;

import com.gl.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Collections;
import java.util.Comparator;

/**
 * Stand-in for the native SDK's RoomHandle: the rooms of a home and the devices in them, read from
 * and changed in the stand-in {@link HomeCloud}. Only the home's admin may add, change, delete or
 * reorder rooms and devices. Answers go to the app's observer through its event loop.
 */
public class StandInRoomHandle extends RoomHandle {
    private final StandInApi api;
    private RoomHandleObserver observer;

    StandInRoomHandle(StandInApi api) {
        this.api = api;
    }

    static RoomInfo copy(RoomInfo r) {
        return new RoomInfo(r.mRoomId, r.mName, r.mPicId, r.mMembers, r.mOrder);
    }

    static DeviceInfo copy(DeviceInfo d) {
        return new DeviceInfo(d.mDeviceId, d.mName, d.mMainType, d.mMd5, d.mSubType, d.mSubId, d.mCamUid, d.mCamAcc,
                d.mCamPwd, d.mRoomId, d.mOrder, d.mFlag);
    }

    /** The home when the signed-in account is its admin, else null. */
    private static HomeCloud.Home adminHome(String homeId) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        return home != null && home.isAdmin(StandInHomeHandle.me()) ? home : null;
    }

    @Override
    public void init(RoomHandleObserver observer) {
        this.observer = observer;
    }

    @Override
    public byte roomSet(final String homeId, final ActionFullType action, RoomInfo room) {
        HomeCloud.Home home = adminHome(homeId);
        RoomInfo result = room;
        StateType state = StateType.FAILED;
        if (home != null && room != null) {
            RoomInfo stored = home.room(room.mRoomId);
            switch (action) {
                case INSERT:
                    if (room.mName != null && !room.mName.trim().isEmpty()) {
                        result = home.addRoom(room.mName.trim(), room.mPicId, room.mMembers);
                        if (room.mOrder > 0) {
                            result.mOrder = room.mOrder;
                        }
                        state = StateType.OK;
                    }
                    break;
                case UPDATE:
                    if (stored != null && room.mName != null && !room.mName.trim().isEmpty()) {
                        stored.mName = room.mName.trim();
                        stored.mPicId = room.mPicId;
                        stored.mMembers = room.mMembers == null ? "" : room.mMembers;
                        result = stored;
                        state = StateType.OK;
                    }
                    break;
                case DELETE:
                    if (stored != null) {
                        home.rooms.remove(stored);
                        // its devices go back to the default room
                        for (DeviceInfo device : home.devices) {
                            if (device.mRoomId == stored.mRoomId) {
                                device.mRoomId = 0;
                            }
                        }
                        state = StateType.OK;
                    }
                    break;
                default:
                    break;
            }
        }
        final StateType answer = state;
        final RoomInfo answerRoom = result == null ? null : copy(result);
        api.answer(() -> observer.roomSetResp(answer, homeId, action, answerRoom));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte roomDeviceSet(final String homeId, final ActionFullType action, DeviceInfo device) {
        HomeCloud.Home home = adminHome(homeId);
        StateType state = StateType.FAILED;
        DeviceInfo stored = home == null || device == null ? null : home.device(device.mDeviceId);
        if (home != null && device != null && action == ActionFullType.INSERT && device.mMainType == DeviceMainType.CAMERA
                && home.room(device.mRoomId) != null) {
            // a camera is added by its UID and view account; the home keeps it like any device
            stored = home.addDevice(device.mName, DeviceMainType.CAMERA, device.mSubType, device.mRoomId);
            stored.mCamUid = device.mCamUid;
            stored.mCamAcc = device.mCamAcc;
            stored.mCamPwd = device.mCamPwd;
            state = StateType.OK;
        } else if (home != null && device != null && action == ActionFullType.INSERT && home.tagsGiven.remove(device.mMd5)) {
            // a Bluetooth tag the cloud gave the home
            stored = home.addDevice(device.mName, device.mMainType, device.mSubType, home.room(device.mRoomId) == null ? 0 : device.mRoomId);
            stored.mMd5 = device.mMd5;
            state = StateType.OK;
        } else if (stored != null) {
            if (action == ActionFullType.UPDATE && device.mName != null && !device.mName.trim().isEmpty()
                    && (device.mRoomId == 0 || home.room(device.mRoomId) != null)) {
                stored.mName = device.mName.trim();
                stored.mRoomId = device.mRoomId;
                stored.mCamPwd = device.mCamPwd == null ? stored.mCamPwd : device.mCamPwd;
                state = StateType.OK;
            } else if (action == ActionFullType.DELETE) {
                home.removeDevice(stored);
                state = StateType.OK;
            }
        }
        final StateType answer = state;
        final DeviceInfo answerDevice = stored == null ? device : copy(stored);
        api.answer(() -> observer.roomDeviceSetResp(answer, homeId, action, answerDevice));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** Adds or deletes a shortcut key of a remote: at most four, each key once. */
    @Override
    public byte roomDeviceQuickSet(final String homeId, final int deviceId, final ActionFullType action, DeviceQuickInfo quick) {
        HomeCloud.Home home = adminHome(homeId);
        StateType state = home == null || quick == null || home.device(deviceId) == null ? StateType.FAILED : StateType.OK;
        if (state == StateType.OK) {
            if (!home.quickKeys.containsKey(deviceId)) {
                home.quickKeys.put(deviceId, new ArrayList<>());
            }
            List<DeviceQuickInfo> keys = home.quickKeys.get(deviceId);
            if (action == ActionFullType.DELETE) {
                state = keys.removeIf(kept -> kept.mQuickId == quick.mQuickId) ? StateType.OK : StateType.FAILED;
            } else if (action != ActionFullType.INSERT || keys.stream().anyMatch(kept -> kept.mKey == quick.mKey)) {
                state = StateType.FAILED;
            } else if (keys.size() >= 4) {
                state = StateType.FULL_ERROR;
            } else {
                int id = 1;
                for (DeviceQuickInfo kept : keys) {
                    id = Math.max(id, kept.mQuickId + 1);
                }
                keys.add(new DeviceQuickInfo(id, quick.mOrder, quick.mKey));
            }
        }
        final StateType answer = state;
        api.answer(() -> observer.roomDeviceQuickSetResp(answer, homeId, deviceId, action));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte roomOrder(final String homeId, ArrayList<OrderInfo> order) {
        HomeCloud.Home home = adminHome(homeId);
        if (home != null && order != null) {
            for (OrderInfo info : order) {
                RoomInfo room = home.room(info.mId);
                if (room != null) {
                    room.mOrder = info.mOrder;
                }
            }
        }
        final StateType state = home != null && order != null ? StateType.OK : StateType.FAILED;
        api.answer(() -> observer.roomOrderResp(state, homeId));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte roomDeviceOrder(final String homeId, ArrayList<OrderInfo> order) {
        HomeCloud.Home home = adminHome(homeId);
        if (home != null && order != null) {
            for (OrderInfo info : order) {
                DeviceInfo device = home.device(info.mId);
                if (device != null) {
                    device.mOrder = info.mOrder;
                }
            }
        }
        final StateType state = home != null && order != null ? StateType.OK : StateType.FAILED;
        api.answer(() -> observer.roomDeviceOrderResp(state, homeId));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** The new order of a remote's keys. */
    @Override
    public byte roomDeviceKeyOrder(final String homeId, final int deviceId, ArrayList<OrderInfo> order) {
        HomeCloud.Home home = adminHome(homeId);
        List<KeyInfo> keys = home == null ? null : home.keys.get(deviceId);
        if (keys != null && order != null) {
            for (OrderInfo info : order) {
                for (KeyInfo key : keys) {
                    if (key.mKeyId == info.mId) {
                        key.mOrder = info.mOrder;
                    }
                }
            }
            keys.sort((a, b) -> Integer.compare(a.mOrder, b.mOrder));
        }
        final StateType state = keys != null && order != null ? StateType.OK : StateType.FAILED;
        api.answer(() -> observer.roomDeviceKeyOrderResp(state, homeId, deviceId));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** The home's rooms in their order. */
    @Override
    public ArrayList<RoomInfo> getRoomList(String homeId) {
        ArrayList<RoomInfo> list = new ArrayList<>();
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        if (home != null) {
            for (RoomInfo room : home.rooms) {
                list.add(copy(room));
            }
            Collections.sort(list, new Comparator<RoomInfo>() {
                @Override
                public int compare(RoomInfo a, RoomInfo b) {
                    return Integer.compare(a.mOrder, b.mOrder);
                }
            });
        }
        return list;
    }

    /** The devices of one room (0: those in no room), in their order. */
    @Override
    public ArrayList<DeviceInfo> getDeviceListByRoom(String homeId, int roomId) {
        ArrayList<DeviceInfo> list = new ArrayList<>();
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        if (home != null) {
            for (DeviceInfo device : home.devices) {
                if (device.mRoomId == roomId) {
                    list.add(copy(device));
                }
            }
            Collections.sort(list, new Comparator<DeviceInfo>() {
                @Override
                public int compare(DeviceInfo a, DeviceInfo b) {
                    return Integer.compare(a.mOrder, b.mOrder);
                }
            });
        }
        return list;
    }

    /** What the control center measures, in the room it stands in while it answers; else nothing. */
    @Override
    public TempAndHumInfo getRoomTempAndHum(String homeId, int roomId) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        DeviceInfo center = home == null ? null : home.center();
        if (center == null || center.mRoomId != roomId || !home.online(center)) {
            return new TempAndHumInfo(0, 0);
        }
        return new TempAndHumInfo(home.temperatureTen, home.humidity);
    }
}
