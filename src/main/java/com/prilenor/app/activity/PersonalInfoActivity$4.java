/*
 * Handles the re-login reply issued by PersonalInfoActivity.handleForward with the saved phone and
 * password. On the success code it passes the returned user to BaseActivity.logout and
 * CommunicTools.reportClientInfo. It then lets handleUserExclusive forward according to the
 * captured fromWhere value. Other codes, and transport errors, become a notice.
 */
package com.prilenor.app.activity;

import com.prilenor.app.http.CommunicTools;
import com.prilenor.app.http.json.ErrorMessages;
import com.prilenor.app.http.json.H_JsonTemplate;
import com.prilenor.app.http.json.HttpResponse2;
import com.prilenor.app.http.json.bean.LoginBean;
import com.prilenor.app.http.json.dto.ResponseDTO;
import com.prilenor.app.http.json.dto.User;

class PersonalInfoActivity$4 extends H_JsonTemplate.ResultCallback<LoginBean> {
    public final PersonalInfoActivity activity;
    /**
     * Either SHOW_USER_QRCODE or USER_EXCLUSIVE, the only values for which handleForward creates
     * this callback.
     */
    public final String fromWhere;

    public PersonalInfoActivity$4(PersonalInfoActivity personalInfoActivity, String str) {
        super();
        this.activity = personalInfoActivity;
        this.fromWhere = str;
    }

    @Override
    public final void onError(HttpResponse2 httpResponse, Exception exc) {
        String msg = httpResponse.message;
        // The exception message is used only when the server message is null or empty. With
        // neither, nothing is shown and no forwarding happens.
        if (msg == null || msg.length() == 0) {
            if (exc == null) {
                return;
            }
            msg = exc.getMessage();
        }
        this.activity.showNotice(msg, true);
    }

    @Override
    public final void onResponse(Object data) {
        LoginBean response = (LoginBean) data;
        ResponseDTO responseDto = response.getResponseDTO();
        String code = String.valueOf(responseDto.getResponseCode());
        String message = responseDto.getResponseMessage();
        if (ErrorMessages.getCode(1).equals(code)) {
            User dto = response.getUser();
            BaseActivity.logout(dto, BaseActivity.app);
            CommunicTools.reportClientInfo(dto);
            int status = PersonalInfoActivity.initialStatus;
            this.activity.handleUserExclusive(this.fromWhere);
            return;
        }
        this.activity.showNotice(message, true);
    }
}
