/*
 * A popup that lists camera sizes, highlights the current one and reports the user's pick. If
 * ConfigureHelper holds no saved size, the row whose width and height equal currentSize is
 * preselected. Otherwise the saved position is used, but only when it fits the list. Tapping the
 * first row sends non-members to VipCentreActivity instead of selecting it. Any other permitted
 * tap moves the highlight, passes width, height and position to the listener, and dismisses.
 */
package com.jalletia.textscanner.ui.popup;

import android.content.Context;
import android.content.Intent;
import android.util.Size;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.core.PositionPopupView;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.CameraSizeAdapter;
import com.jalletia.textscanner.helper.ConfigureHelper;
import com.jalletia.textscanner.ui.activity.VipCentreActivity;
import com.mivetec.jar.uitls.MemberSanUtil;

import java.util.List;

public class CameraSizePopup extends PositionPopupView {

    private List<Size> mList;
    private Size currentSize;
    private OnSelectedChangeListener mOnSelectedChangeListener;

    public CameraSizePopup(@NonNull Context context, Size currentSize, List<Size> mList) {
        super(context);
        this.currentSize = currentSize;
        this.mList = mList;
    }

    @Override
    protected void onCreate() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        CameraSizeAdapter mAdapter = new CameraSizeAdapter(mList);
        if (!ConfigureHelper.hasSetCameraSize()) {
            // With a null currentSize or an empty list no index is set here, so the adapter keeps
            // whatever selection it starts with.
            if (currentSize != null && !mList.isEmpty()) {
                // Starts at 0 so that a currentSize not found in the list falls back to
                // highlighting the first row.
                int index = 0;
                for (int i = 0; i < mList.size(); i++) {
                    if (currentSize.getWidth() == mList.get(i).getWidth() && currentSize.getHeight() == mList.get(i).getHeight()) {
                        index = i;
                        break;
                    }
                }
                mAdapter.setIndex(index);
            }
        } else {
            // A saved position past the last index is ignored; for example, a saved 5 with four
            // sizes (last index 3) leaves the adapter's own default selection in place.
            if (ConfigureHelper.getCameraSizePosition() <= mAdapter.getData().size() - 1) {
                mAdapter.setIndex(ConfigureHelper.getCameraSizePosition());
            }
        }
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The first size is reserved for members; a non-member's tap opens the VIP page,
                // closes the popup and leaves the selection and listener untouched.
                if (position == 0){
                    if(!MemberSanUtil.isMember()){
                        getContext().startActivity(new Intent(getContext(), VipCentreActivity.class));
                        dismiss();
                        return;
                    }
                }
                mAdapter.setIndex(position);
                // A full refresh redraws both the previously highlighted row and the new one.
                mAdapter.notifyDataSetChanged();
                if (mOnSelectedChangeListener != null) {
                    Size size = mAdapter.getData().get(position);
                    mOnSelectedChangeListener.onSelectedChanged(size.getWidth(), size.getHeight(), position);
                }
                dismiss();
            }
        });
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener onSelectedChangeListener) {
        this.mOnSelectedChangeListener = onSelectedChangeListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_camera_size;
    }

    public interface OnSelectedChangeListener {
        void onSelectedChanged(int width, int height, int position);
    }

}
