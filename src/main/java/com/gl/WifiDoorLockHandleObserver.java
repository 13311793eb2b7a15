package com.gl;

import java.util.ArrayList;

/**
 * 智能锁消息变化观察者
 */
public abstract class WifiDoorLockHandleObserver {
    
    /**
     * 收到智能锁密码账户操作信息
     * @param HomeId 房屋ID
     * @param DeviceId 设备ID
     * @param State 是否成功
     * @param OperateType 操作方式
     * @param MemberList 成员列表
     */
    public abstract void fromServerAccountActResp(String HomeId, int DeviceId, StateType State, ActionFullType OperateType, ArrayList<WifiDoorLockMember> MemberList);

    /**
     * 收到获取智能锁出入记录
     * @param HomeId 房屋ID
     * @param DeviceId 设备ID
     * @param State 是否成功
     * @param HistoryList 记录列表
     */
    public abstract void fromServerLockHistoryGetResp(String HomeId, int DeviceId, StateType State, ArrayList<WifiDoorLockHistory> HistoryList);
    
    /**
     * 收到智能锁动态密码请求反馈
     * @param HomeId 房屋ID
     * @param DeviceId 设备ID
     * @param State 是否成功
     * @param Password 动态密码
     * @param ValidTime 有效时间
     */
    public abstract void fromServerLockDynamicCodeResp(String HomeId, int DeviceId, StateType State, String Password, int ValidTime);
    
    /**
     * 收到智能锁临时密码操作信息
     * @param HomeId 房屋ID
     * @param DeviceId 设备ID
     * @param State 是否成功
     * @param OperateType 操作方式
     * @param PassWordList 密码信息列表
     */
    public abstract void fromServerTempPswAcResp(String HomeId, int DeviceId, StateType State, ActionFullType OperateType, ArrayList<WifiDoorLockTempPassword> PassWordList);
    
    /**
     * 收到智能锁常规开锁信息
     * @param HomeId 房屋ID
     * @param DeviceId 设备ID
     */
    public abstract void onDoorLockNormalUnlock(String HomeId, int DeviceId);
    
    /**
     * 收到智能锁告警消息信息
     * @param HomeId 房屋ID
     * @param DeviceId 设备ID
     * @param AlertType 操作方式
     * @param AlarmType 报警类型
     * @param Message 信息内容
     */
    public abstract void onDoorLockMessageAlert(String HomeId, int DeviceId, WifiDoorLockAlertType AlertType, WifiDoorLockAlarmType AlarmType, String Message);
    
    /**
     * 收到智能锁锁门提醒信息
     * @param HomeId 房屋ID
     * @param DeviceId 设备ID
     * @param AlertMessage 提醒内容
     */
    public abstract void onShowUnlockAlert(String HomeId, int DeviceId, int AlertMessage, int UserType, int ShowTime);

    /**
     * 收到智能锁锁门隐藏信息
     * @param HomeId 房屋ID
     * @param DeviceId 设备ID
     * @param AlertMessage 提醒内容
     */
    public abstract void onHideUnlockAlert(String HomeId, int DeviceId, int AlertMessage);
    
    /**
     * 锁控制指令反馈
     * @param HomeId 房屋ID
     * @param DeviceId 设备ID
     * @param State 是否成功
     */
    public abstract void fromDevOpenLockCtrlResp(String HomeId, int DeviceId, StateType State);
}
