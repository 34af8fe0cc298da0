package com.belmetor.cloudphone.ui.adapter.device

/**
 * Layout modes for the device list; each comment gives the column arrangement.
 */
enum class DisplayStyle{
    GALLERY,           // 画廊
    FULL_WIDTH,        // 单列全宽
    GRID_3,            // 3列网格
    GRID_4,            // 4列网格
    GRID_5,            // 5列网格
}
