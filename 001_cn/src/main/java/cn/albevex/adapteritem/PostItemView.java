/*
 * Knowledge-library row for one forum post on a tag: it shows mode, author, replies, an HTML body
 * summary or a four-column picture grid, and opens the post's detail screen on tap. initViews
 * inflates the layout and measures picture size and spacing before the base lookups; bind then
 * fills the views, and a tap on a grid picture is forwarded to the content area so both routes
 * open the same detail.
 */
package cn.albevex.adapteritem;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.bean.KnowledgeExpLibBean;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.util.BitmapUtils2;
import cn.albevex.util.EventUtil;
import cn.albevex.util.HtmlImageGetter;
import cn.albevex.util.StringUtil;
import cn.albevex.view.CustomGridView;

import com.rockerhieu.emojicon.EmojiconTextView;

import app.adapter.ImageGridAdapter;

import java.util.List;

/**
 * 知识宝库
 */
public class PostItemView extends KnowledgeBaseItemView {


    private TextView modeView;
    private TextView authorView;
    private TextView repliesView;
    private LinearLayout contentLayout;
    /**
     * Hides the base headerView field; the base bind toggles the base view's visibility, while
     * this TextView receives the header text.
     */
    private TextView headerView;
    private ImageView footIcon;
    private CustomGridView picGrid;
    private EmojiconTextView bodyView;

    /**
     * Picture width passed to the grid adapter, computed in initViews from the screen width.
     */
    private int picSize;
    /**
     * Starts at 8 but initViews replaces it with 5 dp converted to pixels before any bind.
     */
    private int spacing =8;

    public PostItemView(Context context) {
        super(context);
        initViews();
    }

    @Override
    public void bind(Object data) {
        super.bind(data);
        final KnowledgeExpLibBean.Mmq.ListXX item = (KnowledgeExpLibBean.Mmq.ListXX) data;

        // Only flagged header rows get the text, e.g. local_tag "X" gives 她们也在聊"X".
        if (item.itemHeader) {
            headerView.setText("她们也在聊\"" + item.local_tag + "\"");
        }
        // Like the base footer, footIcon is hidden when itemFoot is true; it is found by the same
        // id the base uses for footerView.
        footIcon.setVisibility(item.itemFoot ? View.GONE : View.VISIBLE);
        repliesView.setText(item.replies);
        modeView.setText(item.mode);
        authorView.setText(item.author);
        if (!StringUtil.isEmpty(item.body_summary)) {
            // The image getter supplies drawables for img tags in the summary, tied to bodyView.
            HtmlImageGetter imageGette = new HtmlImageGetter(bodyView, context);
            bodyView.setText(Html.fromHtml(item.body_summary, imageGette, null));
        } else {
            bodyView.setText("");
        }
        // With pictures the grid replaces the body text; without them the body is shown and the
        // grid hidden.
        if (StringUtil.isNotEmpty(item.pic)) {
            picGrid.setVisibility(View.VISIBLE);
            // Four columns with the spacing from initViews; ImageGridAdapter sizes each cell from
            // picSize.
            picGrid.setNumColumns(4);
            picGrid.setHorizontalSpacing(spacing);
            ImageGridAdapter adapter = new ImageGridAdapter(context, picSize, item.pic);
            picGrid.setAdapter(adapter);
            bodyView.setVisibility(View.GONE);
        } else {
            picGrid.setVisibility(View.GONE);
            bodyView.setVisibility(View.VISIBLE);
        }

        // Forwarding to performClick reuses the content listener so picture taps open the same
        // detail screen.
        picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //调用内容区域点击事件
                contentLayout.performClick();
            }
        });
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.onEvent(context, "hot".equals(getFrom())?"concern_detail":"knowledgebase_detail");
                // The entry gets the site flag in its constructor and again through setSite;
                // hasPic is only set when the list holds at least one picture.
                DetailEntry entry = new DetailEntry(item.siteflag);
                List<String> ps_array = item.pic;
                if (ps_array != null && ps_array.size() > 0) {
                    entry.hasPic = true;
                }
                entry.setFid(item.fid);
                entry.setTid(item.tid);
                entry.setSite(item.siteflag);
                entry.setTitle(item.title);
                entry.setReplies(item.replies);
                entry.setViews(item.views);
                entry.setAuthor(item.author);
                entry.setAuthorid(item.authorid);
                DetailActivity.start(context, entry);
            }
        });
    }

    @Override
    public void initViews() {
        inflate(context, 2131427761, this);
        // The context must be an Activity, since it is cast here to measure the screen.
        picSize = BitmapUtils2.getScreenWidthWithMargin((Activity) context, 9);
        spacing = BitmapUtils2.dpToPx(context,5.0F);
        // Runs after inflate so the base lookups find views in this layout.
        super.initViews();
        bodyView = (EmojiconTextView) findViewById(2131298349);
        picGrid = (CustomGridView) findViewById(2131296830);
        modeView = (TextView) findViewById(2131298428);
        TextView discussView = (TextView) findViewById(2131298429);
        authorView = (TextView) findViewById(2131298326);
        repliesView = (TextView) findViewById(2131298538);
        contentLayout = (LinearLayout) findViewById(2131297196);
        headerView = (TextView) findViewById(2131296951);

        footIcon = (ImageView) findViewById(2131297304);

    }

}
