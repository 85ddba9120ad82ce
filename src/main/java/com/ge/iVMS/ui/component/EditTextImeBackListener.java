/*
 * Callback reporting a back-key IME event from a ClearEditText, with its text.
 */
package com.ge.iVMS.ui.component;

public interface EditTextImeBackListener {
    public abstract void onImeBack(ClearEditText ctrlEditText, String text); }
