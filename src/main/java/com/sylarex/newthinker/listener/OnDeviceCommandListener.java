/*
 * Callbacks for choosing a device, or one named command of a device, by ids.
 */
package com.sylarex.newthinker.listener;

public interface OnDeviceCommandListener {
    /**
     * 某个设备被选中
     */
    void onDeviceChosen(String ctrlId, String devId, String devName);

    /**
     * 具体设备下的某个命令被选中
     */
    void onDeviceDetailChosen(String ctrlId, String devId, String devName, String commandName);
}
