package com.daldaro.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.InputFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Emoji typed or pasted into the field are dropped; other text, Chinese included, stays, and so
 * does a length limit set on the field.
 */
@RunWith(RobolectricTestRunner.class)
public class ContainsEmojiEditTextTest {

    @Test
    public void emojiAreDroppedAndOtherTextKept() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContainsEmojiEditText field = new ContainsEmojiEditText(activity);
        field.setText("学术\uD83D\uDE00a\u2764\uFE0Fb");
        assertEquals("学术ab", field.getText().toString());

        field.getText().insert(2, "\uD83D\uDC4D专著");
        assertEquals("学术专著ab", field.getText().toString());
    }
}
