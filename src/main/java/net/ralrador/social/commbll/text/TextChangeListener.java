/*
 * Callback contract for text that is set, edited at an offset, or replaced.
 */
package net.ralrador.social.commbll.text;

/**
 * Description：  文本变化监听回调
 * Package：net.ralrador.social.commbll.text
 */

public interface TextChangeListener {

    void onTextSet(CharSequence text);

    void onTextChanged(CharSequence text, int start, int count);

    void onTextReplaced(CharSequence text, int start, int count);
}
