/*
 * A text box for @-mention input whose paste handling refuses pastes in two cases. It refuses
 * while the box still holds the default @ prompt text. It also refuses, with a toast, a clipboard
 * @-name that the box already contains. Every other context-menu action goes to the normal
 * EditText handling. It also hands the input method a connection that reports no text before the
 * cursor.
 */
package net.ralrador.social.comm.widget.commentview;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.ralrador.social.comm.utils.ToastUtils;

/**
 * 可以判断输入是否为@的自定义EditText
 */
public class DeletableEditText extends AppCompatEditText {

    public DeletableEditText(Context context) {
        super(context);
    }

    public DeletableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeletableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(final EditorInfo outAttrs) {
        // The connection is built with fullEditor false, and the editor info is set to TYPE_NULL
        // with no action label or IME action.
        outAttrs.actionLabel = null;
        outAttrs.inputType = EditorInfo.TYPE_NULL;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_NONE;
        return new BaseInputConnection(this, false) {
            public String emptyTextBeforeCursor(int beforeLength, int afterLength) {
                return "";
            }

            @Override
            public CharSequence getTextBeforeCursor(int n, int flags) {
                // Whatever n and flags are, the input method gets back the empty result of
                // emptyTextBeforeCursor.
                return emptyTextBeforeCursor(n, flags);
            }

        };
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        //重写粘贴事件的逻辑
        boolean isConsume = false;
        // The clipboard is read only when the id is paste; other ids fall through to super.
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context
                .CLIPBOARD_SERVICE);
        String text = getText().toString();
        //输入框内仍是默认的@提示文字时不允许粘贴
        if (id == android.R.id.paste && text.equals("@请在此输入医师姓名")) {
            // This returns false without calling super, so the paste does not happen.
            return isConsume;
        }
        if (id == android.R.id.paste && cmb.getText() != null) {//如果粘贴的文字和当前被@对象名字相同给予提示框
            String pasteText = cmb.getText().toString();
            Matcher matcher1 = Pattern.compile("@([^@]+?) ").matcher(pasteText);
            // Any match of matcher1 is also a match here, so the test comes down to an @ followed
            // by at least one non-@ character.
            Matcher matcher2 = Pattern.compile("@([^@]+?)").matcher(pasteText);
            // For example, with "@Li " on the clipboard and "hi @Li there" in the box, both checks
            // pass and the toast shows. "Li" alone has no @ and is pasted.
            if ((matcher1.find() || matcher2.find()) && text.contains(pasteText)) {
                ToastUtils.showAppToastText("不能重复@同一个人");
                return isConsume;
            }
        }
        isConsume = super.onTextContextMenuItem(id);

        return isConsume;
    }
}
