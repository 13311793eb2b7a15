package standin.sdk;

import com.gl.*;

import java.util.ArrayList;
import java.util.Map;

/**
 * Stand-in for the native SDK's SlaveDoorLock, a sub-device door lock kept in the stand-in
 * {@link HomeCloud}: the members' app passwords (set by the home's admin), the temporary passwords,
 * the notes on the passwords, fingerprints and cards entered on the lock, and its records. It also
 * checks an app password and opens the lock with one (the older DOOR_LOCK with none, and its
 * openings are its device state records too, which its history reads), for the device and
 * thinker handles.
 */
public class StandInSlaveDoorLock extends SlaveDoorLock {
    private final StandInApi api;
    private SlaveDoorLockObserver observer;

    StandInSlaveDoorLock(StandInApi api) {
        this.api = api;
    }

    @Override
    public void init(SlaveDoorLockObserver observer) {
        this.observer = observer;
    }

    private static HomeCloud.Lock lock(String homeId, int deviceId) {
        return StandInDeviceHandle.reach(homeId, deviceId) == StateType.OK ? HomeCloud.get().home(homeId).lock(deviceId) : null;
    }

    private static boolean admin(String homeId) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        return home != null && home.isAdmin(StandInHomeHandle.me());
    }

    /** PASSWORD_NO_SET while the signed-in member has no app password on the lock, PASSWORD_ERROR for a wrong one. */
    StateType verify(String homeId, int deviceId, String password) {
        HomeCloud.Lock lock = lock(homeId, deviceId);
        if (lock == null) {
            return StandInDeviceHandle.reach(homeId, deviceId);
        }
        String mine = lock.appPasswords.get(StandInHomeHandle.me());
        return mine == null ? StateType.PASSWORD_NO_SET : mine.equals(password) ? StateType.OK : StateType.PASSWORD_ERROR;
    }

    void answerVerify(final String homeId, final int deviceId, String password) {
        final StateType state = verify(homeId, deviceId, password);
        api.answer(() -> observer.fromDeviceDoorLockAppPwdVer(state, homeId, deviceId));
    }

    /** Opens the lock with the member's app password (the older DOOR_LOCK takes none), and records it. */
    byte open(String homeId, int deviceId, String password) {
        StateType state = verify(homeId, deviceId, password);
        boolean older = lock(homeId, deviceId) != null && HomeCloud.get().home(homeId).device(deviceId).mSubType == SlaveType.DOOR_LOCK.ordinal();
        if (older) {
            state = StateType.OK;
        }
        if (state == StateType.OK) {
            HomeCloud.Lock lock = lock(homeId, deviceId);
            lock.open = true;
            int now = (int) (System.currentTimeMillis() / 1000);
            lock.records.add(new DoorLockRecord(now, DoorLockRecordType.APP_OPEN, StandInHomeHandle.me()));
            if (older) {
                // the older lock's history is its device state records
                HomeCloud.get().home(homeId).plug(deviceId).uvRecords.add(new com.gl.DeviceStateRecord(now,
                        com.gl.DeviceStateRecordType.OPEN, com.gl.DeviceStateOperatorType.APP, StandInHomeHandle.me(), 0));
            }
        } else if (state == StateType.PASSWORD_ERROR || state == StateType.PASSWORD_NO_SET) {
            state = StateType.FAILED;
        }
        ((StandInDeviceHandle) api.observerDeviceHandle()).answerCtrl(homeId, deviceId, state);
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte toDeviceDoorLockRecord(final String homeId, final int deviceId) {
        HomeCloud.Lock lock = lock(homeId, deviceId);
        final ArrayList<DoorLockRecord> list = new ArrayList<>();
        if (lock != null) {
            for (int i = lock.records.size() - 1; i >= 0; i--) {
                list.add(lock.records.get(i));
            }
        }
        final StateType state = lock == null ? StandInDeviceHandle.reach(homeId, deviceId) : StateType.OK;
        api.answer(() -> observer.fromDeviceDoorLockRecord(state, homeId, deviceId, list));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte toDeviceDoorLockAppPwdGet(final String homeId, final int deviceId) {
        HomeCloud.Lock lock = lock(homeId, deviceId);
        final ArrayList<DoorLockAppPassword> list = new ArrayList<>();
        if (lock != null) {
            for (Map.Entry<String, String> entry : lock.appPasswords.entrySet()) {
                list.add(new DoorLockAppPassword(entry.getKey(), entry.getValue()));
            }
        }
        final StateType state = lock == null ? StandInDeviceHandle.reach(homeId, deviceId) : StateType.OK;
        api.answer(() -> observer.fromDeviceDoorLockAppPwdGet(state, homeId, deviceId, list));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte toDeviceDoorLockAppPwdSet(final String homeId, final int deviceId, final ActionFullType action, DoorLockAppPassword password) {
        HomeCloud.Lock lock = lock(homeId, deviceId);
        StateType state = StateType.FAILED;
        if (lock != null && admin(homeId) && password != null) {
            if (action == ActionFullType.DELETE) {
                lock.appPasswords.remove(password.mAccount);
            } else {
                lock.appPasswords.put(password.mAccount, password.mPassword);
            }
            state = StateType.OK;
        }
        final StateType answer = state;
        api.answer(() -> observer.fromDeviceDoorLockAppPwdSet(answer, homeId, deviceId, action));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte toDeviceDoorLockTempPwdListGet(final String homeId, final int deviceId) {
        HomeCloud.Lock lock = lock(homeId, deviceId);
        final ArrayList<DoorLockTempPassword> list = lock == null ? new ArrayList<>() : new ArrayList<>(lock.temps);
        final StateType state = lock == null ? StandInDeviceHandle.reach(homeId, deviceId) : StateType.OK;
        api.answer(() -> observer.fromDeviceDoorLockTempPwdList(state, homeId, deviceId, list));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte toDeviceDoorLockTempPwdSet(final String homeId, final int deviceId, final ActionFullType action, DoorLockTempPassword password) {
        HomeCloud.Lock lock = lock(homeId, deviceId);
        StateType state = StateType.FAILED;
        if (lock != null && admin(homeId) && password != null) {
            if (action == ActionFullType.INSERT) {
                lock.temps.add(new DoorLockTempPassword(lock.nextTempId++, password.mType, password.mPassword,
                        password.mCount, password.mWeek, password.mBegin, password.mEnd));
                state = StateType.OK;
            } else if (action == ActionFullType.DELETE) {
                for (int i = lock.temps.size() - 1; i >= 0; i--) {
                    if (lock.temps.get(i).mPasswordId == password.mPasswordId) {
                        lock.temps.remove(i);
                        state = StateType.OK;
                    }
                }
            }
        }
        final StateType answer = state;
        api.answer(() -> observer.fromDeviceDoorLockTempPwdSet(answer, homeId, deviceId, action));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public ArrayList<DoorLockPhysicalPassword> getPhysicalPasswordList(String homeId, int deviceId) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        return home == null || home.device(deviceId) == null ? new ArrayList<>() : new ArrayList<>(home.lock(deviceId).physical);
    }

    @Override
    public byte toDeviceDoorLockPhysicalPwdGet(final String homeId, final int deviceId) {
        HomeCloud.Lock lock = lock(homeId, deviceId);
        final ArrayList<DoorLockPhysicalPassword> list = lock == null ? new ArrayList<>() : new ArrayList<>(lock.physical);
        final StateType state = lock == null ? StandInDeviceHandle.reach(homeId, deviceId) : StateType.OK;
        api.answer(() -> observer.fromDeviceDoorLockPhysicalPwdGet(state, homeId, deviceId, list));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** Changes the note of a password, fingerprint or card entered on the lock. */
    @Override
    public byte toDeviceDoorLockPhysicalPwdSet(final String homeId, final int deviceId, DoorLockPhysicalPassword password) {
        HomeCloud.Lock lock = lock(homeId, deviceId);
        StateType state = StateType.FAILED;
        if (lock != null && admin(homeId) && password != null) {
            for (DoorLockPhysicalPassword kept : lock.physical) {
                if (kept.mPasswordId == password.mPasswordId && kept.mType == password.mType) {
                    kept.mNote = password.mNote;
                    state = StateType.OK;
                }
            }
        }
        final StateType answer = state;
        api.answer(() -> observer.fromDeviceDoorLockPhysicalPwdSet(answer, homeId, deviceId));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }
}
