/*
 * Loads one page of a saved work, fills the source box from its earlier translation or recognised
 * text, and translates between two language codes through a form post, saving the result on the
 * page. initData decides what runs on open: nothing when the page was already translated,
 * translate when it has recognised text, recognizeAndTranslate otherwise. Both background tasks
 * change the shared WorksEntity and write it to the database before the UI thread updates the
 * boxes and posts the two update events. The codes live in languageFrom and languageTo, which the
 * picker and the swap button change and showLanguages turns into labels.
 */
package com.jalletia.textscanner.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.hjq.toast.Toaster;
import com.lxj.xpopup.XPopup;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.base.Constants;
import com.jalletia.textscanner.databinding.ActivityTranslateBinding;
import com.jalletia.textscanner.entity.LanguageEntity;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.helper.baiduapi.BaiduApiHelper;
import com.jalletia.textscanner.ui.popup.LanguageChoicePopupView;
import com.jalletia.textscanner.ui.popup.ShareTxtPopup;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.DataUtil;
import com.jalletia.textscanner.utils.LogUtils;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.utils.translate.Language;
import com.mivetec.jar.uitls.ShareSanUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 拍照翻译: the page's text (recognised here when the page has none yet) translated between the
 * chosen languages; the result is kept on the WorkItem.
 */
public class TranslateActivity extends BaseActivity<ActivityTranslateBinding> {

    /**
     * Work loaded from the work_id extra; the code assumes it exists.
     */
    private WorksEntity mWorksEntity;
    /**
     * Index of the page within the work, from the index extra, default 0.
     */
    private int mCurrentPosition = 0;

    /**
     * Defaults for a page never translated; saved languages replace them in initView.
     */
    private String languageFrom = Language.AUTO;
    private String languageTo = Language.ZH;

    @Override
    protected ActivityTranslateBinding getViewBinding() {
        return ActivityTranslateBinding.inflate(getLayoutInflater());
    }

    @Override
    protected int loadView() {
        return R.layout.activity_translate;
    }

    @Override
    public void initView(View view) {
        mWorksEntity = WorksDbHelper.queryById(getIntent().getLongExtra("work_id", 0));
        mCurrentPosition = getIntent().getIntExtra("index", 0);
        WorkItem workItem = mWorksEntity.getWorkList().get(mCurrentPosition);
        if (workItem.isTranslate()) {
            // Saved codes replace the defaults only when non-empty.
            if (!TextUtils.isEmpty(workItem.getLanguageFrom())) languageFrom = workItem.getLanguageFrom();
            if (!TextUtils.isEmpty(workItem.getLanguageTo())) languageTo = workItem.getLanguageTo();
            mViewBinding.etFrom.setText(workItem.getTranslateFrom());
            mViewBinding.etTo.setText(workItem.getTranslateTo());
        } else if (workItem.isOcr()) {
            // With no translation yet, recognised text fills the source box and the target box
            // stays empty.
            mViewBinding.etFrom.setText(workItem.getOcrResult());
        }
        showLanguages();
    }

    @Override
    public void initData() {
        WorkItem workItem = mWorksEntity.getWorkList().get(mCurrentPosition);
        // A saved translation is shown as is; nothing runs until the user asks.
        if (workItem.isTranslate()) {
            return;
        }
        if (workItem.isOcr()) {
            translate();
        } else {
            recognizeAndTranslate();
        }
    }

    @Override
    public void initListener(View view) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.ivChange.setOnClickListener(this);
        mViewBinding.tvLanguageFrom.setOnClickListener(this);
        mViewBinding.tvLanguageTo.setOnClickListener(this);
        mViewBinding.ivFromCopy.setOnClickListener(this);
        mViewBinding.ivFromShare.setOnClickListener(this);
        mViewBinding.ivToCopy.setOnClickListener(this);
        mViewBinding.ivToShare.setOnClickListener(this);
        mViewBinding.btnTranslate.setOnClickListener(this);
    }

    private void showLanguages() {
        // Each code is mapped to its position in DataUtil's language list, and that entry's name
        // is shown.
        mViewBinding.tvLanguageFrom.setText(DataUtil.getLanguages().get(DataUtil.getLanguageIndex(languageFrom)).getName());
        mViewBinding.tvLanguageTo.setText(DataUtil.getLanguages().get(DataUtil.getLanguageIndex(languageTo)).getName());
    }

    /**
     * Recognises the page as TextOcrActivity does, stores the text on the page, then translates it.
     */
    private void recognizeAndTranslate() {
        showLoading("正在识别中…");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                WorkItem workItem = mWorksEntity.getWorkList().get(mCurrentPosition);
                String text = BaiduApiHelper.textGeneralOCR(workItem.getRealPath(), true);
                // The page is changed and saved only when text came back, so a failed recognition
                // leaves the stored page as it was.
                if (!TextUtils.isEmpty(text)) {
                    workItem.setOcr(true);
                    // Recorded as not accurate, whatever the page held before.
                    workItem.setAccurate(false);
                    workItem.setOcrResult(text);
                    WorksDbHelper.update(mWorksEntity);
                }
                return text;
            }

            @Override
            public void onSuccess(String result) {
                hideLoading();
                if (TextUtils.isEmpty(result)) {
                    Toaster.show("识别文字失败！");
                    return;
                }
                // Events are posted only after a non-empty result; the new text goes into the
                // source box, where translate reads it.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_ITEM_UPDATE));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_UPDATE));
                mViewBinding.etFrom.setText(result);
                translate();
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                hideLoading();
                Toaster.show("识别文字失败！");
            }
        });
    }

    private void translate() {
        // The text is taken from the box, so whatever the user typed there is what gets translated
        // and saved.
        final String text = mViewBinding.etFrom.getText() == null ? "" : mViewBinding.etFrom.getText().toString();
        // Whitespace-only input is refused before any request.
        if (TextUtils.isEmpty(text.trim())) {
            Toaster.show("请输入需要翻译的内容");
            return;
        }
        // Codes are copied before the task starts, so the saved languages are the ones sent even
        // if the picker changes them meanwhile.
        final String from = languageFrom;
        final String to = languageTo;
        showLoading("正在翻译中…");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                String result = baiduTranslate(text, from, to);
                // Only a non-empty result is stored; the page keeps the sent text, both codes and
                // the result, and the work's modify time moves to now.
                if (!TextUtils.isEmpty(result)) {
                    WorkItem workItem = mWorksEntity.getWorkList().get(mCurrentPosition);
                    workItem.setTranslate(true);
                    workItem.setLanguageFrom(from);
                    workItem.setLanguageTo(to);
                    workItem.setTranslateFrom(text);
                    workItem.setTranslateTo(result);
                    mWorksEntity.setModifyTime(TimeUtils.getNowMills());
                    WorksDbHelper.update(mWorksEntity);
                }
                return result;
            }

            @Override
            public void onSuccess(String result) {
                hideLoading();
                // An empty string is baiduTranslate's failure value, so it gets the same toast as
                // an exception.
                if (TextUtils.isEmpty(result)) {
                    Toaster.show("翻译失败！");
                    return;
                }
                mViewBinding.etTo.setText(result);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_ITEM_UPDATE));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_UPDATE));
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                hideLoading();
                Toaster.show("翻译失败！");
            }
        });
    }

    /**
     * The translation service's address: system property textscanner.server, by default this
     * machine.
     */
    static String translateUrl() {
        // Appends the translate path to Constants.serviceUrl(), so the base should carry no
        // trailing slash.
        return Constants.serviceUrl() + "/api/trans/vip/translate";
    }

    /**
     * Baidu general text translation: the form q/from/to/appid/salt/sign (sign = lower-case MD5 of
     * appid + q + salt + key). The lines of trans_result are joined with "\n". Returns "" on an
     * error reply or a failed request.
     */
    static String baiduTranslate(String text, String from, String to) {
        try {
            // The salt is the current time in milliseconds and goes both into the form and into
            // the sign.
            String salt = String.valueOf(System.currentTimeMillis());
            // Example: appid "A", text "hi", salt "17" and key "K" hash the string "Ahi17K"; the
            // hex digest is lower-cased before sending.
            String sign = EncryptUtils.encryptMD5ToString(Constants.BaiduTranslate.APP_ID + text + salt
                    + Constants.BaiduTranslate.APP_KEY).toLowerCase();
            FormBody body = new FormBody.Builder()
                    .add("q", text)
                    .add("from", from)
                    .add("to", to)
                    .add("appid", Constants.BaiduTranslate.APP_ID)
                    .add("salt", salt)
                    .add("sign", sign)
                    .build();
            // A new client is built for every call, with 15 s to connect and 30 s to read.
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
            try (Response response = client.newCall(new Request.Builder().url(translateUrl()).post(body).build()).execute()) {
                // A non-2xx status or a missing body yields the empty-string failure value.
                if (!response.isSuccessful() || response.body() == null) {
                    return "";
                }
                String str = response.body().string();
                LogUtils.LogShow("translate = " + str);
                JSONObject jsonObject = new JSONObject(str);
                // A reply without trans_result, or with it null, counts as failure.
                if (jsonObject.isNull("trans_result")) {
                    return "";
                }
                JSONArray transResult = jsonObject.getJSONArray("trans_result");
                StringBuilder builder = new StringBuilder();
                // Lines are joined in reply order: dst values "A" and "B" give "A", newline, "B",
                // with no trailing newline.
                for (int i = 0; i < transResult.length(); i++) {
                    if (i > 0) builder.append("\n");
                    builder.append(transResult.getJSONObject(i).getString("dst"));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            // Any exception, from the network, JSON parsing or a missing dst key, is logged and
            // reported as the empty string.
            e.printStackTrace();
            return "";
        }
    }

    private void showLanguageChoice(View anchor, final boolean isFrom) {
        // The popup opens with this side's current code selected.
        LanguageChoicePopupView popupView = new LanguageChoicePopupView(aty, isFrom ? languageFrom : languageTo);
        popupView.setOnLanguageSelectedListener(new LanguageChoicePopupView.OnLanguageSelectedListener() {
            @Override
            public void onLanguage(LanguageEntity language) {
                if (isFrom) {
                    languageFrom = language.getDesc();
                } else {
                    // The target must be a real language.
                    if (Language.AUTO.equals(language.getDesc())) {
                        Toaster.show("目标语言不能为自动检测");
                        return;
                    }
                    languageTo = language.getDesc();
                }
                // Only the labels change; the text is not translated again until the translate
                // button is pressed.
                showLanguages();
            }
        });
        new XPopup.Builder(aty)
                .atView(anchor)
                .asCustom(popupView)
                .show();
    }

    /**
     * Returns an empty string when the box has no Editable.
     */
    private String textOf(EditText editText) {
        return editText.getText() == null ? "" : editText.getText().toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.tv_language_from:
                if (CountDownUtil.isDoubleClick()) return;
                showLanguageChoice(v, true);
                break;
            case R.id.tv_language_to:
                if (CountDownUtil.isDoubleClick()) return;
                showLanguageChoice(v, false);
                break;
            case R.id.iv_change:
                if (CountDownUtil.isDoubleClick()) return;
                // The swap is refused when the source is auto-detect, since it would become the
                // target.
                if (Language.AUTO.equals(languageFrom)) {
                    Toaster.show("自动检测不能作为目标语言");
                    return;
                }
                // Codes and texts swap together: English to Chinese with "hello" and its
                // translation becomes Chinese to English with the two texts reversed; nothing is
                // saved until the next translation.
                String temp = languageFrom;
                languageFrom = languageTo;
                languageTo = temp;
                String text = textOf(mViewBinding.etFrom);
                mViewBinding.etFrom.setText(textOf(mViewBinding.etTo));
                mViewBinding.etTo.setText(text);
                showLanguages();
                break;
            case R.id.iv_from_copy:
                // Copy has no double-click guard, so each tap copies again.
                ShareSanUtils.copyTxt(aty, textOf(mViewBinding.etFrom));
                break;
            case R.id.iv_to_copy:
                ShareSanUtils.copyTxt(aty, textOf(mViewBinding.etTo));
                break;
            case R.id.iv_from_share:
                if (CountDownUtil.isDoubleClick()) return;
                new XPopup.Builder(aty).enableDrag(false).asCustom(new ShareTxtPopup(aty, textOf(mViewBinding.etFrom))).show();
                break;
            case R.id.iv_to_share:
                if (CountDownUtil.isDoubleClick()) return;
                new XPopup.Builder(aty).enableDrag(false).asCustom(new ShareTxtPopup(aty, textOf(mViewBinding.etTo))).show();
                break;
            case R.id.btn_translate:
                if (CountDownUtil.isDoubleClick()) return;
                // The keyboard is hidden, then the current source text is translated with the
                // chosen codes.
                hideSoftInput();
                translate();
                break;
        }
    }
}
