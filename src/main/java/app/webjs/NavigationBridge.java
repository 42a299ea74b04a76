/*
 * Declares the navigation, login and sharing calls a page can make. The gotoLogin variants return
 * a boolean, and each AwaitResult variant takes the name of a callback function as its last
 * argument.
 */
package app.webjs;

public interface NavigationBridge {
    void chinaNumberVasSubscribed(String str);

    void gotoChinaNumberByVas();

    void gotoConExpPeriod();

    boolean gotoLogin();

    boolean gotoLoginAwaitResult(String str);

    boolean gotoLoginAwaitResult(String str, String str2);

    boolean gotoLoginRenewalAwaitResult(String str);

    boolean gotoLoginVasAwaitResult(String str);

    void gotoMyAccount();

    void gotoMyBill();

    void gotoMyFiles();

    void gotoPayment();

    void gotoPersonlInfo();

    void gotoPhonedb();

    void gotoResetPassword();

    void gotoService();

    void gotoServicePlan();

    void redirectOpen(String str);

    void redirectOpenFull(String str);

    void returnBack();

    void setFullView(boolean z);

    void shareAndroidButton(String str, String str2);
}
