// Stand-in for AndroidPicker's WheelPicker (cn.qqtheme.framework.picker), written from its
// callers: the shared part of DatePicker and OptionPicker. They show plain Android dialogs, so
// the setters for the look of the wheel are kept but change nothing.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;

public abstract class WheelPicker {
    protected final Activity activity;
    private boolean canceledOnTouchOutside = true;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    protected abstract Dialog makeDialog();

    public void show() {
        Dialog dialog = makeDialog();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    public void setUseWeight(boolean useWeight) {
    }

    public void setTopPadding(int topPadding) {
    }

    public void setDividerRatio(float ratio) {
    }

    public void setDividerColor(int color) {
    }

    public void setShadowColor(int color, int alpha) {
    }

    public void setCycleDisable(boolean cycleDisable) {
    }

    public void setTextSize(int textSize) {
    }

    public void setPressedTextColor(int color) {
    }
}
