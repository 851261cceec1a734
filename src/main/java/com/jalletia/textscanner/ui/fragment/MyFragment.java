/*
 * Renders the profile tab: login header, user ID, VIP status text and a banner ad, and routes each
 * menu row to its action. initView creates and loads the banner, and onDestroy releases it.
 * initListener points every clickable view at the single onClick switch. setUserData draws
 * everything from the stored user record and the membership flags. onVisible first reconciles a
 * locally stored expire_time with the membership status and then redraws; refreshUserInfo also
 * redraws. Most rows pass a double-click guard and AppUtil.isAgreeXieyi, but the agreement,
 * privacy and more-settings rows skip the agreement check.
 */
package com.jalletia.textscanner.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.base.BaseFragment;
import com.jalletia.textscanner.databinding.FragmentMyBinding;
import com.jalletia.textscanner.ui.activity.MoreSettingActivity;
import com.jalletia.textscanner.ui.popup.KefuPopup;
import com.jalletia.textscanner.utils.AppUtil;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.mivetec.jar.uitls.CPResourceUtil;
import com.mivetec.jar.uitls.MemberSanUtil;
import com.mivetec.jar.uitls.ShareSanUtils;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.jar.view.bean.UserBean;
import com.mivetec.lib_jar.adv.BannerAdvServer;
import com.mivetec.lib_jar.view.aty.WebActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * 我的
 */
public class MyFragment extends BaseFragment<FragmentMyBinding> {
    /**
     * Keys under which newInstance stores both strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Created in initView and released in onDestroy; the null check there covers a destroy that
     * happens before initView ran.
     */
    private BannerAdvServer mBannerAdvServer;

    public MyFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyFragment.
     */
    public static MyFragment newInstance(String param1, String param2) {
        MyFragment fragment = new MyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected FragmentMyBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentMyBinding.inflate(inflater,container,false);
    }

    @Override
    public void initView(View mView) {
        // The banner is loaded first and then attached to bannerContainer from the layout.
        mBannerAdvServer = new BannerAdvServer(frg);
        mBannerAdvServer.loadBannerAd();
        mBannerAdvServer.showBanner(mViewBinding.bannerContainer);
    }

    @Override
    public void initListener(View mView) {
        // The fragment itself is the listener for every view here. Each id therefore needs a case
        // in onClick, or the click falls to default and does nothing.
        mViewBinding.llKefu.setOnClickListener(this);
        mViewBinding.llComment.setOnClickListener(this);
        mViewBinding.llUserAgreement.setOnClickListener(this);
        mViewBinding.llPrivacy.setOnClickListener(this);
        mViewBinding.llVip.setOnClickListener(this);
        mViewBinding.llMore.setOnClickListener(this);
        mViewBinding.ivUser.setOnClickListener(this);
        mViewBinding.tvLogin.setOnClickListener(this);
        mViewBinding.tvCopy.setOnClickListener(this);
        mViewBinding.vipBanner.setOnClickListener(this);
        mViewBinding.llComplaint.setOnClickListener(this);
        mViewBinding.llFeedback.setOnClickListener(this);
    }

    /**
     * Runs the base handling and then redraws the header and VIP text from the stored user info.
     */
    @Override
    public void refreshUserInfo() {
        super.refreshUserInfo();
        setUserData();

    }

    /**
     * Works in two passes. The login block sets the header, ID and avatar. The membership block
     * then rewrites tvRemark, so its text wins over what the login block set.
     */
    private void setUserData() {
        UserBean userInfo = SanSPUtils.getUserInfo();
        if (SanSPUtils.isUserLogin()){
            //是否已经登录了
            mViewBinding.tvHeadText.setVisibility(View.GONE);
            mViewBinding.tvLogin.setVisibility(View.GONE);
            mViewBinding.llId.setVisibility(View.VISIBLE);
            // Shows the stored user number after a fixed ID prefix. llId is made visible only in
            // this logged-in branch.
            mViewBinding.tvNo.setText("ID："+userInfo.getUserNo());
            // An empty face URL falls back to the bundled my_user drawable; otherwise Glide loads
            // the URL into the avatar.
            if(!TextUtils.isEmpty(userInfo.getFaceUrl())){
                Glide.with(frg).load(userInfo.getFaceUrl()).into(mViewBinding.ivUser);
            }else {
                mViewBinding.ivUser.setImageResource(R.drawable.my_user);
            }
            mViewBinding.tvName.setText(userInfo.getNickName());
            if(!MemberSanUtil.isMember()){
                mViewBinding.tvRemark.setText("开通VIP，解锁全部功能。");
            }else {
                mViewBinding.tvRemark.setText("您已是VIP");
            }
        }else {
            mViewBinding.tvHeadText.setVisibility(View.VISIBLE);
            mViewBinding.ivUser.setImageResource(R.drawable.my_user);
            mViewBinding.tvName.setText("您还没有登录哟");
            mViewBinding.llId.setVisibility(View.GONE);
            mViewBinding.tvLogin.setVisibility(View.VISIBLE);
        }
        // Runs whether or not the user is logged in. It also sets tvRemark's selected state, which
        // can change how the text is drawn.
        if(MemberSanUtil.isMember()){
            //设置为会员
            mViewBinding.tvRemark.setSelected(true);
            // A lifetime member gets the lifetime message, and no expiry date is consulted.
            if (MemberSanUtil.isForeverMember()){
                mViewBinding.tvRemark.setText("您已是永久会员,将享受永久服务。");
            }else {
                // Prefers the VIP expiry from the user record and falls back to the expire_time
                // preference. If both are empty, it shows a plain member message with no date.
                if (TextUtils.isEmpty(userInfo.getVipExpiredDate())){
                    String expire_time = SPUtils.getInstance().getString("expire_time");
                    if(TextUtils.isEmpty(expire_time)){
                        mViewBinding.tvRemark.setText("您已是会员");
                    }else {
                        // Longer values are cut to their first 10 characters. For example, a
                        // 19-character value in yyyy-MM-dd HH:mm:ss form shows only its yyyy-MM-dd
                        // part.
                        if(expire_time.length() > 10){
                            expire_time = expire_time.substring(0,10);
                            mViewBinding.tvRemark.setText("会员到期时间："+expire_time);
                        }else {
                            mViewBinding.tvRemark.setText("会员到期时间："+expire_time);
                        }
                    }
                }else {
                    String vipExpiredDate = userInfo.getVipExpiredDate();
                    if(vipExpiredDate.length() > 10){
                        vipExpiredDate = vipExpiredDate.substring(0,10);
                        mViewBinding.tvRemark.setText("会员到期时间："+vipExpiredDate);
                    }else {
                        mViewBinding.tvRemark.setText("会员到期时间："+vipExpiredDate);
                    }
                }
            }

        }else {
            mViewBinding.tvRemark.setSelected(false);
            mViewBinding.tvRemark.setText("开通VIP，解锁全部功能。");
        }
    }

    /**
     * For a non-member with a saved expire_time, compares the current time with the parsed expiry.
     * If now is at or before the expiry, it marks the user as a member (status 1). If the expiry
     * has passed, it clears the saved value so later checks skip it. For example, with now at 1000
     * ms, an expiry of 2000 ms grants membership and 500 ms clears it. The redraw runs after this,
     * so the text reflects the updated status.
     */
    @Override
    protected void onVisible() {
        if(!MemberSanUtil.isMember()){
            String expire_time = SPUtils.getInstance().getString("expire_time");
            if(!TextUtils.isEmpty(expire_time)){
                long nowMills = TimeUtils.getNowMills();
                long to = TimeUtils.string2Millis(expire_time);
                if(nowMills <= to){
                    SanSPUtils.setMemberStatus(1);
                }else {
                    SPUtils.getInstance().put("expire_time","");
                }
            }
        }
        setUserData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Avatar and login text fall through to the same login flow.
            case R.id.iv_user: //头像
            case R.id.tv_login: //没有登录的状态
                if(CountDownUtil.isDoubleClick()) return;
                if(!AppUtil.isAgreeXieyi(frg)) return;
                userLogin();
                break;
            case R.id.ll_complaint: //投诉
                if(CountDownUtil.isDoubleClick()) return;
                if(!AppUtil.isAgreeXieyi(frg)) return;
                // Opens the in-app web page with a title and a fixed survey address; the feedback
                // case below works the same way with its own address.
                Intent intent1 = new Intent(frg, WebActivity.class);
                intent1.putExtra("title","投诉");
                intent1.putExtra("url","https://www.wenjuan.com/s/UZBZJvgC5H/");
                startActivity(intent1);
                break;
            case R.id.ll_feedback: //意见反馈
                if(CountDownUtil.isDoubleClick()) return;
                if(!AppUtil.isAgreeXieyi(frg)) return;
                Intent intent2 = new Intent(frg,WebActivity.class);
                intent2.putExtra("title","意见反馈");
                intent2.putExtra("url","https://www.wjx.cn/vm/egbggdf.aspx#");
                startActivity(intent2);
                break;
            case R.id.tv_copy: //复制
                if(CountDownUtil.isDoubleClick()) return;
                if(!AppUtil.isAgreeXieyi(frg)) return;
                // When no user record is stored, nothing is copied.
                UserBean userInfo = SanSPUtils.getUserInfo();
                if (userInfo == null) return;
                ShareSanUtils.copyTxt(frg,userInfo.getUserNo());
                break;
            case R.id.ll_kefu: //客服
                if(CountDownUtil.isDoubleClick()) return;
                if(!AppUtil.isAgreeXieyi(frg)) return;
                // The support popup cannot be closed by dragging, by Back or by tapping outside,
                // so it closes only from within its own view.
                new XPopup.Builder(frg)
                        .enableDrag(false)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(new KefuPopup(frg)).show();
                break;
            case R.id.ll_comment: //好评
                if(CountDownUtil.isDoubleClick()) return;
                if(!AppUtil.isAgreeXieyi(frg)) return;
                // Opens the app-store detail page for this app's own package name.
                ShareSanUtils.launchAppDetail(frg, AppUtils.getAppPackageName());
                break;
            case R.id.ll_user_agreement: //用户协议
                if(CountDownUtil.isDoubleClick()) return;
                // The agreement address is found by resource name through CPResourceUtil. These
                // two rows skip the agreement check, so they open even before the user has agreed.
                String yhxy = StringUtils.getString(CPResourceUtil.getStringId("san_user_xieyi"));
                WebActivity.start(frg,yhxy,"用户协议");
                break;
            case R.id.ll_privacy: //隐私政策
                if(CountDownUtil.isDoubleClick()) return;
                String yinsi = StringUtils.getString(CPResourceUtil.getStringId("san_user_yinsi"));
                WebActivity.start(frg,yinsi,AppUtils.getAppName()+"隐私政策");
                break;
            // The VIP row and the VIP banner both lead to the recharge flow.
            case R.id.ll_vip:
            case R.id.vip_banner:
                if(CountDownUtil.isDoubleClick()) return;
                if(!AppUtil.isAgreeXieyi(frg)) return;
                JumpRecharge();
                break;
            case R.id.ll_more: //更多设置
                if(CountDownUtil.isDoubleClick()) return;
                // More settings skips the agreement check, like the agreement and privacy rows.
                startActivity(new Intent(frg,MoreSettingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Wraps the raw bytes of the privacy1.html asset in a new POIFS container as a stream named
     * WordDocument. It saves the container as a .doc file under the external documents folder, in
     * a test subfolder. The loading indicator shown first is dismissed in onSuccess.
     */
    private void htmlToDoc(){
        showLoading();
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Void>(){
            @Override
            public Void doInBackground() throws Throwable {
                InputStream input = frg.getAssets().open("privacy1.html");
                POIFSFileSystem fs = new POIFSFileSystem();
                fs.createDocument(input, "WordDocument");
                // The file name is the current time in milliseconds, for example <millis>.doc, so
                // each call writes a new file.
                String toPath = PathUtils.getExternalDocumentsPath()+ File.separator+"test"+ File.separator + TimeUtils.getNowMills()+".doc";
                // Creates the file and its missing parent folders before FileOutputStream opens
                // it, since the stream does not create folders.
                FileUtils.createOrExistsFile(toPath);
                FileOutputStream fileOut = new FileOutputStream(toPath);
                // Serialises the whole container, including the WordDocument stream, to the output
                // file.
                fs.writeFilesystem(fileOut);
                fileOut.close();
                input.close();
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                dismissLoading();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(null != mBannerAdvServer)
            mBannerAdvServer.onDestroy();
    }

    @Override
    protected int loadView() {
        return R.layout.fragment_my;
    }
}
