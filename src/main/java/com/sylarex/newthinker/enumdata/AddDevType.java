package com.sylarex.newthinker.enumdata;

/**
 * Declaration order fixes each constant's ordinal() and the order values() returns. Reordering
 * changes both, so append new types at the end.
 */
public enum AddDevType {
	ThinkerMini,// mini host
	Thinker,// host
	ThinkerPro,// pro host
	Thinker485,// 485 机
	ThinkerMini86,// mini host for switch panel
	SmartPI,// 红外转接机
	WiFiSocket,// //WiFi插座
	USWiFiSocket,// //美标WiFi插座
	EUWiFiSocket,// //欧标WiFi插座
	RelayWiFiSocket,// 继电器WiFi插座
	WallWiFiSocket,// 86型WiFi开关面板
	LocationBase,// 地磁
	Camera,// 摄像头
	BgmMusic,
	DoorBell,// 可视门铃
	PM25,
	GasGuard,// 煤气报警器
	AcManage,// 空调管家
	ColorBulb,// 彩灯
	WiFiCurtain,// //WiFi窗帘
	WiFiSwitch,//WiFi灯控开关
	LocationPart,// 动作检测
	LightStrip,// 灯带
	MtAirSwitch,// 中央空调音乐面板
	HotelMusicPanel,// 酒店音乐面板
	UVDisinfection,// 消毒柜
	Extension,// 延长板
	FeedbackSwitch,// 可视对讲
	FbSocket,// 可视插座
	MacroPanel_1,// 触摸面板
	MacroPanel_4,
	Wall_MacroPanel,// 八键面板
	IOModel,
	SmartControl,
	FbCurtain,// 可视窗帘机
	ACPanel,
	SoundAlarm,// 声光报警
	DoorSensor,// 门磁
	MotionSensor,// 红外
	DoorLock,// 智能锁
	DoorLockV2,
	RegulateSwitch,// 面板调节
	SmokeSensor,// 烟雾传感器
	WaterLeakSensor,// 水浸
	ShakeSensor,// 震动
	ThiSensor,
	Manipulator,// 按摩器
	FeedbackSceneSwitch,// 面板开关
	ConnectModule,// 连接模块
	CardModule,// 匙卡模块
	OtherSecurity,// 其他报警
	AirCondition,// 空调
	TV,// 电视机
	STB,// 机顶盒
	IPTV,// IPTV
	Curtain,// 窗帘
	Fan,// 风扇
	SoundBox,// 有源音箱
	Light,// 灯光
	AC_FAN,// 直流扇
	PROJECTOR,// 投影仪
	AIR_PURIFIER,// 空气净化器
	ONE_KEY,//一键设备窗帘
	GratiaSwitch,
	OptiLinkSwitch,
	Custom;// 自定义设备
}
