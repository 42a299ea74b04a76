/*
 * Maps action codes to a status-code string and a localized error message through two parallel
 * tables, both indexed by ActionCodes.indexOf; the message column follows the app's current
 * language.
 */
package com.prilenor.app.http.json;

import com.prilenor.app.NWApplication;

import constants.ActionCodes;

public abstract class ErrorMessages {
    /**
     * Must keep the same length and order as messages: entry i pairs with row i, e.g. index 0
     * gives "0" and the OK row.
     */
    public static final String[] codes= {
            "0",
            "-1",
            "-2",
            "-3",
            "-4",
            "-5",
            "-6",
            "-7",
            "4",
            "-1006",
            "10",
            "2",
            "-8"
    };

    // Each row: { Traditional Chinese, English }, in the same order as codes.
    public static final String messages[][]= {
            {	"沒有錯誤","OK"	},
            {	"尚未連接數據網絡","Network is unavailable"	},
            {	"現時服務器比較繁忙，請稍候再試","Now the server is busy, please try again later"},
            {	"連線異常","IO exception"},
            {	"系統繁忙，請稍後再試","System is busy. Please try again later"},
            {	"系統錯誤，暫時不能提供資料","System error, temporarily unable to provide information"},
            {	"不知明的錯誤","Unknown"},
            {	"連線錯誤","None"},
            {	"登入超時","Session expired"},
            {	"無效手機號碼","Invalid phone number"},
            {	"密碼錯誤","Wrong password"},
            {	"暫時無法查詢","Temporarily unavailable"},
            {   "無法連接到互聯網服務器，請檢查您的互聯網連接並稍後再試","Unable to connect to the Internet server, please check your internet connection and try again later" }
    };

    /**
     * Looks up by the index that ActionCodes.indexOf gives, not by matching code against these
     * strings, so getMessage with the same code reads the paired row.
     */
    public static final String getCode(int code){
        return codes[ActionCodes.indexOf(code)];
    }

    public static final String getMessage(int code){
        // The language code selects the column, so it must be 0 or 1 because each row holds
        // exactly two strings.
        return messages[ActionCodes.indexOf(code)][NWApplication.currentLanguage.code];
    }
}
