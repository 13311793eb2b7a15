package com.gl;

import java.util.ArrayList;

/**
 * Entry point for rooms, the devices placed in them and their order. Each *Set/*Order method
 * returns a byte straight away; the results come back through the RoomHandleObserver given to
 * init. The get* methods read the local cache.
 */
public abstract class RoomHandle {
    public abstract void init(RoomHandleObserver observer);

    /** Inserts, updates or deletes a room; the answer is roomSetResp. */
    public abstract byte roomSet(String homeId, ActionFullType action, RoomInfo room);

    /** Inserts, updates or deletes a device of a room; the answer is roomDeviceSetResp. */
    public abstract byte roomDeviceSet(String homeId, ActionFullType action, DeviceInfo device);

    /** Inserts or deletes a quick key of a device; the answer is roomDeviceQuickSetResp. */
    public abstract byte roomDeviceQuickSet(String homeId, int deviceId, ActionFullType action, DeviceQuickInfo quickInfo);

    public abstract byte roomOrder(String homeId, ArrayList<OrderInfo> order);

    public abstract byte roomDeviceOrder(String homeId, ArrayList<OrderInfo> order);

    /** Orders the keys of one remote. */
    public abstract byte roomDeviceKeyOrder(String homeId, int deviceId, ArrayList<OrderInfo> order);

    public abstract ArrayList<RoomInfo> getRoomList(String homeId);

    public abstract ArrayList<DeviceInfo> getDeviceListByRoom(String homeId, int roomId);

    public abstract TempAndHumInfo getRoomTempAndHum(String homeId, int roomId);
}
