/*
 * Defines the account and settings operations an app calls: registration, login and logout,
 * verification codes, password reset, user level, device authority, software updates, phone-alarm
 * setup and user settings. All but four operations return a single byte result code. The
 * exceptions are init and setTestAccount, which return nothing, userGetRemoteSession, which
 * returns a byte array, and userAccessoryLoad, which returns a list. The private CppProxy subclass
 * implements every method by passing its stored native handle and the arguments to a matching
 * native method, so the work itself happens in native code. Nothing in this class enforces calling
 * init before the other methods.
 */
package com.gl;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 用户handle
 */
public abstract class UserHandle {
    
    /**
     * 初始化用户处理
     * @param Observer 用户观察者
     */
    public abstract void init(UserHandleObserver Observer);
    
    /**
     * 设置测试用户账号
     * @param TestPhone 测试电话号码
     */
    public abstract void setTestAccount(String TestPhone);
    
    /**
     * 获取远程密码
     */
    public abstract byte[] userGetRemoteSession();
    
    /**
     * 用户注册账号
     * @param RegisterInfo 注册信息
     * @return 错误码
     */
    public abstract byte userRegister(RegisterInfo RegisterInfo);
    
    /**
     * 用户登录账号
     * @param LoginInfo 登录信息
     * @return 错误码
     */
    public abstract byte userLogin(LoginInfo LoginInfo);
    
    /**
     * 用户登出账号
     * @param IsTest 是否为测试用户
     * @return 错误码
     */
    public abstract byte userLogOut(boolean IsTest);
    
    /**
     * 用户获取验证码
     * @param Account 登陆账户
     * @param ActionType 验证码用途
     * @param Language 语言
     * @return 错误码
     */
    public abstract byte userGetVerifyCode(String Account, VerifyCodeActionType ActionType, LanguageType Language, CompanyType CompanyAccount);
    
    /**
     * 用户验证账号现有密码
     * @param Account 登陆账户
     * @param Passwd 旧密码
     * @param ActionType 验证密码用途
     * @return 错误码
     */
    public abstract byte userVerifyVc(String Account, int Passwd, VerifyCodeActionType ActionType, CompanyType CompanyAccount);
    
    /**
     * 用户重置账号密码
     * @param Account 登陆账户
     * @param Passwd 新密码
     * @return 错误码
     */
    public abstract byte userResetPassword(String Account, byte[] Passwd, CompanyType CompanyAccount);
    
    /**
     * 查询用户等级
     * @return 错误码
     */
    public abstract byte userGetUserLevel();
    
    /**
     * 查询设备操作权限
     * @param HomeId 房屋id
     * @param DeviceId 设备id
     * @return 错误码
     */
    public abstract byte getDevOperationAuthority(String HomeId, String DeviceId);
    
    /**
     * 用户查询软件更新
     * @return 错误码
     */
    public abstract byte userAccessoryGetReq();
    
    /**
     * 加载查询软件更新缓存
     * @return 缓存
     */
    public abstract ArrayList<UserAccessoryInfo> userAccessoryLoad();
    
    /**
     * 用户设置软件更新
     * @param UpdateType 更新类型
     * @param Accessory 更新配件信息
     * @return 错误码
     */
    public abstract byte userAccessorySetReq(ActionFullType UpdateType, UserAccessoryInfo Accessory);

    /**
     * 查询手机报警设置信息
     * @param HomeId 房屋id
     * @return 错误码
     */
    public abstract byte toServerPhoneAlarmSwitch(String HomeId, ActionType ActionType, boolean IsAlarmOpen);

    /**
     * 设置提示音开关
     * @param VoiceSwitch 提示音开关状态
     * @return 错误码
     */
    public abstract byte voiceAlarmBalance(boolean VoiceSwitch, int DeviceId, byte Volume);

    /**
     * 查询手机报警接收手机号列表
     * @param HomeId 房屋id
     * @return 错误码
     */
    public abstract byte toServerPhoneAlarmPhoneGet(String HomeId);
    
    /**
     * 设置手机报警接收手机号
     * @param HomeId 房屋id
     * @param Phone 手机号
     * @return 错误码
     */
    public abstract byte toServerPhoneAlarmPhoneSet(String HomeId, ActionFullType Action, String Phone, byte[] StartTime);

    /**
     * 查询用户设置信息
     * @return 错误码
     */
    public abstract byte userSettingInfoCheckReq();
    
    /**
     * 设置用户设置信息
     * @param UserSetting 用户信息
     * @return 错误码
     */
    public abstract byte userSettingInfoUpdateReq(UserSettingInfo UserSetting);
    
    /**
     * 微信登录
     * @param WXLoginInfo 微信登录信息
     * @return 错误码
     */
    public abstract byte WXUserLogin(WXLoginInfo WXLoginInfo);

    /**
     * 原生实现代理，所有调用转发至nativeRef指向的原生对象
     */
    private static final class CppProxy extends UserHandle {
        /**
         * Set once the native object has been released. getAndSet on this flag lets exactly one
         * caller of _djinni_private_destroy reach nativeDestroy, even when an explicit call races
         * with the finalizer.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * Handle to the native object, passed as the first argument to every native method so the
         * native side knows which object to act on. It is final, so one proxy stays bound to one
         * native object for its whole life.
         */
        private final long nativeRef;

        /**
         * Private, so from Java only code inside UserHandle can create a proxy.
         */
        private CppProxy(long nativeRef) {
            // A zero handle is refused up front; otherwise it would be stored and handed to every
            // native call and to nativeDestroy.
            if (nativeRef == 0L) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        /**
         * 释放原生对象，只执行一次
         */
        public void _djinni_private_destroy() {
            // getAndSet returns the old value and sets true in one atomic step. The first call
            // sees false and destroys the native object, and every later call sees true and does
            // nothing. For example, an explicit call followed by finalize produces one
            // nativeDestroy, not two.
            if (!destroyed.getAndSet(true)) {
                nativeDestroy(nativeRef);
            }
        }

        /**
         * Releases the native object when the garbage collector finalizes the proxy, which covers
         * owners that never destroy it explicitly. The once-only guard makes this harmless after
         * an explicit destroy.
         */
        @Override
        protected void finalize() throws Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        /**
         * Passes the observer on to the native object together with the handle; this class itself
         * keeps no reference to the observer.
         */
        @Override
        public void init(UserHandleObserver Observer) {
            native_init(nativeRef, Observer);
        }

        @Override
        public void setTestAccount(String TestPhone) {
            native_setTestAccount(nativeRef, TestPhone);
        }

        /**
         * Returns whatever array the native call produces, with no copy or null check made here.
         */
        @Override
        public byte[] userGetRemoteSession() {
            return native_userGetRemoteSession(nativeRef);
        }

        @Override
        public byte userRegister(RegisterInfo RegisterInfo) {
            return native_userRegister(nativeRef, RegisterInfo);
        }

        @Override
        public byte userLogin(LoginInfo LoginInfo) {
            return native_userLogin(nativeRef, LoginInfo);
        }

        /**
         * The flag is forwarded unchanged; this layer draws no distinction between test and normal
         * logout itself.
         */
        @Override
        public byte userLogOut(boolean IsTest) {
            return native_userLogOut(nativeRef, IsTest);
        }

        @Override
        public byte userGetVerifyCode(String Account, VerifyCodeActionType ActionType, LanguageType Language, CompanyType CompanyAccount) {
            return native_userGetVerifyCode(nativeRef, Account, ActionType, Language, CompanyAccount);
        }

        /**
         * Passwd travels as an int here, while userResetPassword takes a byte array; each is
         * forwarded in its own form without conversion.
         */
        @Override
        public byte userVerifyVc(String Account, int Passwd, VerifyCodeActionType ActionType, CompanyType CompanyAccount) {
            return native_userVerifyVc(nativeRef, Account, Passwd, ActionType, CompanyAccount);
        }

        @Override
        public byte userResetPassword(String Account, byte[] Passwd, CompanyType CompanyAccount) {
            return native_userResetPassword(nativeRef, Account, Passwd, CompanyAccount);
        }

        @Override
        public byte userGetUserLevel() {
            return native_userGetUserLevel(nativeRef);
        }

        @Override
        public byte getDevOperationAuthority(String HomeId, String DeviceId) {
            return native_getDevOperationAuthority(nativeRef, HomeId, DeviceId);
        }

        @Override
        public byte userAccessoryGetReq() {
            return native_userAccessoryGetReq(nativeRef);
        }

        /**
         * The list comes straight from the native call, and this layer builds and copies nothing.
         */
        @Override
        public ArrayList<UserAccessoryInfo> userAccessoryLoad() {
            return native_userAccessoryLoad(nativeRef);
        }

        @Override
        public byte userAccessorySetReq(ActionFullType UpdateType, UserAccessoryInfo Accessory) {
            return native_userAccessorySetReq(nativeRef, UpdateType, Accessory);
        }

        @Override
        public byte toServerPhoneAlarmSwitch(String HomeId, ActionType ActionType, boolean IsAlarmOpen) {
            return native_toServerPhoneAlarmSwitch(nativeRef, HomeId, ActionType, IsAlarmOpen);
        }

        /**
         * Volume is a signed Java byte, so a caller who casts an int such as 200 passes -56, and
         * that is the value that crosses to native code.
         */
        @Override
        public byte voiceAlarmBalance(boolean VoiceSwitch, int DeviceId, byte Volume) {
            return native_voiceAlarmBalance(nativeRef, VoiceSwitch, DeviceId, Volume);
        }

        @Override
        public byte toServerPhoneAlarmPhoneGet(String HomeId) {
            return native_toServerPhoneAlarmPhoneGet(nativeRef, HomeId);
        }

        /**
         * StartTime is forwarded as the same array, with no length check at this layer.
         */
        @Override
        public byte toServerPhoneAlarmPhoneSet(String HomeId, ActionFullType Action, String Phone, byte[] StartTime) {
            return native_toServerPhoneAlarmPhoneSet(nativeRef, HomeId, Action, Phone, StartTime);
        }

        @Override
        public byte userSettingInfoCheckReq() {
            return native_userSettingInfoCheckReq(nativeRef);
        }

        @Override
        public byte userSettingInfoUpdateReq(UserSettingInfo UserSetting) {
            return native_userSettingInfoUpdateReq(nativeRef, UserSetting);
        }

        @Override
        public byte WXUserLogin(WXLoginInfo WXLoginInfo) {
            return native_WXUserLogin(nativeRef, WXLoginInfo);
        }

        /**
         * Each native method takes the handle first, followed by the same arguments as its public
         * wrapper. Renaming any of them breaks its link to the native library, which shows up as
         * UnsatisfiedLinkError on the first call.
         */
        private native void nativeDestroy(long NativeRef);

        private native void native_init(long NativeRef, UserHandleObserver Observer);

        private native void native_setTestAccount(long NativeRef, String TestPhone);

        private native byte[] native_userGetRemoteSession(long NativeRef);

        private native byte native_userRegister(long NativeRef, RegisterInfo RegisterInfo);

        private native byte native_userLogin(long NativeRef, LoginInfo LoginInfo);

        private native byte native_userLogOut(long NativeRef, boolean IsTest);

        private native byte native_userGetVerifyCode(long NativeRef, String Account, VerifyCodeActionType ActionType, LanguageType Language, CompanyType CompanyAccount);

        private native byte native_userVerifyVc(long NativeRef, String Account, int Passwd, VerifyCodeActionType ActionType, CompanyType CompanyAccount);

        private native byte native_userResetPassword(long NativeRef, String Account, byte[] Passwd, CompanyType CompanyAccount);

        private native byte native_userGetUserLevel(long NativeRef);

        private native byte native_getDevOperationAuthority(long NativeRef, String HomeId, String DeviceId);

        private native byte native_userAccessoryGetReq(long NativeRef);

        private native ArrayList<UserAccessoryInfo> native_userAccessoryLoad(long NativeRef);

        private native byte native_userAccessorySetReq(long NativeRef, ActionFullType UpdateType, UserAccessoryInfo Accessory);

        private native byte native_toServerPhoneAlarmSwitch(long NativeRef, String HomeId, ActionType ActionType, boolean IsAlarmOpen);

        private native byte native_voiceAlarmBalance(long NativeRef, boolean VoiceSwitch, int DeviceId, byte Volume);

        private native byte native_toServerPhoneAlarmPhoneGet(long NativeRef, String HomeId);

        private native byte native_toServerPhoneAlarmPhoneSet(long NativeRef, String HomeId, ActionFullType Action, String Phone, byte[] StartTime);

        private native byte native_userSettingInfoCheckReq(long NativeRef);

        private native byte native_userSettingInfoUpdateReq(long NativeRef, UserSettingInfo UserSetting);

        private native byte native_WXUserLogin(long NativeRef, WXLoginInfo WXLoginInfo);
    }
}
