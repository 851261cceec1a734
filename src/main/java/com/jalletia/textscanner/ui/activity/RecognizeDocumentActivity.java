/*
 * Rebuilds a photographed document as editable HTML from OCR results and shows it beside the
 * original image, with copy, export and save actions. In new mode the image goes to the Aliyun
 * advanced OCR service on an IO thread, and the returned words, table cells and figures become
 * absolutely positioned HTML scaled to the screen width. In edit mode the HTML stored on the first
 * work item of a saved WorksEntity is loaded instead. The buttons call JavaScript functions
 * embedded in the page, which send the page's current markup back through the "android" bridge to
 * copy its text, convert it to PDF and then Word, or store it. isEdit, imagePath and mWorksEntity
 * are set in initView, and initData, loadImage and save all depend on them.
 */
package com.jalletia.textscanner.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.print.PdfConverter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aliyun.ocr_api20210707.Client;
import com.aliyun.ocr_api20210707.models.RecognizeAdvancedRequest;
import com.aliyun.ocr_api20210707.models.RecognizeAdvancedResponse;
import com.aliyun.teaopenapi.models.Config;
import com.aliyun.teautil.models.RuntimeOptions;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.just.agentweb.AgentWeb;
import com.lxj.xpopup.util.SSIVListener;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityRecognizeDocumentBinding;
import com.jalletia.textscanner.entity.TableCellWord;
import com.jalletia.textscanner.entity.WordsInfo;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.Compresser;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.manager.DataManager;
import com.jalletia.textscanner.utils.Base64Utils;
import com.jalletia.textscanner.utils.BitmapUtil;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.IntentUtil;
import com.jalletia.textscanner.utils.LogUtils;
import com.jalletia.textscanner.utils.SpUtil;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.utils.ToastUtil;
import com.mivetec.jar.impl.parmars.PdfBean;
import com.mivetec.jar.uitls.ShareSanUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.pqpo.smartcropperlib.SmartCropper;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class RecognizeDocumentActivity extends BaseActivity<ActivityRecognizeDocumentBinding> {

    /**
     * Web view wrapper that hosts the generated page and carries the JavaScript bridge the page's
     * scripts call.
     */
    private AgentWeb mAgentWeb;
    /**
     * Image that is sent to OCR and shown in the image tab; in new mode this is the retouched file
     * when the item is marked edited.
     */
    private String imagePath;
    /**
     * Picks between running OCR and loading stored HTML in initData, and between insert and update
     * in save.
     */
    private boolean isEdit = false;
    /**
     * Set only in edit mode; it stays null for a new recognition, and the new-mode branches never
     * read it.
     */
    private WorksEntity mWorksEntity;

    @Override
    protected ActivityRecognizeDocumentBinding getViewBinding() {
        return ActivityRecognizeDocumentBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(View view) {
        isEdit = getIntent().getBooleanExtra("is_edit", false);
        if (!isEdit){
            WorkItem workItem = getIntent().getParcelableExtra("picture_item");
            // Prefers the retouched output so OCR runs on what the user last saw.
            imagePath = workItem.isEdited() ? workItem.getRetPath() : workItem.getPath();
            // Default title is a fixed prefix followed by the current time, formatted with
            // underscores between the fields; the user can change it later by tapping the title.
            mViewBinding.tvTitle.setText(
                    "图片转Word" + TimeUtils.getNowString(new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")));
        }else {
            // A missing extra falls back to id 0. Only the first work item is used here and in
            // initData and save, so a saved work of this kind is treated as holding one page.
            mWorksEntity = WorksDbHelper.queryById(getIntent().getLongExtra("work_id", 0));
            WorkItem workItem = mWorksEntity.getWorkList().get(0);
            imagePath = workItem.getPath();
            mViewBinding.tvTitle.setText(mWorksEntity.getTitle());
        }
        // AgentWeb fills webContainer with a full-size web view; closeIndicator hides its loading
        // bar.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mViewBinding.webContainer, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .get();

        // Wide viewport plus overview mode let a page whose body has a fixed pixel width open
        // fitted to the screen. Zoom works by gesture with the on-screen buttons hidden.
        // JavaScript must be on for copyText, exportWord and toSave to run.
        WebSettings webSettings = mAgentWeb.getAgentWebSettings().getWebSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);

        // Exposed as window.android, the name the generated script functions call.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface());

        // Tab 0 shows the HTML and tab 1 the source image; the tab listener relies on this order.
        mViewBinding.tab.setTabData(new String[]{"Word", "图片"});
        mViewBinding.tab.setCurrentTab(0);
        mViewBinding.webContainer.setVisibility(View.VISIBLE);
        mViewBinding.imageContainer.setVisibility(View.GONE);

        // The image tab is filled in both modes, before any OCR result exists.
        loadImage();
        mViewBinding.iconVip.setVisibility(View.GONE);
    }

    /**
     * Reads the EXIF rotation and the rotated size first, then hands the dimensions to the view
     * with the source so it can lay out tiles without decoding the whole bitmap. SSIVListener
     * manages the progress bar and shows img_error if loading fails.
     */
    private void loadImage() {
        mViewBinding.progressBar.setVisibility(View.VISIBLE);
        // Lets the user zoom up to ten times to check small characters against the recognized
        // text.
        mViewBinding.bigImageView.setMaxScale(10);
        File file = FileUtils.getFileByPath(imagePath);
        int orientation = Compresser.getImageAngle(file.getAbsolutePath());
        int[] size = Compresser.getImageSize(file.getAbsolutePath(), orientation);
        mViewBinding.bigImageView.setOrientation(orientation);
        mViewBinding.bigImageView.setOnImageEventListener(
                new SSIVListener(mViewBinding.bigImageView, mViewBinding.progressBar, R.drawable.img_error, false, file));

        mViewBinding.bigImageView.setImage(ImageSource.uri(Uri.fromFile(file)).dimensions(size[0], size[1]));
    }

    @Override
    public void initData() {
        if (!isEdit){
            generateHtml();
        }else {
            WorkItem workItem = mWorksEntity.getWorkList().get(0);
            String ocrResult = workItem.getOcrResult();
            // A null base URL is used because the stored page is self-contained: figures are
            // inline data URIs and the action scripts were saved inside the body.
            mAgentWeb.getWebCreator().getWebView().loadDataWithBaseURL(null, ocrResult, "text/html", "utf-8", null);
        }
    }

    /**
     * doInBackground returns a three-way result: an empty string when the service gives no
     * response or body, "none" when no words were found, and otherwise the finished HTML.
     * onSuccess maps the first two to dialogs that close the activity, and the last is loaded into
     * the web view. A thrown exception goes to onFail instead.
     */
    private void generateHtml() {
        showLoading("正在处理中…");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                // Opened before the try block so finally closes it whether the request succeeds or
                // throws; if opening fails the exception reaches onFail directly.
                FileInputStream body = new FileInputStream(imagePath);
                RecognizeAdvancedResponse response;
                try {
                    Config config = new Config()
                            // 您的accessKey
                            .setAccessKeyId("YOUR_ACCESS_KEY_ID")
                            // 您的accessKeySecret
                            .setAccessKeySecret("YOUR_ACCESS_KEY_SECRET");
                    // 访问的域名
                    config.endpoint = "ocr-api.cn-hangzhou.aliyuncs.com";
                    Client client = new Client(config);
                    // Table output, figure output and row and paragraph grouping supply the table
                    // and figure data that the later passes turn into table and img elements.
                    RecognizeAdvancedRequest request = new RecognizeAdvancedRequest().setBody(body)
                            .setOutputCharInfo(true)
                            .setOutputTable(true)
                            .setNeedSortPage(true)
                            .setOutputFigure(true)
                            .setNoStamp(true)
                            .setParagraph(true)
                            .setRow(true);
                    response = client.recognizeAdvancedWithOptions(request, new RuntimeOptions().setIgnoreSSL(false));
                } finally {
                    body.close();
                }
                // Counted once the request has returned, even when the result later turns out
                // empty or "none"; it is skipped only when the call throws.
                SpUtil.setImage2WordNum();

                if (response == null) {
                    return "";
                }

                if (response.body == null) {
                    return "";
                }

                // The response carries its recognition result as a JSON string in data, parsed
                // into WordsInfo.
                WordsInfo wordsInfo = GsonUtils.fromJson(response.body.data, WordsInfo.class);
                if (wordsInfo.getPrism_wordsInfo() == null || wordsInfo.getPrism_wordsInfo().isEmpty()) {
                    return "none";
                }
                // Maps OCR pixel coordinates to screen pixels. For example, a 2160-pixel-wide
                // image on a 1080-pixel screen gives 0.5, and every position and size below is
                // multiplied by it.
                float scale = (ScreenUtils.getAppScreenWidth() * 1.0f) / wordsInfo.getWidth();
                LogUtils.LogShow("scale:" + scale);
                // Width comes out as the screen width (after truncation), and height keeps the
                // image's aspect ratio.
                int width = (int) (wordsInfo.getWidth() * scale);
                int height = (int) (wordsInfo.getHeight() * scale);

                // Border thickness grows with page width relative to 1080. A width of 1080 gives
                // multiple 1.0, so the border is 1px; a width of 1440 gives 1.333, and
                // Math.round(1.833) makes it 2px.
                float multiple = width / 1080f;
                int borderWidth = multiple < 1.2f ? 1 : (int) Math.round(multiple + 0.5);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("<html><head><title></title>");
                stringBuilder.append("<style>table,td,th{border:" + borderWidth + "px solid #000000;border-collapse:collapse;}</style>");
                stringBuilder.append("</head>");
                // A fixed-size body with position:relative makes every absolutely positioned span,
                // table and image below sit against the page's top-left corner.
                stringBuilder.append("<body style=\"width:" + width + "px;height:" + height + "px;margin:0 auto;padding:0;background-color:#FFFFFF;position:relative;\">");
                if (wordsInfo.getPrism_wordsInfo() != null && wordsInfo.getPrism_wordsInfo().size() > 0) {
                    for (int i = 0; i < wordsInfo.getPrism_wordsInfo().size(); i++) {
                        WordsInfo.PrismWordsInfoBean prismWordsInfoBean = wordsInfo.getPrism_wordsInfo().get(i);
                        // Words with a table id belong to a table and reach the page through the
                        // table cells below, so they are skipped here and not drawn twice.
                        if (prismWordsInfoBean.getTableId() >= 0) {
                            continue;
                        }
                        // 识别出的文字按纯文本写入页面
                        String word = prismWordsInfoBean.getWord();
                        // Font size is the scaled height of the word box's left edge (pos 3 minus
                        // pos 0) less a margin. A 60-pixel-tall box at scale 0.5 with multiple 1.0
                        // gives 30 minus 3, or 27px. Position comes from corner 0, and htmlEncode
                        // keeps recognized text from being read as markup.
                        stringBuilder.append("<span contentEditable=\"true\" style=\"" +
                                "font-size:" + (int) ((prismWordsInfoBean.getPos().get(3).getY() - prismWordsInfoBean.getPos().get(0).getY()) * scale - 3 * multiple) + "px;" +
                                "position:absolute;" +
                                "left:" + (int) (prismWordsInfoBean.getPos().get(0).getX() * scale) + "px;" +
                                "top:" + (int) (prismWordsInfoBean.getPos().get(0).getY() * scale) + "px;" +
                                "\">" +
                                (word == null ? null : TextUtils.htmlEncode(word)) +
                                "</span>");
                    }
                }

                // Groups table words first by table id and then by cell id, each with a font size
                // computed from scale and multiple; each table's inner map is used for cell
                // lookups below.
                Map<Integer, Map<Integer, TableCellWord>> tableCellMap = wordsInfo.getTableCellWordByGroup(scale, multiple);

                if (wordsInfo.getPrism_tablesInfo() != null && wordsInfo.getPrism_tablesInfo().size() > 0) {
                    for (int i = 0; i < wordsInfo.getPrism_tablesInfo().size(); i++) {
                        WordsInfo.PrismTablesInfoBean prismTablesInfoBean = wordsInfo.getPrism_tablesInfo().get(i);
                        Map<Integer, TableCellWord> tableCellWordMap = tableCellMap.get(prismTablesInfoBean.getTableId());
                        // Left is the midpoint of the first cell's left edge (corners 0 and 3), so
                        // a slight skew is averaged out. For example, x values of 100 and 110 at
                        // scale 0.5 give 52px. Top is corner 0 of that cell.
                        stringBuilder.append("<table style=\"" +
                                "position: absolute;" +
                                "left:" + (int) (((prismTablesInfoBean.getCellInfos().get(0).getPos().get(0).getX() + prismTablesInfoBean.getCellInfos().get(0).getPos().get(3).getX()) / 2) * scale) + "px;" +
                                "top:" + (int) (prismTablesInfoBean.getCellInfos().get(0).getPos().get(0).getY() * scale) + "px;" +
                                "\">");
                        // Splits the table's cells into rows; each inner list becomes one tr, in
                        // list order.
                        List<List<WordsInfo.PrismTablesInfoBean.CellInfosBean>> allCellInfos = wordsInfo.getCellInfosByGroup(prismTablesInfoBean.getCellInfos());
                        for (int j = 0; j < allCellInfos.size(); j++) {
                            stringBuilder.append("<tr>");
                            List<WordsInfo.PrismTablesInfoBean.CellInfosBean> rowInfos = allCellInfos.get(j);
                            for (int k = 0; k < rowInfos.size(); k++) {
                                WordsInfo.PrismTablesInfoBean.CellInfosBean cellInfosBean = rowInfos.get(k);
                                String content = cellInfosBean.getWord();
                                // 15px is used when no grouped word matches the cell.
                                int fontSize = 15;
                                if (tableCellWordMap != null){
                                    TableCellWord tw = tableCellWordMap.get(cellInfosBean.getTableCellId());
                                    if (tw != null){
                                        content = tw.getWord();
                                        fontSize = tw.getFontSize();
                                    }
                                }
                                // An empty grouped word falls back to the cell's own text from the
                                // table result.
                                if (TextUtils.isEmpty(content)){
                                    content = cellInfosBean.getWord();
                                }

                                // End and start indices are inclusive, so a cell with xsc 2 and
                                // xec 3 spans 2 columns; a one-cell entry gives 1.
                                int colspan = cellInfosBean.getXec() - cellInfosBean.getXsc() + 1;
                                int rowspan = cellInfosBean.getYec() - cellInfosBean.getYsc() + 1;
                                // Width is the smaller of the top and bottom edges, and height the
                                // smaller of the left and right edges, so a skewed quadrilateral
                                // gives a box that fits inside it.
                                int w = (int) ((cellInfosBean.getPos().get(1).getX() - cellInfosBean.getPos().get(0).getX()) * scale);
                                int w2 = (int) ((cellInfosBean.getPos().get(2).getX() - cellInfosBean.getPos().get(3).getX()) * scale);
                                w = Math.min(w, w2);
                                int h = (int) ((cellInfosBean.getPos().get(3).getY() - cellInfosBean.getPos().get(0).getY()) * scale);
                                int h2 = (int) ((cellInfosBean.getPos().get(2).getY() - cellInfosBean.getPos().get(1).getY()) * scale);
                                h = Math.min(h, h2);
                                // Both borders are taken off the size so the drawn cell keeps the
                                // measured width. For example, w 100 with a 2px border gives width
                                // 96px.
                                stringBuilder.append("<td " +
                                        "contentEditable=\"true\" " +
                                        "colspan=\"" + colspan + "\" " +
                                        "rowspan=\"" + rowspan + "\" " +
                                        "style=\"" +
                                        "width:" + (w - 2 * borderWidth) + "px;" +
                                        "height:" + (h - 2 * borderWidth) + "px;" +
                                        "font-size:" + fontSize + "px;" +
                                        "\">" +
                                        (content == null ? null : TextUtils.htmlEncode(content)) +
                                        "</td>");
                            }
                            stringBuilder.append("</tr>");
                        }
                        stringBuilder.append("</table>");
                    }
                }

                // Figures are cut from the original image and embedded as base64 PNG data URIs, so
                // the HTML needs no outside files when it is stored and reloaded later.
                if (wordsInfo.getFigure() != null && wordsInfo.getFigure().size() > 0) {
                    LogUtils.LogShow(GsonUtils.toJson(wordsInfo.getFigure()));
                    for (int i = 0; i < wordsInfo.getFigure().size(); i++) {
                        WordsInfo.FigureBean figureBean = wordsInfo.getFigure().get(i);
                        // The full image is decoded again for each figure and recycled at the end
                        // of that iteration.
                        Bitmap source = BitmapUtil.getBitmap(imagePath);
                        Point[] points = new Point[figureBean.getPoints().size()];
                        for (int j = 0; j < figureBean.getPoints().size(); j++) {
                            points[j] = new Point(figureBean.getPoints().get(j).getX(), figureBean.getPoints().get(j).getY());
                        }
                        // Cropping uses the figure's polygon in original image pixels, unscaled,
                        // while the placement below uses scaled x, y, w and h.
                        Bitmap cropped = SmartCropper.crop(source, points);
                        // 进行一次锐化处理
                        Bitmap sharp = SmartCropper.picSharpen(cropped, true);
                        int left = (int) (figureBean.getX() * scale);
                        int top = (int) (figureBean.getY() * scale);
                        int w = (int) (figureBean.getW() * scale);
                        int h = (int) (figureBean.getH() * scale);
                        stringBuilder.append("<img " +
                                "src=\"data:image/png;base64," + Base64Utils.bitmapToBase64(sharp) + "\" " +
                                "style=\"" +
                                "width:" + w + "px;" +
                                "height:" + h + "px;" +
                                "position:absolute;" +
                                "left:" + left + "px;" +
                                "top:" + top + "px;" +
                                "\">");
                        recycleBitmap(source);
                        recycleBitmap(sharp);
                    }
                }

                // Each function serializes the live DOM, including text the user changed in
                // contentEditable elements, and passes it to the bridge. The script sits inside
                // the body, so saved HTML keeps these functions when it is reloaded in edit mode.
                stringBuilder.append("<script type=\"text/javascript\">");
                stringBuilder.append("function copyText() { window.android.copyText('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>') }");
                stringBuilder.append("function exportWord() { window.android.exportWord('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>') }");
                stringBuilder.append("function toSave() { window.android.toSave('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>') }");
                stringBuilder.append("</script>");
                stringBuilder.append("</body></html>");
                String html = stringBuilder.toString();
                LogUtils.LogShow("html : " + html);
                return html;
            }

            @Override
            public void onSuccess(String result) {
                hideLoading();
                // Checks for an empty string before the "none" sentinel; both paths lead to a
                // dialog that can only be closed by finishing the activity.
                if (!TextUtils.isEmpty(result)) {
                    if (result.equals("none")) {
                        new MaterialDialog.Builder(aty).title("提示")
                                .content("未识别到文字，请拍摄文档进行识别")
                                .cancelable(false)
                                .canceledOnTouchOutside(false)
                                .positiveText("确认")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        finishActivity();
                                    }
                                })
                                .show();
                    } else {
                        // Loaded the same way as stored HTML in edit mode, so both modes show the
                        // same kind of page.
                        mAgentWeb.getWebCreator().getWebView().loadDataWithBaseURL(null, result, "text/html", "utf-8", null);
                    }
                } else {
                    new MaterialDialog.Builder(aty).title("提示")
                            .content("识别图片识别，请重试！")
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .positiveText("确认")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    finishActivity();
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                hideLoading();
                // Any exception in doInBackground, from opening the file, the OCR call or parsing,
                // ends here with the same retry message as an empty result.
                new MaterialDialog.Builder(aty).title("提示")
                        .content("识别图片识别，请重试！")
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .positiveText("确认")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                finishActivity();
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void initListener(View view) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.tvTitle.setOnClickListener(this);
        mViewBinding.llCopy.setOnClickListener(this);
        mViewBinding.llExprot.setOnClickListener(this);
        mViewBinding.tvSave.setOnClickListener(this);
        // Switches between the HTML and the image by visibility only, so edits in the page are
        // kept; the keyboard is hidden because it may belong to an editable span.
        mViewBinding.tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    mViewBinding.webContainer.setVisibility(View.VISIBLE);
                    mViewBinding.imageContainer.setVisibility(View.GONE);
                } else {
                    mViewBinding.webContainer.setVisibility(View.GONE);
                    mViewBinding.imageContainer.setVisibility(View.VISIBLE);
                }
                hideSoftInput();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each action other than back is ignored when CountDownUtil reports a double click, so one
        // tap cannot start two dialogs, exports or saves.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_title:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // Prefilled with the current title; empty input leaves it unchanged. The new title
                // is only shown here and is written to the database when save runs.
                new MaterialDialog.Builder(mContext)
                        .title("重命名")
                        .canceledOnTouchOutside(false)
                        .cancelable(false)
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("请输入", mViewBinding.tvTitle.getText().toString(), new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                if (TextUtils.isEmpty(input.toString())) {
                                    return;
                                }
                                mViewBinding.tvTitle.setText(input.toString());
                            }
                        })
                        .negativeText("取消")
                        .positiveText("确定")
                        .show();
                break;
            case R.id.ll_copy:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // Copy goes through the page script, so the copied text includes the user's edits
                // and not the raw OCR output.
                mAgentWeb.getJsAccessEntrace().callJs("copyText()");
                break;
            case R.id.ll_exprot:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                hideSoftInput();
                mAgentWeb.getJsAccessEntrace().callJs("exportWord()");
                break;
            case R.id.tv_save:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                hideSoftInput();
                mAgentWeb.getJsAccessEntrace().callJs("toSave()");
                break;
        }
    }

    /**
     * In new mode the image is copied to a new file and a WorksEntity with a single WorkItem
     * holding the HTML is inserted. In edit mode the first item's HTML, the title and the modify
     * time are updated in place. The save event is posted from the IO thread, then onSuccess posts
     * a tab switch and finishes the activity.
     */
    private void save(String html) {
        showLoading("保存中…");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<WorksEntity>() {
            @Override
            public WorksEntity doInBackground() throws Throwable {
                WorksEntity worksEntity = null;
                if (!isEdit){
                    List<WorkItem> workItems = new ArrayList<>();
                    String newFilePath = FileUtil.getSaveJpgImageFile();
                    // The copy gives the saved work its own image file, separate from the path the
                    // activity was opened with.
                    FileUtils.copy(imagePath, newFilePath);
                    WorkItem workItem = new WorkItem();
                    workItem.setPath(newFilePath);
                    workItem.setOcrResult(html);
                    workItems.add(workItem);
                    long currentTimeMillis = TimeUtils.getNowMills();
                    worksEntity = new WorksEntity();
                    worksEntity.setTitle(mViewBinding.tvTitle.getText().toString());
                    worksEntity.setType(12);
                    worksEntity.setWorkList(workItems);
                    worksEntity.setModifyTime(currentTimeMillis);
                    WorksDbHelper.add(worksEntity);
                    // Resets shared DataManager state after a new work is inserted.
                    DataManager.getInstance().isModify = false;
                    DataManager.getInstance().worksEntity = null;
                }else {
                    worksEntity = mWorksEntity;
                    worksEntity.setTitle(mViewBinding.tvTitle.getText().toString());
                    WorkItem workItem = worksEntity.getWorkList().get(0);
                    workItem.setOcrResult(html);
                    worksEntity.setModifyTime(TimeUtils.getNowMills());
                    WorksDbHelper.update(worksEntity);
                }
                // Posted before onSuccess runs and before the activity finishes, so listeners can
                // refresh their lists.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_SAVE_SUCCESS));
                return worksEntity;
            }

            @Override
            public void onSuccess(WorksEntity result) {
                hideLoading();
                if (result != null) {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_JUMP_WORKS_TAB));
                    finishActivity();
                } else {
                    ToastUtil.showShortToast("保存失败！");
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                hideLoading();
                ToastUtil.showShortToast("保存失败！");
            }
        });
    }

    /**
     * Each method receives the whole page markup from the matching script function. WebView runs
     * JavascriptInterface methods on its own thread, not the main thread.
     */
    private class AndroidInterface {
        @JavascriptInterface
        public void copyText(String html) {
            Document document = Jsoup.parse(html);
            // Jsoup's text() joins all text nodes, so only plain text is copied; layout and images
            // are dropped.
            ShareSanUtils.copyTxt(aty, document.text());
        }

        @JavascriptInterface
        public void exportWord(String html) {
            webViewToPdf(html);
        }

        @JavascriptInterface
        public void toSave(String html) {
            save(html);
        }
    }

    /**
     * PdfConverter renders the markup to a PDF file. pdf2docxSelf then converts it, and the result
     * comes back through callPdfInfo. The loading dialog stays open across these steps until the
     * download finishes or fails.
     */
    private void webViewToPdf(String html){
        showCustomLoadDialog("正在生成文档，请勿退出当前页面", "生成文档较为耗时，请耐心等待…");
        PdfConverter converter = new PdfConverter();
        converter.convert(aty, html, new PdfConverter.OnConfirmClickListener() {
            @Override
            public void onFinished(String path) {
                pdf2docxSelf(FileUtils.getFileByPath(path), 100, false);
            }

            @Override
            public void onFailed() {
                LogUtils.LogShow("onFailed:");
                dismissCustomLoadDialog();
                ToastUtil.showShortToast("导出失败！");
            }
        });
    }

    /**
     * Returns quietly when the activity is closing or no result came back; otherwise it downloads
     * the converted document from the returned URL.
     */
    @Override
    public void callPdfInfo(PdfBean pdfBean) {
        if (aty.isFinishing()){
            return;
        }
        if (pdfBean == null) {
            return;
        }

        LogUtils.LogShow(GsonUtils.toJson(pdfBean));
        downloadDoc(pdfBean.getUrl());
    }

    /**
     * The file extension is taken from the URL in lower case, and anything other than doc or docx
     * becomes doc. For example, a URL ending in .DOCX gives docx and one ending in .pdf gives doc.
     * On success the file is offered through the share sheet.
     */
    private void downloadDoc(String url){
        String fileExtension = FileUtils.getFileExtension(url).toLowerCase();
        // 保存文件的路径
        String path = FileUtil.createTempDocument("转" + "Word" + FileUtil.getSaveFileTitleName(fileExtension.equals("doc") || fileExtension.equals("docx") ? fileExtension : "doc"));
        // tag(this) marks the request with this activity as its tag.
        OkHttpUtils.get().url(url).tag(this).build().execute(new FileCallBack(FileUtils.getDirName(path), FileUtils.getFileName(path)) {

            @Override
            public void inProgress(float progress, long total, int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissCustomLoadDialog();
                ToastUtil.showShortToast("导出失败！");
            }

            @Override
            public void onResponse(File file, int id) {
                dismissCustomLoadDialog();
                LogUtils.LogShow("onResponse = " + file.getAbsolutePath());
                IntentUtil.shareFile(aty, file);
            }
        });
    }

    /**
     * Both the system back key and the back icon ask for confirmation before closing, whether or
     * not the content was saved.
     */
    @Override
    public void onBackPressed() {
        new MaterialDialog.Builder(aty)
                .title("温馨提示")
                .content("内容未保存，您确定退出吗？")
                .negativeText("取消")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        finishActivity();
                    }
                })
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb handles the key first, so back moves through web history before reaching the
        // activity.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Forwards the pause to the web view so its timers and scripts pause with the activity.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        // Calls FileUtil.deleteTempFile before the activity is torn down.
        FileUtil.deleteTempFile();
        super.onDestroy();
    }

    @Override
    protected int loadView() {
        return R.layout.activity_recognize_document;
    }
}
