package com.sylarex.glsdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 设备信息：GLService 的子类在 initEntity() 中填写，再以 JSON 广播出去。
 */
public class GLEntity {
    /** 设备名称 */
    public String name;
    /** 设备类型 */
    public String type;
    /** 其他属性，按加入顺序输出 */
    public final Map<String, String> properties = new LinkedHashMap<>();
}
