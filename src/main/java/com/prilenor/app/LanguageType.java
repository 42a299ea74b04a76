/*
 * Two languages, each with a fixed integer code: 0 and 1.
 */
package com.prilenor.app;

public enum LanguageType {

    CN_TRADITIONAL(0), ENGLISH(1);

    public final int code;

    LanguageType(int code) {
        this.code = code;
    }
}
