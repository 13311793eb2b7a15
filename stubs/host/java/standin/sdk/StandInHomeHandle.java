package standin.sdk;

import com.gl.*;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native SDK's HomeHandle: the signed-in account's homes, invitations, records and
 * home-page buttons, read from and changed in the stand-in {@link HomeCloud}. Only a home's admin
 * may change or delete it, or invite and remove its members; a member may leave it. Answers go to the app's observer through its event loop.
 */
public class StandInHomeHandle extends HomeHandle {
    private final StandInApi api;
    private HomeHandleObserver observer;

    StandInHomeHandle(StandInApi api) {
        this.api = api;
    }

    static String me() {
        return Cloud.get().session();
    }

    @Override
    public void init(HomeHandleObserver observer) {
        this.observer = observer;
    }

    HomeHandleObserver observer() {
        return observer;
    }

    @Override
    public byte homeGetReq() {
        final StateType state = me() == null ? StateType.FAILED : StateType.OK;
        api.answer(() -> observer.homeGetResp(state));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte homeSetReq(final ActionFullType action, HomeInfo home) {
        HomeCloud cloud = HomeCloud.get();
        String me = me();
        StateType state = StateType.FAILED;
        String homeId = home == null ? "" : home.mHomeId;
        if (me != null && home != null) {
            HomeCloud.Home target = cloud.visible(home.mHomeId);
            String name = home.mName == null ? "" : home.mName.trim();
            switch (action) {
                case INSERT:
                    if (!name.isEmpty()) {
                        homeId = cloud.addHome(me, name, home.mImgId).id;
                        state = StateType.OK;
                    }
                    break;
                case UPDATE:
                    // the admin may rename the home, change its picture and control center, and hand it to a member
                    String admin = home.mAdmin == null || home.mAdmin.isEmpty() ? me : home.mAdmin;
                    if (target != null && target.isAdmin(me) && !name.isEmpty()
                            && (admin.equals(me) || target.members.contains(admin))) {
                        target.name = name;
                        target.imgId = home.mImgId;
                        target.ctrlCenter = home.mCtrlCenter == null ? "" : home.mCtrlCenter;
                        if (!admin.equals(me)) {
                            target.members.remove(admin);
                            target.members.add(me);
                            target.admin = admin;
                        }
                        state = StateType.OK;
                    }
                    break;
                case DELETE:
                    // the admin deletes the home; a member leaves it
                    if (target != null && target.isAdmin(me)) {
                        cloud.removeHome(target.id);
                        state = StateType.OK;
                    } else if (target != null && target.members.remove(me)) {
                        target.notes.remove(me);
                        state = StateType.OK;
                    }
                    break;
                default:
                    break;
            }
        }
        final StateType result = state;
        final String id = homeId;
        api.answer(() -> observer.homeSetResp(result, action, id));
        if (result == StateType.OK) {
            // the library reloads the home list after a change
            api.answer(() -> observer.homeGetResp(StateType.OK));
        }
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte homeMemberGetReq(final String homeId) {
        final StateType state = HomeCloud.get().visible(homeId) == null ? StateType.FAILED : StateType.OK;
        api.answer(() -> observer.homeMemberGetResp(state, homeId));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /**
     * The admin invites an account ("add": it must exist and not be in the home yet), changes a
     * member's note ("modify") or removes a member ("delete").
     */
    @Override
    public byte homeMemberSetReq(final String homeId, final String action, MemberInfo member) {
        HomeCloud cloud = HomeCloud.get();
        HomeCloud.Home home = cloud.visible(homeId);
        final String account = member == null ? null : member.mAccount;
        StateType state = StateType.FAILED;
        if (home != null && home.isAdmin(me()) && account != null) {
            boolean inHome = home.sees(account);
            if ("add".equals(action)) {
                if (inHome || cloud.invitesOf(account).contains(home)) {
                    state = StateType.REPEAT_ERROR;
                } else if (Cloud.get().hasAccount(account)) {
                    cloud.invite(account, homeId);
                    if (member.mNote != null && !member.mNote.isEmpty()) {
                        home.notes.put(account, member.mNote);
                    }
                    state = StateType.OK;
                }
            } else if ("modify".equals(action) && inHome) {
                home.notes.put(account, member.mNote == null ? "" : member.mNote);
                home.tagOf.put(account, member.mAccessory == null ? "" : member.mAccessory);
                state = StateType.OK;
            } else if ("delete".equals(action) && home.members.remove(account)) {
                home.notes.remove(account);
                state = StateType.OK;
            }
        }
        final StateType answer = state;
        api.answer(() -> observer.homeMemberSetResp(answer, homeId, action, account));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte homeInviteGetReq() {
        final ArrayList<HomeInfo> list = new ArrayList<>();
        String me = me();
        if (me != null) {
            for (HomeCloud.Home home : HomeCloud.get().invitesOf(me)) {
                list.add(home.info());
            }
        }
        final StateType state = me == null ? StateType.FAILED : StateType.OK;
        api.answer(() -> observer.homeInviteGetResp(state, list));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte homeInviteSetReq(final String action, final String homeId) {
        String me = me();
        boolean accept = "accept".equals(action);
        boolean done = me != null && (accept || "reject".equals(action)) && HomeCloud.get().answerInvite(me, homeId, accept);
        final StateType state = done ? StateType.OK : StateType.FAILED;
        api.answer(() -> observer.homeInviteSetResp(state, action, homeId));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte homeRecordGetReq(final String homeId, int count) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        final ArrayList<RecordInfo> list = new ArrayList<>();
        if (home != null) {
            list.addAll(home.latestRecords(count));
        }
        final StateType state = home == null ? StateType.FAILED : StateType.OK;
        api.answer(() -> observer.homeRecordGetResp(state, homeId, 0, list));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public ArrayList<HomeInfo> getHomeList() {
        ArrayList<HomeInfo> list = new ArrayList<>();
        String me = me();
        if (me != null) {
            for (HomeCloud.Home home : HomeCloud.get().homesOf(me)) {
                list.add(home.info());
            }
        }
        return list;
    }

    @Override
    public boolean getHomeAdminIsMe(String homeId) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        return home != null && home.isAdmin(me());
    }

    @Override
    public ArrayList<MemberInfo> getHomeMemberList(String homeId) {
        ArrayList<MemberInfo> list = new ArrayList<>();
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        if (home != null) {
            list.add(new MemberInfo(home.admin, home.notes.getOrDefault(home.admin, ""), home.tagOf.getOrDefault(home.admin, ""), true, 0, "", home.admin));
            for (String account : home.members) {
                list.add(new MemberInfo(account, home.notes.getOrDefault(account, ""), home.tagOf.getOrDefault(account, ""), true, 0, "", account));
            }
        }
        return list;
    }

    @Override
    public ArrayList<HomeQuickInfo> getHomeQuickDeviceList(String homeId) {
        ArrayList<HomeQuickInfo> list = new ArrayList<>();
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        if (home != null) {
            for (HomeQuickInfo quick : home.quick) {
                list.add(new HomeQuickInfo(quick.mType, quick.mDeviceId, quick.mMacroId));
            }
        }
        return list;
    }

    /** What the home's control center measures; 0 and 0 without one. */
    @Override
    public TempAndHumInfo getHomeTempAndHum(String homeId) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        if (home == null || home.center() == null) {
            return new TempAndHumInfo(0, 0);
        }
        return new TempAndHumInfo(home.temperatureTen, home.humidity);
    }

    @Override
    public ArrayList<DeviceInfo> getLocationPartList(String homeId) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        ArrayList<DeviceInfo> parts = new ArrayList<>();
        for (DeviceInfo tag : home == null ? parts : tags(home)) {
            parts.add(StandInRoomHandle.copy(tag));
        }
        return parts;
    }

    /** The home's location tags (Bluetooth accessories). */
    static List<DeviceInfo> tags(HomeCloud.Home home) {
        List<DeviceInfo> tags = new ArrayList<>();
        for (DeviceInfo device : home.devices) {
            if (device.mMainType == DeviceMainType.SYLAREX && device.mSubType == GlDevType.ACCESSORY.ordinal()) {
                tags.add(device);
            }
        }
        return tags;
    }

    @Override
    public boolean isHomeHaveCenter(String homeId) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        return home != null && home.center() != null;
    }

    @Override
    public byte homeQuickSetReq(final String homeId, ArrayList<HomeQuickInfo> list) {
        HomeCloud.Home home = HomeCloud.get().visible(homeId);
        if (home != null && list != null) {
            home.quick.clear();
            for (HomeQuickInfo quick : list) {
                home.quick.add(new HomeQuickInfo(quick.mType, quick.mDeviceId, quick.mMacroId));
            }
        }
        final StateType state = home != null && list != null ? StateType.OK : StateType.FAILED;
        api.answer(() -> observer.homeQuickDownloadResp(state, homeId));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }
}
