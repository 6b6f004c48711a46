package cn.albevex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A wrapping row of tags lays out the children given to it, from XML or by addView. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TagsLayoutTest {

    @Test
    public void childrenFromXmlAndAddViewAreLaidOutInARow() {
        Context context = RuntimeEnvironment.getApplication();
        TagsLayout tags = new TagsLayout(context, Robolectric.buildAttributeSet().build());
        TextView fromXml = new TextView(context);
        fromXml.setText("tag");
        tags.addView(fromXml, tags.generateLayoutParams(Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "wrap_content")
                .addAttribute(android.R.attr.layout_height, "wrap_content").build()));
        TextView added = new TextView(context);
        added.setText("tag");
        tags.addView(added);

        tags.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tags.layout(0, 0, 1080, tags.getMeasuredHeight());
        assertTrue("the first tag has its size", fromXml.getWidth() > 0);
        assertEquals("the second follows it on the row", fromXml.getRight(), added.getLeft());
        assertEquals(fromXml.getTop(), added.getTop());
    }

    @Test
    public void exactHeightWithPaddingIsKept() {
        TagsLayout tags = new TagsLayout(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        tags.setPadding(0, 10, 0, 10);
        tags.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        assertEquals(200, tags.getMeasuredHeight());
    }
}
