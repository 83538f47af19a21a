package com.daldaro.basefeature.common.widget.dialog.callback;

/**
 * 弹窗标记
 */

public interface DialogMarker {
}
