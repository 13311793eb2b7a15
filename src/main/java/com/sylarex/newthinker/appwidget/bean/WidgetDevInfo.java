/*
 * Pairs one CloudDevInfo with its list of WidgetKeyInfo entries.
 */
package com.sylarex.newthinker.appwidget.bean;

import java.util.List;

public class WidgetDevInfo {
    public CloudDevInfo devInfo;
    public List<WidgetKeyInfo> keyInfos;
}
