package com.jalvinor.software.comparisonnetwork.ui.eventbus;

/**
 * 内存不足事件：收到后释放不在显示的页面
 */
public class LowMemoryEvent {
}
