/*
 * Shows a shadowed drop-down list of the languages from DataUtil, with the current one
 * highlighted, and reports the tapped entry. onCreate builds the list and marks the row for the
 * constructor's language. A tap moves the highlight, notifies the listener if one is set, and
 * dismisses the popup.
 */
package com.jalletia.textscanner.ui.popup;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.LanguageChoiceAdapter;
import com.jalletia.textscanner.entity.LanguageEntity;
import com.jalletia.textscanner.utils.DataUtil;

public class LanguageChoicePopupView extends PartShadowPopupView {

    private String language;
    private LanguageChoiceAdapter mAdapter;
    private OnLanguageSelectedListener mOnLanguageSelectedListener;

    public LanguageChoicePopupView(Context context, String language) {
        super(context);
        this.language = language;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        RecyclerView rv_language = findViewById(R.id.rv_language);

        rv_language.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new LanguageChoiceAdapter(DataUtil.getLanguages());
        // The initial highlight is whatever index DataUtil.getLanguageIndex returns for the name
        // passed to the constructor.
        mAdapter.setIndex(DataUtil.getLanguageIndex(language));
        rv_language.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Keeps language in step with the tapped row's desc. All rows are redrawn so the
                // previous highlight clears before the popup closes.
                language = mAdapter.getItem(position).getDesc();
                mAdapter.setIndex(position);
                mAdapter.notifyDataSetChanged();

                // The listener is optional: with none set, the tap only updates the highlight and
                // dismisses. It must be registered before the user taps to receive the choice.
                if (mOnLanguageSelectedListener != null) {
                    mOnLanguageSelectedListener.onLanguage(mAdapter.getItem(position));
                }

                dismiss();
            }
        });
    }

    public interface OnLanguageSelectedListener {

        void onLanguage(LanguageEntity language);
    }

    public void setOnLanguageSelectedListener(OnLanguageSelectedListener onLanguageSelectedListener) {
        this.mOnLanguageSelectedListener = onLanguageSelectedListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_language_choice;
    }
}
