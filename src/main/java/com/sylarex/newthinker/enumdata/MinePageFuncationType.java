package com.sylarex.newthinker.enumdata;

/**
 * Declaration order fixes ordinal() and values() order, so append new entries.
 */
public enum MinePageFuncationType {
	HOME_MANAGE, //家庭管理
	ACCEPT_INVATATION,   //接收邀请
	MEMBER_INVITE,   // 成员及邀请
	COMMON_SETTING,  //通用设置
	HOME_MESSAGE,    //推送消息
	SAFELOCK,    // 隐私加密 
	PHONE_ALARM, //手机报警
	YINGSHI_CAMERA, //萤石摄像头 
	APP_WIDGET,     //桌面小部件 
	FIREWARE_UPGRADE,  //固件升级 
	FEEDBACK,       //意见反馈 
	ABOUT_US      //关于我们 
}
