/*
 * Pairs a string with a Type tag naming one of five kinds; both are set once in the constructor,
 * only read afterwards, and neither is checked for null.
 */
package com.belrelor.android.app.util;

public final class TextContent {
    private String text;
    private Type type;

    public enum Type {
        PLAIN,
        CODE,
        MATH,
        VIDEO,
        HTML,
    }

    public TextContent(String text, Type type) {
        this.text = text;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public Type getType() {
        return type;
    }
}
