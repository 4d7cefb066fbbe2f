/*
 * Fragment counterpart of the base activity: it writes a title into a given layout, manages a
 * progress dialog bound to the host activity, and shows toasts only while attached. The dialog is
 * dismissed when the fragment is destroyed.
 */
package com.hs.cloudscancode;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.minonor.common.utils.DialogUtils;

/**
 * Fragment基类：标题、加载框、提示
 */
public class BaseFragment extends Fragment {
    protected boolean isLoading = false;
    private ProgressDialog mProgressDialog;

    /**
     * Takes the layout as an argument, so it works on the root inflated in onCreateView before
     * getView can return it.
     */
    public void setTitle(View layout, String title) {
        TextView tvTitle = layout.findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void showProgressView() {
        isLoading = true;
        // While the fragment is detached, getActivity is null, so only the flag is set and no
        // dialog is created.
        if (getActivity() != null && (mProgressDialog == null || !mProgressDialog.isShowing())) {
            mProgressDialog = DialogUtils.getProgressDialog(getActivity());
        }
    }

    public void dismissProgressView() {
        isLoading = false;
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void toastIfActive(int resId) {
        // getString throws on a detached fragment, so the isAdded check guards that call as well
        // as the toast's context.
        if (isAdded()) {
            Toast.makeText(getActivity(), getString(resId), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        dismissProgressView();
        super.onDestroy();
    }
}
