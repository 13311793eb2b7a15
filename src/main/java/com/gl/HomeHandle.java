package com.gl;

import java.util.ArrayList;

/**
 * Entry point for homes, their members, invitations and records. Each *Req method returns a byte
 * straight away; the results come back through the HomeHandleObserver given to init. The get*
 * methods read the local cache.
 */
public abstract class HomeHandle {
    public abstract void init(HomeHandleObserver observer);

    /** Loads the user's homes; the answer is homeGetResp. */
    public abstract byte homeGetReq();

    /** Inserts, updates or deletes a home; the answer is homeSetResp. */
    public abstract byte homeSetReq(ActionFullType action, HomeInfo home);

    public abstract byte homeMemberGetReq(String homeId);

    /** Changes a member; action names the change, e.g. "modify". The answer is homeMemberSetResp. */
    public abstract byte homeMemberSetReq(String homeId, String action, MemberInfo member);

    public abstract byte homeInviteGetReq();

    /** action is "accept" or "reject"; the answer is homeInviteSetResp. */
    public abstract byte homeInviteSetReq(String action, String homeId);

    /** Loads the latest event records of a home; the answer is homeRecordGetResp. */
    public abstract byte homeRecordGetReq(String homeId, int count);

    public abstract ArrayList<HomeInfo> getHomeList();

    public abstract boolean getHomeAdminIsMe(String homeId);

    public abstract ArrayList<MemberInfo> getHomeMemberList(String homeId);

    public abstract ArrayList<HomeQuickInfo> getHomeQuickDeviceList(String homeId);

    public abstract TempAndHumInfo getHomeTempAndHum(String homeId);

    /** The location parts (tags) of a home. */
    public abstract ArrayList<DeviceInfo> getLocationPartList(String homeId);

    public abstract boolean isHomeHaveCenter(String homeId);

    /** Saves the quick buttons of a home's dashboard. */
    public abstract byte homeQuickSetReq(String homeId, ArrayList<HomeQuickInfo> list);
}
