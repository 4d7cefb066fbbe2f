// Stand-in for AndroidPicker's OptionPicker (cn.qqtheme.framework.picker), written from its
// callers: an android.app.AlertDialog listing the options, the selected one checked; 确定 hands
// the checked index and text to the listener.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public class OptionPicker extends WheelPicker {
    private final String[] items;
    private int selectedIndex;
    private OnOptionPickListener listener;

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    public OptionPicker(Activity activity, String[] items) {
        super(activity);
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected Dialog makeDialog() {
        if (selectedIndex < 0 || selectedIndex >= items.length) selectedIndex = 0;
        return new AlertDialog.Builder(activity)
                .setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedIndex = which;
                    }
                })
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null && items.length > 0) listener.onOptionPicked(selectedIndex, items[selectedIndex]);
                    }
                })
                .create();
    }
}
