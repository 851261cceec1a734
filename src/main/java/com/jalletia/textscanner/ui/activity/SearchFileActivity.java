/*
 * Lets the user find a local document and run one of several conversion tools on it, chosen by the
 * integer "tool_type" extra. Once storage access is granted, searchFile scans on an IO thread into
 * five cached lists: one merged list of all files and four per-source lists. fileWay picks which
 * of these lists the adapter shows, and the source tabs, the back button and the search box either
 * change fileWay or start a new scan. A tapped or picked file passes a VIP check and then goes to
 * dealDocument, which copies it out of protected app-data folders when needed. complele then sends
 * it either to a remote PdfKitHelper conversion followed by downloadDoc, or to a local
 * Pdf2ImageRun whose results arrive as MessageEvents in eventUpdate. Most successful paths end in
 * savePdfChange, while convertPath carries the source path between steps and changeLoadingPopup
 * shows progress throughout.
 */
package com.jalletia.textscanner.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UriUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.SearchFileAdapter;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivitySearchFileBinding;
import com.jalletia.textscanner.entity.FileBean;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.PdfKitHelper;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.server.run.Pdf2ImageRun;
import com.jalletia.textscanner.ui.popup.ChangeLoadingPopup;
import com.jalletia.textscanner.ui.view.LinearDividerDecoration;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.DataUtil;
import com.jalletia.textscanner.utils.FileUriUtils;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.LogUtils;
import com.jalletia.textscanner.utils.MediaUtils;
import com.jalletia.textscanner.utils.SpUtil;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.utils.ToastUtil;
import com.jalletia.textscanner.utils.VersionTool;
import com.mivetec.jar.uitls.MemberSanUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class SearchFileActivity extends BaseActivity<ActivitySearchFileBinding> {

    /**
     * The adapter also owns the check list that multi-select mode fills. The merge button reads
     * that list, in the order the rows were tapped.
     */
    private SearchFileAdapter mAdapter;
    /**
     * Request code for the system document picker started from tv_right. onActivityResult turns
     * its result into a FileBean and treats it like a tapped row.
     */
    private final int REQUEST_CHOOSEFILE = 1001;

    /**
     * Results of the last scan. allList is the whole-device scan with each source list passed
     * through MediaUtils.exList, then sorted. switchFileWay and onBackPressed show these lists
     * without rescanning, so they stay as the last searchFile left them. A scan replaces a list by
     * assignment rather than clearing it.
     */
    private List<FileBean> allList = new ArrayList<>();
    private List<FileBean> wechatList = new ArrayList<>();
    private List<FileBean> qqList = new ArrayList<>();
    private List<FileBean> dingList = new ArrayList<>();
    private List<FileBean> appList = new ArrayList<>();

    /**
     * Any non-zero value hides the source tabs and their labels in setTitle, and makes back return
     * to the all-files view instead of closing the screen.
     */
    private int fileWay = 0; //0 全部 1 微信 2 QQ 3 钉钉 4 本应用
    /**
     * Read once from the "tool_type" extra. It decides the scanned file type, the title, the
     * picker MIME types, the conversion route, the output extension and how success events are
     * handled.
     */
    private int toolType;
    /**
     * Only one loading popup is shown at a time. showChangeLoading reuses it while it is showing,
     * and the progress and dismiss helpers do nothing while it is null.
     */
    private ChangeLoadingPopup changeLoadingPopup;
    /**
     * Set by dealDocument to the listed file's original path, not to any temp copy. downloadDoc
     * uses it to name the output, and savePdfChange uses it to record or copy the source.
     */
    private String convertPath;

    @Override
    protected int loadView() {
        return R.layout.activity_search_file;
    }

    @Override
    protected ActivitySearchFileBinding getViewBinding() {
        return ActivitySearchFileBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(View view) {
        // A missing extra gives 0. Tool 0 falls through to the PDF title and "pdf" scan, and
        // complele has no branch for it.
        toolType = getIntent().getIntExtra("tool_type", 0);
        mViewBinding.llWechat.setSelected(false);
        mViewBinding.llQq.setSelected(false);
        mViewBinding.llDingtalk.setSelected(false);
        mViewBinding.llApp.setSelected(false);

        // The next button is shown only for tool 104, where it merges the checked files. Every
        // other tool relies on row taps.
        mViewBinding.btnNext.setVisibility(View.GONE);
        if (toolType == 104) {
            mViewBinding.btnNext.setVisibility(View.VISIBLE);
            mViewBinding.btnNext.setText("合并");
        }

        mViewBinding.rvFile.setLayoutManager(new LinearLayoutManager(this));
        mViewBinding.rvFile.addItemDecoration(new LinearDividerDecoration(aty));
        mAdapter = new SearchFileAdapter();
        mAdapter.setToolType(toolType);
        mViewBinding.rvFile.setAdapter(mAdapter);
        // Shown until the permission flow reaches searchFile, which swaps in the loading view.
        mAdapter.setEmptyView(R.layout.view_empty);
        setTitle();
        // No scan runs here. Scanning starts only after the permission result reaches
        // requestPermissionResult and then checkPermissComplete.
        checkStoragePermissions();
    }

    private void checkStoragePermissions() {
        // Android 11 and up asks for all-files access. Older versions ask for the storage
        // permission group.
        if (VersionTool.isAndroid11()) {
            checkPermission(new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE}, "此功能需要授予所有文件访问权限，用于读取和保存转换的文档");
        } else {
            checkPermission(Permission.Group.STORAGE, "此功能需要授予存储权限，用于读取和保存转换的文档");
        }
    }

    @Override
    public void requestPermissionResult(boolean success) {
        // If access is denied, the list keeps its empty view and no scan is started.
        if (!success) {
            return;
        }
        checkPermissComplete();
    }

    private void checkPermissComplete() {
        // On Android 13 and up the Android/data grant is skipped here. Per-source folder access is
        // requested later, in switchFileWay, when a tab is chosen.
        if (VersionTool.isAndroid13()) {
            searchFile();
            return;
        }
        // On Android 11 and 12 without the Android/data grant, the app requests that grant and
        // returns without scanning.
        if (VersionTool.isAndroid11() && !FileUriUtils.isGrantAndroidData(aty)) {
            FileUriUtils.requestAndroidData(aty);
            return;
        }
        searchFile();
    }

    @Override
    public void initListener(View view) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.tvRight.setOnClickListener(this);
        mViewBinding.llWechat.setOnClickListener(this);
        mViewBinding.llQq.setOnClickListener(this);
        mViewBinding.llDingtalk.setOnClickListener(this);
        mViewBinding.llApp.setOnClickListener(this);
        mViewBinding.btnNext.setOnClickListener(this);

        // Every edit starts a full rescan with the current text as the keyword. Scans that overlap
        // are sorted out by the keyword check in searchFile's onSuccess.
        mViewBinding.etWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchFile();
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Repeated taps in quick succession are dropped, so a file is not processed twice.
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                FileBean fileBean = mAdapter.getItem(position);
                // In multi-select mode a tap only toggles the row. The bean's checked flag and the
                // adapter's check list change together so they stay in step, and notifyItemChanged
                // redraws just that row.
                if (mAdapter.isShowCheck()) {
                    if (fileBean.isChecked()) {
                        fileBean.setChecked(false);
                        mAdapter.getCheckList().remove(fileBean);
                    } else {
                        fileBean.setChecked(true);
                        mAdapter.getCheckList().add(fileBean);
                    }
                    mAdapter.notifyItemChanged(position);
                } else {
                    // For VIP-gated tools, isCanUsePdfChange decides whether the tool may be used
                    // at all. Members go straight through, non-members get a one-time trial
                    // dialog, and everyone else is sent to JumpRecharge. Tools that are not gated
                    // go straight to dealDocument.
                    if (DataUtil.isVipUseTool(toolType)) {
                        if (SpUtil.isCanUsePdfChange(toolType)) {
                            //非会员可免费试用一次
                            if (!MemberSanUtil.isMember()) {
                                showConfirmDialog("提示", "您是非VIP用户，可免费试用1次当前功能", "试用", new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // The trial is marked as used before processing starts, so
                                        // a conversion that fails still uses up the trial.
                                        SpUtil.setTryOutFinish(toolType);
                                        dealDocument(fileBean);
                                    }
                                });
                                return;
                            }
                            dealDocument(fileBean);
                        } else {
                            JumpRecharge();
                        }
                    } else {
                        dealDocument(fileBean);
                    }
                }
            }
        });
    }

    @Override
    public void eventUpdate(Object object) {
        super.eventUpdate(object);
        if (object instanceof MessageEvent) {
            MessageEvent messageEvent = (MessageEvent) object;
            switch (messageEvent.getEventId()) {
                // Tools 101 and 105 open their own screens with the WorksEntity payload. Tools 103
                // and 104 get a file path string that goes to savePdfChange. Every other tool
                // expects a WorksEntity and opens its details by id. A payload of the wrong type
                // makes these casts throw.
                case MessageEvent.EVENT_PDF_CONVERT_SUCCESS:
                    switch (toolType) {
                        case 101: {
                            dismissChangeLoading();
                            WorksEntity worksEntity = (WorksEntity) messageEvent.getObj();
                            Intent intent = new Intent(aty, WorkLongExportActivity.class);
                            intent.putExtra("work_info", worksEntity);
                            startActivity(intent);
                            finish();
                            break;
                        }
                        case 105: {
                            dismissChangeLoading();
                            WorksEntity worksEntity = (WorksEntity) messageEvent.getObj();
                            Intent intent = new Intent(aty, PdfExtractActivity.class);
                            intent.putExtra("work_info", worksEntity);
                            startActivity(intent);
                            finish();
                            break;
                        }
                        case 103:
                        case 104:
                            // The loading popup stays up here because savePdfChange dismisses it
                            // when it finishes.
                            savePdfChange((String) messageEvent.getObj());
                            break;
                        default: {
                            dismissChangeLoading();
                            WorksEntity worksEntity = (WorksEntity) messageEvent.getObj();
                            Intent intent = new Intent(aty, WorksDetailsActivity.class);
                            intent.putExtra("work_id", worksEntity.getId());
                            startActivity(intent);
                            finish();
                            break;
                        }
                    }
                    break;
                case MessageEvent.EVENT_PDF_CONVERT_FAIL: {
                    dismissChangeLoading();
                    new MaterialDialog.Builder(this).title("处理失败").content("无法处理PDF文件，可能是您的文件已经加密或损坏。").cancelable(false).canceledOnTouchOutside(false).positiveText("我知道了").show();
                    break;
                }
                case MessageEvent.EVENT_PDF_CONVERT_PROGRESS:
                    // The progress payload is a boxed Integer holding a whole percent.
                    int pregress = (int) messageEvent.getObj();
                    setChangePregress(pregress);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Rebuilds the tab visibility and the title from toolType and fileWay. For example, tool 109
     * with fileWay 0 gives "Word文件", and with fileWay 4 it gives "Word文件(本APP)".
     */
    private void setTitle() {
        mViewBinding.llWechat.setVisibility(View.VISIBLE);
        mViewBinding.llQq.setVisibility(View.VISIBLE);
        mViewBinding.llDingtalk.setVisibility(View.VISIBLE);
        mViewBinding.llApp.setVisibility(View.VISIBLE);

        mViewBinding.tv01.setVisibility(View.VISIBLE);
        mViewBinding.tv02.setVisibility(View.VISIBLE);
        mViewBinding.tv03.setVisibility(View.VISIBLE);
        mViewBinding.tv04.setVisibility(View.VISIBLE);

        // Each of the values 1 to 4 shows a single source, so every tab and label is hidden. Only
        // fileWay 0 keeps them visible.
        if (fileWay == 1 || fileWay == 2 || fileWay == 3 || fileWay == 4) {
            mViewBinding.llWechat.setVisibility(View.GONE);
            mViewBinding.llQq.setVisibility(View.GONE);
            mViewBinding.llDingtalk.setVisibility(View.GONE);
            mViewBinding.llApp.setVisibility(View.GONE);

            mViewBinding.tv01.setVisibility(View.GONE);
            mViewBinding.tv02.setVisibility(View.GONE);
            mViewBinding.tv03.setVisibility(View.GONE);
            mViewBinding.tv04.setVisibility(View.GONE);
        }

        switch (toolType) {
            case 106:
            case 107:
            case 108:
            default:
                mViewBinding.tvTitle.setText("PDF文件");
                break;
            case 109:
                mViewBinding.tvTitle.setText("Word文件");
                break;
            case 110:
                mViewBinding.tvTitle.setText("Excel文件");
                break;
            case 111:
                mViewBinding.tvTitle.setText("PPT文件");
                break;
        }

        // The base title is read back from the view rather than recomputed, so the suffix is
        // appended to the text the toolType switch just set.
        String title = mViewBinding.tvTitle.getText().toString().trim();

        // Values outside 0 to 4 leave the base title unchanged.
        switch (fileWay) {
            case 0:
                break;
            case 1:
                mViewBinding.tvTitle.setText(title + "(微信)");
                break;
            case 2:
                mViewBinding.tvTitle.setText(title + "(QQ)");
                break;
            case 3:
                mViewBinding.tvTitle.setText(title + "(钉钉)");
                break;
            case 4:
                mViewBinding.tvTitle.setText(title + "(本APP)");
                break;
        }
    }

    /**
     * Always runs the full scan (type 0), whatever fileWay is.
     */
    private void searchFile() {
        searchFile(0);
    }

    /**
     * @param type 0 全部 1 微信 2 QQ
     */
    private void searchFile(int type) {
        // Type 0 rescans the whole device and all four sources. Types 1 and 2 rescan only that
        // source and fold it into the existing allList. Any other type leaves the cached lists
        // untouched and only republishes them.
        setTitle();
        // Clears the rows and shows the loading view first, so rows from the previous scan cannot
        // be tapped while the new scan runs.
        mAdapter.removeAll();
        mAdapter.setEmptyView(R.layout.view_loading);
        // The keyword is read on the calling thread before the task starts. onSuccess compares the
        // field's text against this value.
        String word = mViewBinding.etWord.getText().toString();
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<List<FileBean>>() {
            @Override
            public List<FileBean> doInBackground() throws Throwable {
                List<FileBean> list = new ArrayList<>();
                // Tools 106 to 108, 0 and any type not listed scan for PDFs. Tools 109, 110 and
                // 111 scan for word, excel and ppt files.
                String fileType = "pdf";
                switch (toolType) {
                    case 106:
                    case 107:
                    case 108:
                    default:
                        fileType = "pdf";
                        break;
                    case 109:
                        fileType = "word";
                        break;
                    case 110:
                        fileType = "excel";
                        break;
                    case 111:
                        fileType = "ppt";
                        break;
                }

                switch (type) {
                    case 0:
                        allList = MediaUtils.getLocalAllDocument(aty, word, fileType);
                        wechatList = MediaUtils.getDocumentList(aty, word, 1, fileType);
                        qqList = MediaUtils.getDocumentList(aty, word, 2, fileType);
                        dingList = MediaUtils.getDocumentList(aty, word, 3, fileType);
                        appList = MediaUtils.getDocumentList(aty, word, 4, fileType);
                        // Each source list is passed to exList with allList before the single
                        // sort, so allList is sorted once after all four sources are applied.
                        MediaUtils.exList(allList, wechatList);
                        MediaUtils.exList(allList, qqList);
                        MediaUtils.exList(allList, dingList);
                        MediaUtils.exList(allList, appList);
                        MediaUtils.sortFileList(allList);
                        break;
                    case 1:
                        wechatList = MediaUtils.getDocumentList(aty, word, 1, fileType);
                        MediaUtils.exList(allList, wechatList);
                        MediaUtils.sortFileList(allList);
                        break;
                    case 2:
                        qqList = MediaUtils.getDocumentList(aty, word, 2, fileType);
                        MediaUtils.exList(allList, qqList);
                        MediaUtils.sortFileList(allList);
                        break;
                }
                // fileWay is read on the background thread when the scan ends, and picks which
                // cached list is copied into the new list that is returned.
                switch (fileWay) {
                    case 0:
                        list.addAll(allList);
                        break;
                    case 1:
                        list.addAll(wechatList);
                        break;
                    case 2:
                        list.addAll(qqList);
                        break;
                    case 3:
                        list.addAll(dingList);
                        break;
                    case 4:
                        list.addAll(appList);
                        break;
                }
                return list;
            }

            @Override
            public void onSuccess(List<FileBean> result) {
                // A scan for text the field no longer holds is dropped; the newer scan shows.
                if (!word.equals(mViewBinding.etWord.getText().toString())) return;
                // Sets the tool type again before the list, so the new rows are bound with the
                // current tool.
                mAdapter.setToolType(toolType);
                mAdapter.setList(result);
                if (result.isEmpty()) {
                    mAdapter.setEmptyView(R.layout.view_empty);
                } else {
                    // Jumps to the top only when there are rows to show.
                    mViewBinding.rvFile.scrollToPosition(0);
                }
                // The tab counts come from the cached lists whatever fileWay is showing, so every
                // tab shows its own total.
                mViewBinding.tvWechat.setText("微信(" + wechatList.size() + ")");
                mViewBinding.tvQq.setText("QQ(" + qqList.size() + ")");
                mViewBinding.tvDingtalk.setText("钉钉(" + dingList.size() + ")");
                mViewBinding.tvApp.setText("本应用(" + appList.size() + ")");
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                // After a failure the counts show whatever the lists hold at that point, which may
                // be partly updated if the scan had already reassigned some of them.
                mAdapter.setEmptyView(R.layout.view_empty);
                mViewBinding.tvWechat.setText("微信(" + wechatList.size() + ")");
                mViewBinding.tvQq.setText("QQ(" + qqList.size() + ")");
                mViewBinding.tvDingtalk.setText("钉钉(" + dingList.size() + ")");
                mViewBinding.tvApp.setText("本应用(" + appList.size() + ")");
            }
        });
    }

    /**
     * Makes the chosen file readable for conversion. On Android 11 and up, a file inside
     * Android/data whose source is not 4 is streamed through the content resolver into a temp
     * file. Otherwise the original path is used.
     */
    private void dealDocument(FileBean fileBean) {
        showChangeLoading();
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<FileBean>() {
            @Override
            public FileBean doInBackground() throws Throwable {
                String tmpPath = fileBean.getPath();
                // Recorded before any copy is made, so later naming uses the original file name
                // and not the temp name.
                convertPath=tmpPath;
                if (VersionTool.isAndroid11() && FileUriUtils.isAndroidDataDir(fileBean.getPath()) && fileBean.getFrom() != 4) {
                    Uri uri = FileUriUtils.changeToUri(fileBean.getPath());
                    // On Android 13 and up, sources 1 and 2 build their Uri with changeToUri13 and
                    // a package name. Other sources keep the Uri from changeToUri.
                    if (VersionTool.isAndroid13()) {
                        switch (fileBean.getFrom()) {
                            case 1:
                                uri = FileUriUtils.changeToUri13(fileBean.getPath(), "com.tencent.mm");
                                break;
                            case 2:
                                uri = FileUriUtils.changeToUri13(fileBean.getPath(), "com.tencent.mobileqq");
                                break;
                            default:
                                break;
                        }
                    }else {
                        uri = FileUriUtils.changeToUri(fileBean.getPath());
                    }
                    InputStream inputStream = getContentResolver().openInputStream(uri);
                    // The temp copy is named with the current millis and the original extension,
                    // so a .docx source becomes <nowMillis>.docx in the temp document folder.
                    tmpPath = FileUtil.createTempDocument(TimeUtils.getNowMills() + "." + FileUtils.getFileExtension(fileBean.getPath()));
                    FileIOUtils.writeFileFromIS(tmpPath, inputStream);
                }
                // The returned bean's path is the readable copy, or the original path when no
                // copy was needed. The listed bean keeps its original path.
                FileBean readable = new FileBean();
                readable.setPath(tmpPath);
                return readable;
            }

            @Override
            public void onSuccess(FileBean result) {
                // The readable copy goes on to complele, while convertPath still holds the
                // original path.
                complele(result);
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                // Any exception while copying closes the popup and shows the generic failure
                // dialog.
                dismissChangeLoading();
                showDialogError("转换失败！");
            }
        });
    }

    /**
     * Routes the readable file by toolType. Tools 103, 106 to 108 and 109 to 111 use a remote
     * conversion code and then download the result. Tools 100, 101 and 105 run Pdf2ImageRun
     * locally and report back through eventUpdate. Tool 104, tool 0 and other values start nothing
     * here.
     */
    private void complele(FileBean fileBean) {
        switch (toolType) {
            case 106:
                // showChangeLoading returns early while the popup from dealDocument is still
                // showing, so these calls keep the same popup.
                showChangeLoading();
                commonConvert(fileBean.getPath(), "pdf_to_word");
                break;
            case 107:
                showChangeLoading();
                commonConvert(fileBean.getPath(), "pdf_to_excel");
                break;
            case 108:
                showChangeLoading();
                commonConvert(fileBean.getPath(), "pdf_to_ppt");
                break;
            case 103:
                showChangeLoading();
                commonConvert(fileBean.getPath(), "pdf_compress");
                break;
            case 100:
            case 105:
                showChangeLoading();
                // Pdf2ImageRun is given toolType, so the events it posts reach the matching
                // eventUpdate branch.
                Pdf2ImageRun pdf2ImageRun1 = new Pdf2ImageRun(aty, toolType, fileBean.getPath());
                pdf2ImageRun1.run();
                break;
            case 101:
                showChangeLoading();
                Pdf2ImageRun pdf2ImageRun = new Pdf2ImageRun(aty, toolType, fileBean.getPath());
                pdf2ImageRun.run();
                break;
            case 109:
                showChangeLoading();
                commonConvert(fileBean.getPath(), "word_to_pdf");
                break;
            case 110:
                showChangeLoading();
                commonConvert(fileBean.getPath(), "excel_to_pdf");
                break;
            case 111:
                showChangeLoading();
                commonConvert(fileBean.getPath(), "ppt_to_pdf");
                break;
            default:
                break;
        }
    }

    /**
     * Hands the file and a conversion code to PdfKitHelper. On success, the string it returns is
     * used by downloadDoc as the download URL.
     */
    private void commonConvert(String path, String convertCode) {
        PdfKitHelper.getInstance().convert(path, convertCode, new PdfKitHelper.OnStatusListener() {
            @Override
            public void onSuccess(String path) {
                downloadDoc(path);
            }

            @Override
            public void onFail(String message) {
                // Failure closes the popup and shows the same generic failure dialog as the other
                // steps.
                dismissChangeLoading();
                showDialogError("转换失败！");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The merge only acts for tool 104, and needs at least one checked file before it
            // shows the popup and starts.
            case R.id.btn_next:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                if (toolType == 104) {
                    if (mAdapter.getCheckList().isEmpty()) {
                        ToastUtil.showShortToast("请选择需要合并的PDF文件");
                        return;
                    }
                    showChangeLoading();
                    // The checked files are merged in the order they were tapped, because taps
                    // append to the check list.
                    spliceMutilDocument(mAdapter.getCheckList());
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_wechat:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                switchFileWay(1);
                break;
            case R.id.ll_qq:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                switchFileWay(2);
                break;
            case R.id.ll_dingtalk:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                switchFileWay(3);
                break;
            case R.id.ll_app:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                switchFileWay(4);
                break;
            case R.id.tv_right:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // The system picker is limited to the tool's document type and returns under
                // REQUEST_CHOOSEFILE.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/pdf");
                switch (toolType) {
                    case 109:
                        intent.setType("*/*");
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"});
                        break;
                    case 110:
                        intent.setType("*/*");
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"});
                        break;
                    case 111:
                        intent.setType("*/*");
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation"});
                        break;
                    default:
                        break;
                }
                // Restricts the picker to items that can be opened as a stream.
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, REQUEST_CHOOSEFILE);
                break;
            default:
                break;
        }
    }

    /**
     * Switches the displayed list to a cached source list without rescanning. Choosing the way
     * already shown does nothing.
     */
    private void switchFileWay(int way) {
        if (this.fileWay == way) {
            return;
        }
        switch (way) {
            case 0:
                mViewBinding.llWechat.setSelected(false);
                mViewBinding.llQq.setSelected(false);
                mViewBinding.llDingtalk.setSelected(false);
                mViewBinding.llApp.setSelected(false);
                fileWay = 0;
                // The all-files view shows the cached allList as it was left by the last scan.
                mAdapter.setList(allList);
                if (appList.isEmpty()) {
                    mAdapter.setEmptyView(R.layout.view_empty);
                }
                setTitle();
                break;
            case 1:
                mViewBinding.llWechat.setSelected(true);
                mViewBinding.llQq.setSelected(false);
                mViewBinding.llDingtalk.setSelected(false);
                mViewBinding.llApp.setSelected(false);
                fileWay = 1;
                // On Android 13 and up without read access to this source's folder, the app
                // requests access and returns. fileWay and the tab selection are already updated,
                // but the rows and title are not. If the tree-URI branch of onActivityResult later
                // runs, it rescans the source that fileWay now names.
                if (VersionTool.isAndroid13() && !FileUriUtils.canReadDataDir(aty, "com.tencent.mm")) {
                    FileUriUtils.RequestAccessAppDataDir(aty, "com.tencent.mm");
                    return;
                }
                mAdapter.setList(wechatList);
                if (wechatList.isEmpty()) {
                    mAdapter.setEmptyView(R.layout.view_empty);
                }
                setTitle();
                break;
            case 2:
                mViewBinding.llWechat.setSelected(false);
                mViewBinding.llQq.setSelected(true);
                mViewBinding.llDingtalk.setSelected(false);
                mViewBinding.llApp.setSelected(false);
                fileWay = 2;
                if (VersionTool.isAndroid13() && !FileUriUtils.canReadDataDir(aty, "com.tencent.mobileqq")) {
                    FileUriUtils.RequestAccessAppDataDir(aty, "com.tencent.mobileqq");
                    return;
                }
                mAdapter.setList(qqList);
                if (qqList.isEmpty()) {
                    mAdapter.setEmptyView(R.layout.view_empty);
                }
                setTitle();
                break;
            case 3:
                mViewBinding.llWechat.setSelected(false);
                mViewBinding.llQq.setSelected(false);
                mViewBinding.llDingtalk.setSelected(true);
                mViewBinding.llApp.setSelected(false);
                fileWay = 3;
                mAdapter.setList(dingList);
                if (dingList.isEmpty()) {
                    mAdapter.setEmptyView(R.layout.view_empty);
                }
                setTitle();
                break;
            case 4:
                mViewBinding.llWechat.setSelected(false);
                mViewBinding.llQq.setSelected(false);
                mViewBinding.llDingtalk.setSelected(false);
                mViewBinding.llApp.setSelected(true);
                if (fileWay == 4) {
                    return;
                }
                fileWay = 4;
                mAdapter.setList(appList);
                if (appList.isEmpty()) {
                    mAdapter.setEmptyView(R.layout.view_empty);
                }
                setTitle();
                break;
        }
    }

    /**
     * Merges the checked PDFs. Each file gets the same Android/data copy rule as dealDocument,
     * then PdfKitHelper.pdfMerge combines the paths and savePdfChange stores the result.
     */
    private void spliceMutilDocument(List<FileBean> list) {
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<List<String>>() {
            @Override
            public List<String> doInBackground() throws Throwable {
                List<String> paths = new ArrayList<>();
                for (FileBean fileBean : list) {
                    String tmpPath = fileBean.getPath();
                    if (VersionTool.isAndroid11() && FileUriUtils.isAndroidDataDir(fileBean.getPath()) && fileBean.getFrom() != 4) {
                        Uri uri = FileUriUtils.changeToUri(fileBean.getPath());
                        if (VersionTool.isAndroid13()) {
                            switch (fileBean.getFrom()) {
                                case 1:
                                    uri = FileUriUtils.changeToUri13(fileBean.getPath(), "com.tencent.mm");
                                    break;
                                case 2:
                                    uri = FileUriUtils.changeToUri13(fileBean.getPath(), "com.tencent.mobileqq");
                                    break;
                                default:
                                    break;
                            }
                        }else {
                            uri = FileUriUtils.changeToUri(fileBean.getPath());
                        }
                        InputStream inputStream = getContentResolver().openInputStream(uri);
                        // The list index keeps temp names unique when several copies are made
                        // within the same millisecond. For example, the third copied file becomes
                        // <nowMillis>_2.pdf.
                        tmpPath = FileUtil.createTempDocument(TimeUtils.getNowMills() + "_" + paths.size() + "." + FileUtils.getFileExtension(fileBean.getPath()));
                        FileIOUtils.writeFileFromIS(tmpPath, inputStream);
                    }
                    // Each file adds exactly one path, copied or original, so the merge order
                    // matches the check list order.
                    paths.add(tmpPath);
                }
                return paths;
            }

            @Override
            public void onSuccess(List<String> result) {
                PdfKitHelper.getInstance().pdfMerge(result, new PdfKitHelper.OnStatusListener() {
                    @Override
                    public void onSuccess(String path) {
                        // The merged file goes straight to savePdfChange, which moves it into the
                        // destination folder.
                        savePdfChange(path);
                    }

                    @Override
                    public void onFail(String message) {
                        dismissChangeLoading();
                        showDialogError("转换失败！");
                    }
                });
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                dismissChangeLoading();
                showDialogError("转换失败！");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // From a single-source view, back returns to the cached all-files list and hides the
        // keyboard without rescanning. From the all-files view it closes the screen.
        if (fileWay != 0) {
            fileWay = 0;
            mAdapter.setList(allList);
            if (allList.isEmpty()) {
                mAdapter.setEmptyView(R.layout.view_empty);
            }
            setTitle();
            hideSoftInput();
        } else {
            finishActivity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // If the storage group is granted when this result comes back, the permission flow is
            // run again from the start.
            case 1025: {
                if (XXPermissions.isGranted(aty, Permission.Group.STORAGE)) {
                    checkStoragePermissions();
                }
                break;
            }
            case 6666: {
                // A returned tree URI keeps persistable access with only the read and write bits
                // taken from the returned flags. Then the view's data is rescanned: fileWay 0 does
                // a full scan, fileWay 1 and 2 rescan just that source, and 3 and 4 do not rescan.
                if (resultCode == Activity.RESULT_OK) {
                    Uri treeUri = data.getData();
                    if (treeUri != null) {
                        getContentResolver().takePersistableUriPermission(treeUri, data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                        switch (fileWay) {
                            case 0:
                                searchFile();
                                break;
                            case 1:
                                searchFile(1);
                                break;
                            case 2:
                                searchFile(2);
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            }
            case REQUEST_CHOOSEFILE: {
                // The picked file joins the list and goes on as a tapped row does.
                File picked = resultCode == Activity.RESULT_OK && data != null && data.getData() != null ? UriUtils.uri2File(data.getData()) : null;
                if (picked != null) {
                    FileBean fileBean = new FileBean();
                    fileBean.setPath(picked.getPath());
                    fileBean.setName(picked.getName());
                    fileBean.setLastModified(picked.lastModified());
                    // The picked file is always marked as PDF type, whatever tool opened the
                    // picker.
                    fileBean.setType(MediaUtils.Type.PDF);
                    // The file is inserted at the top of the list, and the adapter's own click
                    // listener is then called for row 0. This applies the same check-mode, VIP and
                    // processing rules as a tap.
                    mAdapter.addData(0, fileBean);
                    mAdapter.getOnItemClickListener().onItemClick(mAdapter, mViewBinding.rvFile, 0);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Downloads the converted file into the temp document folder, then passes it to savePdfChange.
     */
    private void downloadDoc(String downloadUrl) {
        LogUtils.LogShow("downloadUrl:" + downloadUrl);
        // The output extension comes from toolType: 106 gives doc, 107 gives xls, 108 gives ppt,
        // and every other tool gives pdf.
        String type = "pdf";
        switch (toolType) {
            case 106:
                type = "doc";
                break;
            case 107:
                type = "xls";
                break;
            case 108:
                type = "ppt";
                break;
            default:
                break;
        }
        String destPath;
        if (toolType == 104) {
            destPath = FileUtil.createTempDocument("合并" + FileUtil.getSaveFileTitleName(type));
        } else {
            // Names the output after the original file plus the current millis. For example, with
            // tool 106 and convertPath ending in report.pdf, the output is report_<nowMillis>.doc.
            destPath = FileUtil.createTempDocument(FileUtils.getFileNameNoExtension(convertPath) + "_" + TimeUtils.getNowMills() + "." + type);
        }
        // FileCallBack takes the folder and the file name separately, so the temp path is split
        // into both. The tag lets the popup's cancel button stop this request.
        OkHttpUtils.get().url(downloadUrl).tag(this).build().execute(new FileCallBack(FileUtils.getDirName(destPath), FileUtils.getFileName(destPath)) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissChangeLoading();
                showDialogError("文件下载失败！");
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                LogUtils.LogShow("download progress = " + progress);
                // Progress is a fraction, and values above 1 are skipped. For example, 0.42
                // becomes 42 on the popup.
                if (progress > 1) {
                    return;
                }
                setChangePregress((int) (progress * 100));
            }

            @Override
            public void onResponse(File response, int id) {
                LogUtils.LogShow("onResponse = " + response.getAbsolutePath());
                savePdfChange(response.getAbsolutePath());
            }
        });
    }

    /**
     * Finishes every conversion path. The result file is moved into the tool's destination folder,
     * a one-item work record is built and stored, a save event is posted, the total-use count goes
     * up by one, and the preview opens. A null return means the move failed.
     */
    private void savePdfChange(String path) {
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<WorksEntity>() {
            @Override
            public WorksEntity doInBackground() throws Throwable {
                String retPath = FileUtil.getConvertDestPath(toolType, FileUtils.getFileName(path));
                // If the move fails, whatever reached the destination is deleted, and onSuccess
                // shows the failure dialog.
                if (!FileUtils.move(path, retPath)) {
                    FileUtils.delete(retPath);
                    return null;
                }
                // By default the record points at the original source. Tools 106 to 108 keep their
                // own copy of it, and if that copy fails the record falls back to the original
                // path.
                String srcPath = convertPath;
                //保留一份转换源文件
                switch (toolType) {
                    case 106:
                    case 107:
                    case 108: {
                        srcPath = FileUtil.getConvertSrcPath(FileUtils.getFileNameNoExtension(convertPath));
                        if(!FileUtils.copy(convertPath,srcPath)){
                            FileUtils.delete(srcPath);
                            srcPath=convertPath;
                        }
                        break;
                    }
                    default:
                        break;
                }
                List<WorkItem> workItems = new ArrayList<>();
                WorkItem workItem = new WorkItem();
                workItem.setPath(srcPath);
                workItem.setRetPath(retPath);//处理后的路径
                workItems.add(workItem);

                long nowMills = TimeUtils.getNowMills();
                WorksEntity worksEntity = new WorksEntity();
                // The record's title is the destination file name without its extension.
                worksEntity.setTitle(FileUtils.getFileNameNoExtension(retPath));
                worksEntity.setType(toolType);
                worksEntity.setWorkList(workItems);
                worksEntity.setModifyTime(nowMills);
                // The record is saved before the event is posted, so anything reacting to the
                // event can already find the new work.
                WorksDbHelper.add(worksEntity);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_SAVE_SUCCESS));
                //记录pdf总使用次数
                SpUtil.saveTotalPdfNum(1);
                return worksEntity;
            }

            @Override
            public void onSuccess(WorksEntity result) {
                // A successful save opens the preview and closes this screen. A null result only
                // shows the failure dialog.
                if (result != null) {
                    dismissChangeLoading();
                    DocumentPreviewActivity.startActivity(aty, result);
                    finish();
                } else {
                    dismissChangeLoading();
                    showDialogError("转换失败！");
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                dismissChangeLoading();
                showDialogError("转换失败！");
            }
        });
    }

    /**
     * Reuses the popup while it is showing. Otherwise it builds a new one, because
     * isDestroyOnDismiss discards the old one when it is dismissed.
     */
    private void showChangeLoading() {
        if (changeLoadingPopup != null && changeLoadingPopup.isShow()) {
            return;
        }
        changeLoadingPopup = null;
        changeLoadingPopup = new ChangeLoadingPopup(aty);
        changeLoadingPopup.setOnClickCancelListener(new ChangeLoadingPopup.OnClickCancelListener() {
            @Override
            public void onCancel() {
                // the download request is tagged with the activity
                OkHttpUtils.getInstance().cancelTag(SearchFileActivity.this);
                // Cancelling only stops the tagged download request and then closes the screen.
                finishActivity();
            }
        });
        // Back presses, outside touches and drag cannot close the popup, so the cancel button is
        // the only way to close it while it is open.
        new XPopup.Builder(aty)
                .enableDrag(false)
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(changeLoadingPopup)
                .show();
    }

    private void setChangePregress(int pregress) {
        // Progress that arrives before any popup exists is ignored.
        if (changeLoadingPopup != null) {
            changeLoadingPopup.updateProgress("文档处理中" + pregress + "%");
        }
    }

    private void dismissChangeLoading() {
        // The field keeps the dismissed popup, and showChangeLoading replaces it because its
        // isShow check fails.
        if (changeLoadingPopup != null) {
            changeLoadingPopup.dismiss();
        }
    }
}
