package standin.sdk;

import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.GlDevType;
import com.gl.HomeInfo;
import com.gl.HomeQuickInfo;
import com.gl.HomeQuickType;
import com.gl.MacroInfo;
import com.gl.RecordInfo;
import com.gl.RoomInfo;
import com.gl.SecurityModeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the vendor's cloud behind the native SDK, homes part: the homes of each account (as
 * admin or member) with their rooms, devices and device states, scenes, home-page buttons, records
 * and security mode, and the invitations to join a home. It belongs to the current {@link Cloud}
 * (accounts, session): after Cloud.reset() it starts empty too. A run or a test may put a user's
 * homes here first, as they would be on the cloud.
 */
public final class HomeCloud {
    private static HomeCloud instance;

    private final Cloud cloud;
    final Map<String, Home> homes = new LinkedHashMap<>();
    /** account -> ids of the homes it is invited to */
    private final Map<String, List<String>> invites = new HashMap<>();
    private int nextHomeId = 1;
    /** The Wi-Fi networks around the home, as a device setting up its Wi-Fi sees them */
    public final List<String> networksNearby = new ArrayList<>();
    /** MT air switches powered up on the home network, not bound yet: MAC -> serial number */
    public final Map<String, String> mtNearby = new HashMap<>();
    /** Devices on this machine's home network, that discovery finds (a run or test puts them there) */
    public final List<LanDevice> lan = new ArrayList<>();
    /** Wi-Fi motion sensors on the cloud, by "sensor id/area id" */
    public final Map<String, StandInWifiPirHandle.Pir> wifiPirs = new HashMap<>();

    /** A device on the home network: what discovery reports of it, and the home it is bound to. */
    public static class LanDevice {
        public final String name;
        public final DeviceMainType mainType;
        public final int subType;
        public final String md5;
        public final String ip;
        /** The Wi-Fi it joined, null while a Wi-Fi device waits in set-up mode (a wired one is on the network). */
        public String ssid;
        /** The home it is bound to, null before it is added. */
        public String homeId;
        /** Its firmware is too old to be added until it updates (the device's own doing) */
        public boolean oldFirmware;

        LanDevice(String name, DeviceMainType mainType, int subType, String md5, String ip, String ssid) {
            this.name = name;
            this.mainType = mainType;
            this.subType = subType;
            this.md5 = md5;
            this.ip = ip;
            this.ssid = ssid;
        }

        public boolean onNetwork() {
            return ssid != null;
        }

        /** The Wi-Fi of its own that a host waiting to be set on a network opens ("Host_" and the start of its md5). */
        public String accessPoint() {
            return "Host_" + md5.substring(0, 4).toUpperCase();
        }
    }

    /** A device's md5, from its identity (the digits of a name-based UUID); its first twelve are its MAC. */
    static String md5(String identity) {
        return java.util.UUID.nameUUIDFromBytes(identity.getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    /** Puts a device on the home network: wired, it is there at once; else it waits to be set on the Wi-Fi. */
    public synchronized LanDevice putOnLan(String name, DeviceMainType mainType, int subType, boolean wired) {
        String md5 = md5("lan/" + name + "/" + lan.size());
        LanDevice device = new LanDevice(name, mainType, subType, md5, "127.0.0." + (10 + lan.size()), wired ? "" : null);
        lan.add(device);
        return device;
    }

    /** The Wi-Fi networks of the home: name -> password (a device set on one with its password joins it) */
    public final Map<String, String> wifi = new HashMap<>();
    /** The discovery that runs, told of each device that joins the network */
    StandInDeviceHandle discovery;

    /** A device joined the network: a discovery that runs finds it. */
    /** What the homes' control centers do with reports (scenes, alarms), once the app has started it. */
    StandInMacroHandle scenesHost;

    /**
     * A device reports a new value, as its scene conditions encode it (a door sensor "1" when
     * opened): the automatic scenes it triggers run, and a sensor the security mode arms raises
     * the alarm.
     */
    public void report(Home home, DeviceInfo device, String value) {
        home.reported.put(device.mDeviceId, value);
        if (scenesHost != null) {
            scenesHost.reported(home, device, value);
        }
    }

    /** Runs a scene as the home's control center does (from the cloud API); false without an online center. */
    public boolean runScene(Home home, int macroId, String by) {
        MacroInfo scene = home.scene(macroId);
        if (scene == null || scenesHost == null || !home.online(home.center())) {
            return false;
        }
        scenesHost.run(home, scene, by, 0);
        return true;
    }

    public void joined(LanDevice device) {
        StandInDeviceHandle running = discovery;
        if (running != null) {
            running.joined(device);
        }
    }

    public synchronized LanDevice lanDevice(String md5) {
        for (LanDevice device : lan) {
            if (device.md5.equalsIgnoreCase(md5)) {
                return device;
            }
        }
        return null;
    }

    private HomeCloud(Cloud cloud) {
        this.cloud = cloud;
    }

    public static synchronized HomeCloud get() {
        if (instance == null || instance.cloud != Cloud.get()) {
            instance = new HomeCloud(Cloud.get());
        }
        return instance;
    }

    /** A new home whose admin is the given account. */
    public synchronized Home addHome(String admin, String name, int imgId) {
        Home home = new Home("home" + nextHomeId++, admin, name, imgId);
        homes.put(home.id, home);
        return home;
    }

    public synchronized Home home(String homeId) {
        return homes.get(homeId);
    }

    synchronized void removeHome(String homeId) {
        homes.remove(homeId);
        for (List<String> ids : invites.values()) {
            ids.remove(homeId);
        }
    }

    /** The homes an account sees (admin or member), oldest first. */
    public synchronized List<Home> homesOf(String account) {
        List<Home> out = new ArrayList<>();
        for (Home home : homes.values()) {
            if (home.sees(account)) {
                out.add(home);
            }
        }
        return out;
    }

    /** The home if the signed-in account sees it, else null. */
    synchronized Home visible(String homeId) {
        Home home = homeId == null ? null : homes.get(homeId);
        return home != null && home.sees(cloud.session()) ? home : null;
    }

    /** The admin of a home invites an account to join it. */
    public synchronized void invite(String account, String homeId) {
        List<String> ids = invites.get(account);
        if (ids == null) {
            ids = new ArrayList<>();
            invites.put(account, ids);
        }
        if (homes.containsKey(homeId) && !ids.contains(homeId)) {
            ids.add(homeId);
        }
    }

    public synchronized List<Home> invitesOf(String account) {
        List<Home> out = new ArrayList<>();
        List<String> ids = invites.get(account);
        if (ids != null) {
            for (String id : ids) {
                out.add(homes.get(id));
            }
        }
        return out;
    }

    /** Answers an invitation: false when there is none. */
    synchronized boolean answerInvite(String account, String homeId, boolean accept) {
        List<String> ids = invites.get(account);
        if (ids == null || !ids.remove(homeId)) {
            return false;
        }
        if (accept) {
            homes.get(homeId).members.add(account);
        }
        return true;
    }

    /** What a Wi-Fi plug keeps: up to four outlets, what it measures, its timers, cycles, delays and records. */
    public static final class Plug {
        public final boolean[] on = new boolean[4];
        public short voltage = 220;
        public short watts;
        public int electricity;
        public boolean push = true;
        public final List<com.gl.PlugTimerInfo> timers = new ArrayList<>();
        /** switch id (1 to 4) -> its cycle */
        public final Map<Integer, com.gl.PlugCycleArmInfo> cycles = new HashMap<>();
        /** outlet number -> its delay */
        public final Map<Integer, com.gl.PlugDelayInfo> delays = new HashMap<>();
        /** oldest first */
        public final List<com.gl.PlugActRecord> records = new ArrayList<>();
        /** UV lamp: when the running disinfection started (seconds), for how many minutes, when the last one ended */
        public int uvStart;
        public int uvMinutes;
        public int uvLast;
        public boolean childLock;
        /** UV lamp: its disinfections and lock changes, oldest first */
        public final List<com.gl.DeviceStateRecord> uvRecords = new ArrayList<>();
        /** its UTC offset in minutes, as the app reads it (UTC+8) */
        public short timezone = 480;

        /** Ends a disinfection whose time is up. */
        void uvTick(int now) {
            if (uvMinutes > 0 && now >= uvStart + uvMinutes * 60) {
                uvLast = uvStart + uvMinutes * 60;
                uvRecords.add(new com.gl.DeviceStateRecord(uvLast, com.gl.DeviceStateRecordType.END,
                        com.gl.DeviceStateOperatorType.TIMER, "", uvMinutes * 60));
                uvMinutes = 0;
                on[0] = false;
            }
        }
    }

    /** What a sub-device door lock keeps: whether it is open, its battery, passwords and records. */
    public static final class Lock {
        public boolean open;
        public int battery = 100;
        /** account -> the six digits that open the lock from the app */
        public final Map<String, String> appPasswords = new LinkedHashMap<>();
        public final List<com.gl.DoorLockTempPassword> temps = new ArrayList<>();
        /** passwords, fingerprints and cards entered on the lock itself */
        public final List<com.gl.DoorLockPhysicalPassword> physical = new ArrayList<>();
        /** oldest first */
        public final List<com.gl.DoorLockRecord> records = new ArrayList<>();
        int nextTempId = 1;
    }

    /** One home on the cloud. Device states live here too, as the devices report them. */
    public static final class Home {
        public final String id;
        /** the account that administers the home; it can hand this over to a member */
        public String admin;
        public String name;
        public int imgId;
        /** md5 of the control-center device, or empty */
        public String ctrlCenter = "";
        /** accounts other than the admin */
        public final List<String> members = new ArrayList<>();
        /** account -> the note the admin gave it */
        public final Map<String, String> notes = new HashMap<>();
        public final List<RoomInfo> rooms = new ArrayList<>();
        public final List<DeviceInfo> devices = new ArrayList<>();
        public final List<MacroInfo> scenes = new ArrayList<>();
        /** scene id -> its conditions, actions and security mode as the app saved them */
        public final Map<Integer, com.gl.MacroFullInfo> sceneDetails = new HashMap<>();
        /** device id -> the value it last reported */
        public final Map<Integer, String> reported = new HashMap<>();
        /** the home page's control buttons */
        public final List<HomeQuickInfo> quick = new ArrayList<>();
        /** oldest first */
        public final List<RecordInfo> records = new ArrayList<>();
        /** ids of devices that do not answer */
        public final Set<Integer> offline = new HashSet<>();
        /** curtain device id -> percent */
        public final Map<Integer, Integer> curtains = new HashMap<>();
        /** host or sensor device id -> its calibration: temperature and humidity offsets */
        public final Map<Integer, int[]> offsets = new HashMap<>();
        /** dimmer device id -> light level, 0 when off */
        public final Map<Integer, Integer> lights = new HashMap<>();
        /** curtains whose motor runs the other way */
        public final Set<Integer> reversed = new HashSet<>();
        /** device id -> {firmware version running, newest version released}; 1.0.0 both when absent */
        public final Map<Integer, String[]> firmware = new HashMap<>();
        /** Wi-Fi plug (socket, UV lamp, feedback switch) device id -> its outlets, timers and records */
        public final Map<Integer, Plug> plugs = new HashMap<>();
        /** Thinker host device id -> its router settings, as JSON: Wi-Fi (ssid, key) and WAN (roto, ip, mask, gateway, dns: a list) */
        public final Map<Integer, org.json.JSONObject> routers = new HashMap<>();
        /** what the Wi-Fi networks near the hosts are: ssid, encrypt, percent */
        public final List<org.json.JSONObject> wifiNearby = new ArrayList<>();
        /** colour bulb and light strip device id -> on, mode, colour, brightness */
        public final Map<Integer, com.gl.ColorBulbState> bulbs = new HashMap<>();
        /** gas guard device id -> what it measures and whether its valve is open */
        public final Map<Integer, com.gl.GasGuardState> gas = new HashMap<>();
        /** sensor device id -> what it measures: temperature in tenths of a degree, humidity, illuminance */
        public final Map<Integer, int[]> readings = new HashMap<>();
        /** manipulators that are on */
        public final Set<Integer> manipulatorsOn = new HashSet<>();
        /** host device id -> its GSM module: calls, SMS, language */
        public final Map<Integer, com.gl.GSMModelInfo> gsm = new HashMap<>();
        /** host device id -> the port its remote assistance listens on, while it is on */
        public final Map<Integer, Integer> assists = new HashMap<>();
        /** host device id -> its multi-control groups: switch roads that switch together */
        public final Map<Integer, List<com.gl.LightMultCtrlInfo>> multiControls = new HashMap<>();
        /** sensor or switch device id -> its duration notifications */
        public final Map<Integer, List<com.gl.SlaveDurationNotify>> notifies = new HashMap<>();
        /** siren device id -> its alarm and doorbell song and volume */
        public final Map<Integer, Map<com.gl.SirenSetType, com.gl.SirenInfo>> sirens = new HashMap<>();
        /** macro panel or security remote device id -> what each of its keys does */
        public final Map<Integer, List<com.gl.MacroPanelInfo>> panels = new HashMap<>();
        /** macro panels and security remotes in security mode */
        public final Set<Integer> safeModes = new HashSet<>();
        /** sub-devices whose pairing key was pressed near the hosts, oldest first: the next scan pairs the first */
        public final java.util.Deque<com.gl.SlaveType> pairing = new java.util.ArrayDeque<>();
        /** 315 MHz sensors triggered near the hosts (their codes), oldest first: the next one a host records takes the first */
        public final java.util.Deque<String> rf315 = new java.util.ArrayDeque<>();
        /** Bluetooth tags the cloud has given this home; the phone then writes each as a device. */
        public final Set<String> tagsGiven = new HashSet<>();
        /** The location base arms the home when every tag has left. */
        public boolean autoAlarm;
        /** account -> the md5 of the location tag it carries */
        public final Map<String, String> tagOf = new HashMap<>();
        /** IR signals pointed at the hosts, oldest first: the next key a host learns takes the first */
        public final java.util.Deque<String> signals = new java.util.ArrayDeque<>();
        /** remote device id -> its keys, in their order */
        public final Map<Integer, ArrayList<com.gl.KeyInfo>> keys = new HashMap<>();
        /** remote device id -> key id -> the signal its host learned for it */
        public final Map<Integer, Map<Integer, String>> learned = new HashMap<>();
        /** remote device id -> what its host sent, oldest first: a learned signal, IR library data in hex, or "key N" (a library key the cloud API sent) */
        public final Map<Integer, List<String>> sent = new HashMap<>();
        /** YKB mini device id -> its timers, each with the keys it sends */
        public final Map<Integer, List<com.gl.SmartPiTimerFull>> piTimers = new HashMap<>();
        /** remote device id -> its IR library file id (10000 and up: the cloud library) */
        public final Map<Integer, Integer> fileIds = new HashMap<>();
        /** air conditioner remote device id -> power (0 on, 1 off), mode, temperature, speed, direction */
        public final Map<Integer, int[]> acStates = new HashMap<>();
        /** remote device id -> its shortcut keys */
        public final Map<Integer, List<com.gl.DeviceQuickInfo>> quickKeys = new HashMap<>();
        /** remote device id -> its TV channels */
        public final Map<Integer, ArrayList<com.gl.ChannelInfo>> channels = new HashMap<>();
        /** central AC, floor heating or fresh air device id -> its state */
        public final Map<Integer, com.gl.AirConState> airCons = new HashMap<>();
        /** AC panel device id -> its state */
        public final Map<Integer, com.gl.AcPanelStateInfo> acPanels = new HashMap<>();
        /** remote device id -> {carrier ordinal, id of the sub-device that sends for it} */
        public final Map<Integer, int[]> carriers = new HashMap<>();
        /** MT air switch device id -> the watts each road draws when on (road 1 is the main road, which with branches draws theirs) */
        public final Map<Integer, int[]> mtLoads = new HashMap<>();
        /** door lock device id -> its state */
        public final Map<Integer, Lock> locks = new HashMap<>();
        /** feedback switch device id -> roads on */
        public final Map<Integer, boolean[]> switches = new HashMap<>();
        public SecurityModeType securityMode = SecurityModeType.DISARM;
        /** what each security mode arms and runs */
        public final Map<SecurityModeType, com.gl.SecurityModeInfo> modes = new HashMap<>();
        /** what the control center measures */
        public int temperatureTen;
        public int humidity;
        private int nextRoomId = 1;
        private int nextDeviceId = 1;
        private int nextSubId = 1;
        private int nextSceneId = 1;

        Home(String id, String admin, String name, int imgId) {
            this.id = id;
            this.admin = admin;
            this.name = name;
            this.imgId = imgId;
        }

        boolean sees(String account) {
            return account != null && (account.equals(admin) || members.contains(account));
        }

        boolean isAdmin(String account) {
            return account != null && account.equals(admin);
        }

        HomeInfo info() {
            return new HomeInfo(id, name, imgId, admin, ctrlCenter);
        }

        public RoomInfo addRoom(String roomName, int picId, String roomMembers) {
            RoomInfo room = new RoomInfo(nextRoomId++, roomName, picId, roomMembers == null ? "" : roomMembers, rooms.size() + 1);
            rooms.add(room);
            return room;
        }

        public RoomInfo room(int roomId) {
            for (RoomInfo room : rooms) {
                if (room.mRoomId == roomId) {
                    return room;
                }
            }
            return null;
        }

        public DeviceInfo addDevice(String deviceName, DeviceMainType mainType, int subType, int roomId) {
            int deviceId = nextDeviceId++;
            String md5 = md5(id + "/" + deviceId);
            int subId = 0;
            DeviceInfo center = center();
            if (center != null && (mainType == DeviceMainType.SLAVE || mainType == DeviceMainType.DATABASE
                    || mainType == DeviceMainType.CUSTOM || mainType == DeviceMainType.AIR_CON || mainType == DeviceMainType.RF315M)) {
                // a sub-device or remote is known by its host's md5 and its number on that host
                md5 = center.mMd5;
                subId = nextSubId++;
            }
            DeviceInfo device = new DeviceInfo(deviceId, deviceName, mainType, md5, subType, subId, "", "", "", roomId, devices.size() + 1, false);
            devices.add(device);
            return device;
        }

        /** Takes a device out of the home, with its buttons and states. */
        public void removeDevice(DeviceInfo device) {
            devices.remove(device);
            for (int i = quick.size() - 1; i >= 0; i--) {
                if (quick.get(i).mType == HomeQuickType.DEVICE && quick.get(i).mDeviceId == device.mDeviceId) {
                    quick.remove(i);
                }
            }
            if (device.mMainType == DeviceMainType.SYLAREX && device.mMd5.equals(ctrlCenter)) {
                ctrlCenter = "";
            }
            plugs.remove(device.mDeviceId);
            gas.remove(device.mDeviceId);
            bulbs.remove(device.mDeviceId);
            locks.remove(device.mDeviceId);
            keys.remove(device.mDeviceId);
            quickKeys.remove(device.mDeviceId);
        }

        /** What a remote's host sent for it, made when first asked. */
        public List<String> sent(int deviceId) {
            if (!sent.containsKey(deviceId)) {
                sent.put(deviceId, new ArrayList<>());
            }
            return sent.get(deviceId);
        }

        /** An air conditioner's state until a key changes it: on (power 0), mode 0, 26 degrees, speed and direction 0. */
        public static int[] acFirstState() {
            return new int[]{0, 0, 26, 0, 0};
        }

        /** A Thinker host that becomes the home's control center. */
        public DeviceInfo addCenter(String deviceName, int roomId) {
            DeviceInfo center = addDevice(deviceName, DeviceMainType.SYLAREX, GlDevType.THINKER.ordinal(), roomId);
            ctrlCenter = center.mMd5;
            return center;
        }

        /** The state of a door lock, made when first asked. */
        public synchronized Lock lock(int deviceId) {
            Lock lock = locks.get(deviceId);
            if (lock == null) {
                lock = new Lock();
                locks.put(deviceId, lock);
            }
            return lock;
        }

        /** The roads that switch with a device's road, by the hosts' multi-control groups: each {device id, road}. */
        List<int[]> linkedRoads(DeviceInfo device, int road) {
            List<int[]> out = new ArrayList<>();
            for (List<com.gl.LightMultCtrlInfo> groups : multiControls.values()) {
                for (com.gl.LightMultCtrlInfo group : groups) {
                    List<int[]> ways = new ArrayList<>();
                    boolean mine = false;
                    for (com.gl.LightCtrlInfo ctrl : group.mLightCtrls) {
                        boolean[] on = {ctrl.mACtrl, ctrl.mBCtrl, ctrl.mCCtrl, ctrl.mDCtrl};
                        for (DeviceInfo other : devices) {
                            for (int r = 1; r <= 4; r++) {
                                if (on[r - 1] && other.mMd5.equals(ctrl.mMd5) && other.mSubId == ctrl.mSubId) {
                                    boolean same = other == device && r == road;
                                    mine |= same;
                                    if (!same) {
                                        ways.add(new int[]{other.mDeviceId, r});
                                    }
                                }
                            }
                        }
                    }
                    if (mine) {
                        out.addAll(ways);
                    }
                }
            }
            return out;
        }

        /** The plug state of a device, made when first asked. */
        public synchronized Plug plug(int deviceId) {
            Plug plug = plugs.get(deviceId);
            if (plug == null) {
                plug = new Plug();
                plugs.put(deviceId, plug);
            }
            return plug;
        }

        public DeviceInfo device(int deviceId) {
            for (DeviceInfo device : devices) {
                if (device.mDeviceId == deviceId) {
                    return device;
                }
            }
            return null;
        }

        /** The control center, or null when none is set or it was removed. */
        public DeviceInfo center() {
            for (DeviceInfo device : devices) {
                if (device.mMainType == DeviceMainType.SYLAREX && device.mMd5.equals(ctrlCenter)) {
                    return device;
                }
            }
            return null;
        }

        public boolean online(DeviceInfo device) {
            return device != null && !offline.contains(device.mDeviceId);
        }

        public MacroInfo addScene(String sceneName) {
            MacroInfo scene = new MacroInfo(nextSceneId++, sceneName, 0, false, false, "", new ArrayList<>(), scenes.size() + 1);
            scenes.add(scene);
            return scene;
        }

        public MacroInfo scene(int macroId) {
            for (MacroInfo scene : scenes) {
                if (scene.mMacroId == macroId) {
                    return scene;
                }
            }
            return null;
        }

        public void addQuickDevice(int deviceId) {
            quick.add(new HomeQuickInfo(HomeQuickType.DEVICE, deviceId, 0));
        }

        public void addQuickScene(int macroId) {
            quick.add(new HomeQuickInfo(HomeQuickType.MACRO, 0, macroId));
        }

        /** Adds an event to the home's history, time now. */
        public void record(String message) {
            records.add(new RecordInfo((int) (System.currentTimeMillis() / 1000), message));
        }

        /** The newest events first, at most count. */
        List<RecordInfo> latestRecords(int count) {
            List<RecordInfo> out = new ArrayList<>();
            for (int i = records.size() - 1; i >= 0 && out.size() < count; i--) {
                out.add(records.get(i));
            }
            return out;
        }
    }
}
