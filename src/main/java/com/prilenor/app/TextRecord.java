/*
 * Holds three strings that are fixed at construction and never change afterwards.
 */
package com.prilenor.app;

/** Three related texts kept together. */
public final class TextRecord {
    public final String first;
    public final String second;
    public final String third;

    public TextRecord(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
