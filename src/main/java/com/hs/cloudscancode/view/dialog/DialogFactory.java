/*
 * Builds an untitled dialog that shows a ShopAdapter list and reports the user's choice to an
 * IConfirmListener. A row tap reports the row index and closes the dialog; back or a tap outside
 * reports -1 through onCancel. The caller must show the returned dialog.
 */
package com.hs.cloudscancode.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hs.cloudscancode.R;

/**
 * 创建对话框
 */
public class DialogFactory {

    /**
     * 单选列表对话框（车次、店铺、商品分类）：点一行回调 onConfirm(行号) 后关闭；
     * 返回键或点外面取消时回调 onCancel(-1)。
     */
    public static Dialog getTrainSingleDialog(Context context, ShopAdapter adapter, final IConfirmListener listener) {
        final Dialog dialog = new Dialog(context);
        // A window feature has to be requested before content is set, so this must stay ahead of
        // setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With a null root, layout_ attributes on the layout's top view are not applied; the
        // dialog's window decides its size.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_single_choice, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_single_choice);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is the adapter row, starting at 0; the listener must not be null or the
                // tap throws.
                listener.onConfirm(position);
                // dismiss does not trigger the cancel listener, so a chosen row never also reports
                // onCancel.
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Only cancel paths, such as back or a touch outside, reach here, and the index is
                // always -1.
                listener.onCancel(-1);
            }
        });
        dialog.setContentView(view);
        return dialog;
    }
}
