/*
 * Holds one note in a static field, shared process-wide; the empty string means no note, and the
 * command layer sets and clears it.
 */
package com.example.hcrpoints.data;

/**
 * 自定义文本管理器
 */
public class CustomNoteManager {
    private static String customNote = "";

    public static void setCustomNote(String note) {
        customNote = note;
    }

    public static String getCustomNote() {
        return customNote;
    }

    public static void clearCustomNote() {
        customNote = "";
    }

    public static boolean hasCustomNote() {
        return !customNote.isEmpty();
    }
}
