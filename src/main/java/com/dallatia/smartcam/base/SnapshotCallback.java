/*
 * Single-method contract for capturing a snapshot under a file name.
 */
package com.dallatia.smartcam.base;

/**
 * 截图接口类，用于抓拍操作接口
 */
public interface SnapshotCallback {
	void takeSnapshot(String fileName);

}
