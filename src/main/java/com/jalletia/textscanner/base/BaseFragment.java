/*
 * Base for view-binding fragments: a subclass supplies its binding through getViewBinding,
 * onCreateView inflates it, and the fragment shows that binding's root. The rest are dialog
 * shortcuts shown against the inherited frg. Only the progress-bar dialog keeps state between
 * calls, in mProgressBarDialog.
 */
package com.jalletia.textscanner.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.KeyboardUtils;
import com.maning.mndialoglibrary.MProgressBarDialog;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MStatusDialog;
import com.jalletia.textscanner.R;
import com.mivetec.jar.view.frg.BaseSanFrg;

public abstract class BaseFragment<T extends ViewBinding> extends BaseSanFrg {
    protected String TAG = getClass().getSimpleName();
    protected T mViewBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is built before super.onCreateView runs and super's return value is
        // discarded, so the fragment's view is the binding's root.
        mViewBinding = getViewBinding(inflater, container);
        super.onCreateView(inflater,container,savedInstanceState);
        return mViewBinding.getRoot();
    }

    /**
     * Called on each onCreateView; the result must not be null because its root becomes the
     * fragment's view.
     */
    protected abstract T getViewBinding(LayoutInflater inflater, ViewGroup container);


    protected void showLoading(){
        showLoading("请稍后…");
    }
    protected void showLoading(String msg){
        // The library holds this dialog statically, so dismissLoading needs no reference to it.
        MProgressDialog.showProgress(frg, msg);
    }

    protected void dismissLoading(){
        MProgressDialog.dismissProgress();
    }
    protected void showSuccessDialog() {
        showSuccessDialog("保存成功");
    }

    protected void showSuccessDialog(String msg) {
        MStatusDialog mStatusDialog = new MStatusDialog(frg);
        mStatusDialog.show(msg, frg.getResources().getDrawable(R.drawable.icon_notify_done));
    }

    protected void showFailDialog() {
        showFailDialog("保存失败");
    }

    protected void showFailDialog(String msg) {
        MStatusDialog mStatusDialog = new MStatusDialog(frg);
        mStatusDialog.show(msg, frg.getResources().getDrawable(R.drawable.icon_notify_error));
    }
    private MProgressBarDialog mProgressBarDialog;

    /**
     * This only builds and stores the bar-style dialog; showProgress puts values on screen and
     * does nothing until this has run.
     */
    protected void showProgressBarDialog() {
        //构造方法---进度条样式
        mProgressBarDialog = new MProgressBarDialog.Builder(frg)
                .setStyle(1)
                .build();
    }
    protected void showProgress(int progress, String progressStr) {
        if (mProgressBarDialog != null) {
            mProgressBarDialog.showProgress(progress, progressStr);
        }
    }
    protected void dismissProgressBarDialog() {
        mProgressBarDialog.dismiss();
    }

    /**
     * Only the positive button has a callback, and back presses or outside touches cannot close
     * the dialog.
     */
    protected void showConfirmDialog(String title, String message, MaterialDialog.SingleButtonCallback single) {
        new MaterialDialog.Builder(frg)
                .title(title)
                .content(message)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .negativeText("取消")
                .positiveText("确定")
                .onPositive(single)
                .show();
    }
    public void hideSoftInput(){
        // toggleSoftInput flips the keyboard state, so without this check a hidden keyboard would
        // open.
        if(KeyboardUtils.isSoftInputVisible(frg)){
            KeyboardUtils.toggleSoftInput();
        }
    }

}
