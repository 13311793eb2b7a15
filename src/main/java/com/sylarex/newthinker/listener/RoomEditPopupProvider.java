/*
 * Supplies the RoomEditPopuWondow used for editing rooms.
 */
package com.sylarex.newthinker.listener;

import com.sylarex.newthinker.widget.RoomEditPopuWondow;

/**
 * 房间编辑窗口提供者
 */
public interface RoomEditPopupProvider {
    RoomEditPopuWondow getEditPopup();
}
