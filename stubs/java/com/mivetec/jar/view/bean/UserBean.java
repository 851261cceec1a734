// Stand-in for the maker's private SDK (com.mivetec.jar), not served: written from this app's callers.
package com.mivetec.jar.view.bean;

/**
 * The account the SDK stores (SanSPUtils). Only the account server sets the VIP fields; the
 * stand-in account service never does.
 */
public class UserBean {
    private String userNo;
    private String nickName;
    private String faceUrl;
    private String telephone;
    private int loginType;
    private String code;
    /** "yyyy-MM-dd HH:mm:ss"; membership lasts until then. */
    private String vipExpiredDate;
    private boolean foreverVip;
    private int clientcoin;

    public String getUserNo() { return userNo; }
    public void setUserNo(String userNo) { this.userNo = userNo; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getFaceUrl() { return faceUrl; }
    public String getTelephone() { return telephone; }
    public int getLoginType() { return loginType; }
    public void setLoginType(int loginType) { this.loginType = loginType; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getVipExpiredDate() { return vipExpiredDate; }
    public void setVipExpiredDate(String vipExpiredDate) { this.vipExpiredDate = vipExpiredDate; }
    public boolean isForeverVip() { return foreverVip; }
    public int getClientcoin() { return clientcoin; }
}
