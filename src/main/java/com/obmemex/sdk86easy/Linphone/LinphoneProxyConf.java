package com.obmemex.sdk86easy.Linphone;

/**
 * The SIP account InitLinphone registers: user name, password, domain, authentication user id and
 * the proxy ("host:port") that is both server and route.
 */
public class LinphoneProxyConf {
    public String UserName;
    public String Password;
    public String Domain;
    public String UserId;
    public String Proxy;

    public LinphoneProxyConf(String userName, String password, String domain, String userId, String proxy) {
        this.UserName = userName;
        this.Password = password;
        this.Domain = domain;
        this.UserId = userId;
        this.Proxy = proxy;
    }
}
