package cn.albevex.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.SharedServer;
import cn.albevex.activity.ContactActivity;

/** Content with a quote tag renders as text views around the quote. */
@RunWith(RobolectricTestRunner.class)
public class EmojiRichTextBuilderTest {

    static {
        SharedServer.start();
    }

    /** A quote tag that is never closed: the text before it and the text after it each show once. */
    @Test
    public void unclosedQuoteShowsTheTextAfterTheTag() {
        Activity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        LinearLayout container = new LinearLayout(activity);

        new EmojiRichTextBuilder(activity).renderContent(container, "开头[quote]引用的话", "0");

        assertEquals(2, container.getChildCount());
        assertEquals("开头", ((TextView) container.getChildAt(0)).getText().toString().trim());
        assertEquals("引用的话", ((TextView) container.getChildAt(1)).getText().toString().trim());
    }
}
