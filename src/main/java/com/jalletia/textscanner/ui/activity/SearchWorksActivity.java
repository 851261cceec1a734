/*
 * Searches saved works by keyword as the user types. Each non-empty text change, and the keyboard
 * search action, runs WorksDbHelper.selWorksByWord on an IO thread through ThreadUtil and then
 * shows the list and a result count. Clearing the field hides both without querying. A result that
 * arrives after the text has changed again is dropped, so the list always belongs to the current
 * text.
 */
package com.jalletia.textscanner.ui.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.KeyboardUtils;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.SearchWorksAdapter;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivitySearchWorksBinding;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchWorksActivity extends BaseActivity<ActivitySearchWorksBinding> {
    private SearchWorksAdapter mAdapter;

    @Override
    protected int loadView() {
        return R.layout.activity_search_works;
    }

    @Override
    protected ActivitySearchWorksBinding getViewBinding() {
        return ActivitySearchWorksBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(View view) {
        mAdapter = new SearchWorksAdapter();
        mViewBinding.rvWorks.setLayoutManager(new LinearLayoutManager(aty));
        mViewBinding.rvWorks.setAdapter(mAdapter);
        // The count and list stay hidden until the first successful search.
        mViewBinding.tvNum.setVisibility(View.GONE);
        mViewBinding.rvWorks.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        Handler handler = new Handler();
        // Posting with a 10 ms delay makes the keyboard request run later on the calling thread's
        // looper instead of inside initData.
        handler.postDelayed(() -> KeyboardUtils.showSoftInput(mViewBinding.etWord), 10);
    }

    @Override
    public void initListener(View view) {
        mViewBinding.btnCancel.setOnClickListener(this);
        mViewBinding.ivClearWord.setOnClickListener(this);
        mViewBinding.etWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every non-empty edit starts a new query, so several can be in flight at once;
                // the check in onSuccess discards the outdated ones.
                if (!TextUtils.isEmpty(s)) {
                    mViewBinding.ivClearWord.setVisibility(View.VISIBLE);
                    searchWorks();
                } else {
                    mViewBinding.ivClearWord.setVisibility(View.GONE);
                    // An empty field resets the adapter to an empty list directly, with no query.
                    mAdapter.setNewInstance(new ArrayList<>());
                    mViewBinding.tvNum.setVisibility(View.GONE);
                    mViewBinding.rvWorks.setVisibility(View.GONE);
                }
            }
        });
        // The search action repeats the query for the current text; returning true consumes the
        // action, and other actions fall through.
        mViewBinding.etWord.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchWorks();
                return true;
            }
            return false;
        });
    }

    /**
     * 开启子线程按关键词查询作品
     */
    private void searchWorks() {
        // The text is read once, before the task starts, and serves both as the query and as the
        // staleness check in onSuccess.
        final String word = mViewBinding.etWord.getText().toString();
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<List<WorksEntity>>() {
            @Override
            public List<WorksEntity> doInBackground() throws Throwable {
                // The query uses the text the field held when the search was started.
                return WorksDbHelper.selWorksByWord(word);
            }

            @Override
            public void onSuccess(List<WorksEntity> result) {
                // If the user typed "ab" quickly, queries for "a" and "ab" both run; when the "a"
                // result arrives the field holds "ab", so that result is dropped.
                if (!word.equals(mViewBinding.etWord.getText().toString())) return;
                mAdapter.setNewInstance(result);
                // The count comes from the adapter's data after the replacement, so it equals the
                // size of the result just shown.
                mViewBinding.tvNum.setText("共有" + mAdapter.getData().size() + "条搜索结果");
                mViewBinding.rvWorks.setVisibility(View.VISIBLE);
                mViewBinding.tvNum.setVisibility(View.VISIBLE);
                // The empty view is set only when a query returns no rows.
                if (result.isEmpty()) {
                    mAdapter.setEmptyView(R.layout.view_works_empty);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.iv_clear_word:
                if (CountDownUtil.isDoubleClick()) return;
                // Setting empty text fires afterTextChanged, whose empty branch hides the clear
                // icon, the count and the list.
                mViewBinding.etWord.setText("");
                break;
        }
    }
}
