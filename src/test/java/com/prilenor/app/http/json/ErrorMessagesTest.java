/*
 * Checks that ErrorMessages maps an index to a code and to a message, with the message text
 * following NWApplication.currentLanguage.
 */
package com.prilenor.app.http.json;

import static org.junit.Assert.assertEquals;

import com.prilenor.app.LanguageType;
import com.prilenor.app.NWApplication;

import org.junit.After;
import org.junit.Test;

public class ErrorMessagesTest {
    @After
    public void restoreLanguage() {
        // currentLanguage is static, so it is reset after every test; otherwise a later test would
        // inherit English.
        NWApplication.currentLanguage = LanguageType.CN_TRADITIONAL;
    }

    @Test
    public void codeNineIsTheSessionExpiredCodeTheViewModelsCompareWith() {
        assertEquals("0", ErrorMessages.getCode(1));
        assertEquals("4", ErrorMessages.getCode(9));
    }

    @Test
    public void messageFollowsTheCurrentLanguage() {
        NWApplication.currentLanguage = LanguageType.ENGLISH;
        assertEquals("Session expired", ErrorMessages.getMessage(9));
        NWApplication.currentLanguage = LanguageType.CN_TRADITIONAL;
        assertEquals("登入超時", ErrorMessages.getMessage(9));
    }
}
