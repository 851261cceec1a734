// Stand-in for the maker's private SDK (com.mivetec.jar), not served: written from this app's callers.
package com.mivetec.jar.code;

/**
 * SDK event on the default EventBus: "notifity_login" asks for a login, "refresh_user_info" tells
 * that the stored user changed.
 */
public class BaseEvent {
    private final String data;
    private int loginWay;
    private String code;
    private String account;

    public BaseEvent(String data) {
        this.data = data;
    }

    public String getData() { return data; }
    public int getLoginWay() { return loginWay; }
    public void setLoginWay(int loginWay) { this.loginWay = loginWay; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
}
