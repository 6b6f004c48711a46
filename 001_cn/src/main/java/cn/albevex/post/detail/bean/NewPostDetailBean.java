/*
 * Turns post and reply data into a flat list of typed rows for a post detail screen.
 * getNewPostDetailList walks the incoming items. Each post or reply gives a header row, its
 * content rows and, for replies, an optional quote row and a footer. An article-type first post
 * gives header and web rows instead. Content is cut in nested passes: the message on [hide]
 * blocks, the remaining text on [img] tags, then the text between images on [quote] blocks, with
 * each leftover piece becoming a text row; the copyFrom overloads map two other response shapes
 * onto PostsDetaiBean.
 */
package cn.albevex.post.detail.bean;

import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.PostDetailHideBean;
import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.bean.QuoteReplyBean;
import cn.albevex.post.bean.PostDetailResponse;
import cn.albevex.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One list row: the inherited object_type picks the row kind from the TYPE_ constants, and the
 * inherited customObject holds its data, whose class depends on that kind (a PostsDetaiBean,
 * QuoteReplyBean or PostDetailHideBean in the code here).
 */
public class NewPostDetailBean extends BaseSortBean {

    protected static final int DEFAULT_CUSTOM_TYPE = 10000;


    /**
     * 该条回复类型为评论点赞
     */
    public static final int TYPE_POST_LIKE_LIST = 11012;

    /**
     * 该条回复类型为评论选择
     */
    public static final int TYPE_POST_VOTE_LIST = 11013;

    /**
     * 该条回复类型为话题推荐
     */
    public static final int TYPE_POST_RECOMMEND_LIST = 11014;

    /**
     * 该条回复类型为帖子详情
     */
    public static final int TYPE_POST_DETAIL = 11015;

    /**
     * 该条回复类型为热评
     */
    public static final int TYPE_REPLY_HOT = 11016;

    /**
     * 该条回复类型为普通回复
     */
    public static final int TYPE_REPLY_NORMAL = 11017;


    /**
     * 该条回复类型为广告
     */
    public static final int TYPE_POST_AD = 11018;


    /**
     * 该条回复类型为广告
     */
    public static final int TYPE_POST_AD_AGE = 11019;


    /**
     * 该条回复类型为广告
     */
    public static final int TYPE_POST_AD_CITY = 11020;


    /**
     * 该条回复类型为广告
     */
    public static final int TYPE_POST_AD_BANNER = 11021;


    /**
     * 该条回复类型为提示
     */
    public static final int TYPE_POST_TIP = 11022;

    /**
     * 该条回复类型为隐藏内容
     */
    public static final int TYPE_POST_HIDE = 11023;

    /**
     * 该条回复类型为隐藏分割线
     */
    public static final int TYPE_POST_HIDE_LINE = 11024;

    /**
     * 该条回复类型为帖子列表，Web类型
     */
    public static final int TYPE_POST_WEB = 11025;

    /**
     * 该条回复类型为帖子列表，WebOpen类型
     */
    public static final int TYPE_POST_WEB_OPEN = 11026;


    /**
     * 该条回复类型为达人用户
     */
    public static final int TYPE_POST_TALENT_USER = 11011;


    /**
     * 该条回复类型为帖子列表，Header类型
     */
    public static final int TYPE_POST_HEADER = 11001;

    /**
     * 该条回复类型为帖子列表，Footer类型
     */
    public static final int TYPE_POST_FOOTER = 11002;

    /**
     * 该条回复类型为帖子列表，帖子内容，文字类型
     */
    public static final int TYPE_POST_CONTENT_TEXT = 11003;

    /**
     * 该条回复类型为帖子列表，帖子内容，图片类型
     */
    public static final int TYPE_POST_CONTENT_IMAGE = 11004;

    /**
     * 该条回复类型为回复列表，Header类型
     */
    public static final int TYPE_REPLY_HEADER = 11005;

    /**
     * 该条回复类型为回复列表，Footer类型
     */
    public static final int TYPE_REPLY_FOOTER = 11006;

    /**
     * 该条回复类型为回复列表，回复内容，文字类型
     */
    public static final int TYPE_REPLY_CONTENT_TEXT = 11007;

    /**
     * 该条回复类型为回复列表，回复内容，图片类型
     */
    public static final int TYPE_REPLY_CONTENT_IMAGE = 11008;

    /**
     * 该条回复类型为回复列表，回复内容，引用回复
     */
    public static final int TYPE_REPLY_CONTENT_QUOTE = 11009;

    /**
     * 该条回复类型为悬浮TitleBar
     */
    public static final int TYPE_REPLY_TITLE_BAR = 11010;

    /**
     * 帖子原始提示文字
     */
    protected static final String POST_DETAIL_HIDE_TIP = "<font color=\"#6BC8AF\">(原隐藏内容)" +
            "</font>";


    /**
     * Placeholder row for a hidden block; the bean is kept as customObject and no post is
     * attached.
     */
    public static NewPostDetailBean getNewPostDetailHideBean(PostDetailHideBean hidde) {
        NewPostDetailBean newPostDetailBean = new NewPostDetailBean();
        newPostDetailBean.setObject_type(TYPE_POST_HIDE);
        newPostDetailBean.setCustomObject(hidde);
        return newPostDetailBean;
    }

    /**
     * Keeps what lies between the first [hide] and the first [/hide]; 6 is the length of "[hide]",
     * so "[hide]abc[/hide]" gives "abc". Both tags must be present in that order, or substring
     * throws.
     */
    public static NewPostDetailBean getNewPostDetailHideBean(String hide) {
        hide = hide.substring(hide.indexOf("[hide]") + 6, hide.indexOf("[/hide]"));
        PostDetailHideBean hideBean = new PostDetailHideBean();
        hideBean.setHideTip(hide);
        return getNewPostDetailHideBean(hideBean);
    }


    /**
     * Greedy and across line breaks, so one match runs from the first [quote] to the last [/quote]
     * in the text, taking in any quote blocks between them.
     */
    private static String PATTERN_QUOTE = "\\[quote\\]([\\s\\S]*)\\[\\/quote\\]";
    /**
     * The body may hold no square brackets, and the reluctant quantifier stops at the first
     * closing tag, so each match is a single tag pair with no other tag inside.
     */
    private static String PATTERN_IMG = "\\[img\\]([^\\[\\]]+?)\\[\\/img\\]";
    /**
     * Same shape as PATTERN_IMG: a [hide] block that contains another tag does not match and stays
     * in the surrounding text.
     */
    private static String PATTERN_HIDE = "\\[hide\\]([^\\[\\]]+?)\\[\\/hide\\]";

    /**
     * 帖子主要内容
     */
    private String content;

    /**
     * 图片
     */
    private NewPostDetailImageBean image;

    /**
     * 帖子来源实体类
     */
    private PostsDetaiBean postsDetail;

    public boolean isArticle() {
        return isArticle;
    }

    public void setArticle(boolean article) {
        isArticle = article;
    }

    /**
     * Read by getNewPostDetailList only for the item at index 0, to choose the article layout.
     */
    private boolean isArticle;


    /**
     * Used by the factories, which fill fields through setters.
     */
    public NewPostDetailBean() {
    }

    /**
     * 全参构造器
     */
    public NewPostDetailBean(int object_type, Object customObject, PostsDetaiBean postsDetaiBean) {
        // Fills the inherited fields directly; content and image stay null, as header, web and
        // footer rows need only the beans.
        this.object_type = object_type;
        this.customObject = customObject;
        this.postsDetail = postsDetaiBean;
    }

    /**
     * Builds a text row, or returns null when nothing is left, so callers skip the piece. After
     * whitespace trimming one "<br/>" is cut from each end, ignoring case, then "&amp;" becomes
     * "&"; "<br/>hi<br/>" gives "hi", while "<br/><br/>" gives "" and so null.
     */
    public static NewPostDetailBean getNewPostDetailTextBean(int detailType, String content, PostsDetaiBean quoteMsg, PostsDetaiBean customObject) {
        String message = content;
        message = trim(message, "<br/>");
        message = message.replace("&amp;", "&");
        if (message != null && message.length() > 0 && !message.equals("")) {
            NewPostDetailBean detailBean = new NewPostDetailBean();
            // Only TYPE_POST_DETAIL yields post text; every other type, hot and normal replies
            // included, yields reply text.
            detailBean.setObject_type(detailType == TYPE_POST_DETAIL ? TYPE_POST_CONTENT_TEXT : TYPE_REPLY_CONTENT_TEXT);
            // customObject holds the post the piece came from and postsDetail the extra bean
            // passed down the whole chain.
            detailBean.setCustomObject(quoteMsg);
            detailBean.setContent(message);
            detailBean.setPostsDetail(customObject);
            return detailBean;
        }
        return null;
    }

    /**
     * Image row from one [img] match; the URL is the text between the first [img] (5 characters)
     * and the first [/img]. Returns null when there is no [img], so callers drop it.
     */
    public static NewPostDetailBean getNewPostDetailImageBean(int detailType, String content, PostsDetaiBean quoteMsg, PostsDetaiBean customObject) {
        if ((StringUtil.isEmpty(content) || content.indexOf("[img]") == -1)) {
            return null;
        }
        // A missing or misplaced [/img] makes substring throw; the exception is swallowed and null
        // is returned, so the image is dropped.
        try {
            content = content.substring(content.indexOf("[img]") + 5, content.indexOf("[/img]"));
            NewPostDetailBean detailBean = new NewPostDetailBean();
            detailBean.setObject_type(detailType == TYPE_POST_DETAIL ? TYPE_POST_CONTENT_IMAGE : TYPE_REPLY_CONTENT_IMAGE);
            NewPostDetailImageBean imageBean = new NewPostDetailImageBean();
            imageBean.setUrl(content);
            detailBean.setImage(imageBean);
            detailBean.setCustomObject(quoteMsg);
            detailBean.setPostsDetail(customObject);
            return detailBean;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Quote row from raw match text: keeps what lies between the first [quote] (7 characters) and
     * the first [/quote]. Both tags must be present in that order, or substring throws.
     */
    public static NewPostDetailBean getNewPostDetailQuoteBean(String quote, PostsDetaiBean customObject) {
        quote = quote.substring(quote.indexOf("[quote]") + 7, quote.indexOf("[/quote]"));
        QuoteReplyBean quoteReplyBean = new QuoteReplyBean();
        quoteReplyBean.setMessage(quote);
        return getNewPostDetailQuoteBean(quoteReplyBean, customObject);
    }

    /**
     * Used both for inline [quote] blocks and for a reply's own quote; customObject is the quote
     * and postsDetail the given post.
     */
    public static NewPostDetailBean getNewPostDetailQuoteBean(QuoteReplyBean quoteReplyBean, PostsDetaiBean customObject) {
        NewPostDetailBean newPostDetailBean = new NewPostDetailBean();
        newPostDetailBean.setObject_type(TYPE_REPLY_CONTENT_QUOTE);
        newPostDetailBean.setCustomObject(quoteReplyBean);
        newPostDetailBean.setPostsDetail(customObject);
        return newPostDetailBean;
    }


    /**
     * Third level: splits one text piece on [quote] blocks into text and quote rows in their
     * original order. Returns null when the post or the text is missing.
     */
    public static List<NewPostDetailBean> splitNewPostDetailListByQuote(int detailType, String content, PostsDetaiBean quoteMsg, PostsDetaiBean customObject) {
        if (quoteMsg == null || StringUtil.isEmpty(content)) {
            return null;
        }
        // "\\n" in Java source is a backslash followed by n, so this removes that two-character
        // sequence, not real line breaks.
        content = content.replace("\\n", "");
        // split and find use the same pattern, so text[i] is the piece before match i and any
        // later entry is the tail. split drops trailing empty pieces, so text can be shorter than
        // the number of matches, hence the bounds check in the loop.
        String[] text = content.split(PATTERN_QUOTE);
        Matcher matcher = Pattern.compile(PATTERN_QUOTE).matcher(content);

        List<NewPostDetailBean> list = new ArrayList<>();
        int i = 0;
        NewPostDetailBean detailBean;
        // Each match adds the text before it, then the quote row.
        while (matcher.find()) {
            if (i < text.length) {
                detailBean = getNewPostDetailTextBean(detailType, text[i], quoteMsg, customObject);
                if (detailBean != null) {
                    list.add(detailBean);
                }
            }

            // The quote row gets quoteMsg, the post, as its postsDetail, not the extra bean.
            detailBean = getNewPostDetailQuoteBean(matcher.group(), quoteMsg);
            if (detailBean != null) {
                list.add(detailBean);
            }
            i++;
        }

        // Text after the last quote, or the whole piece when it has none.
        for (; i < text.length; i++) {
            detailBean = getNewPostDetailTextBean(detailType, text[i], quoteMsg, customObject);
            if (detailBean != null) {
                list.add(detailBean);
            }
        }

        return list;
    }

    /**
     * Top of the content split: cuts the post message on [hide] blocks, sends the text between
     * them through the image and quote splits, and fills each hidden block from the post. Returns
     * null for a missing post or empty message.
     */
    public static List<NewPostDetailBean> splitNewPostDetailList(int detailType, PostsDetaiBean postsDetaiBean, PostsDetaiBean customObject) {
        if(postsDetaiBean == null || StringUtil.isEmpty(postsDetaiBean.getMessage())){
            return null;
        }
        String content = postsDetaiBean.getMessage().replace("\\n", "");
        String[] text = content.split(PATTERN_HIDE);
        Matcher matcher = Pattern.compile(PATTERN_HIDE).matcher(content);
        List<NewPostDetailBean> list = new ArrayList<>();
        NewPostDetailBean detailBean;
        List<NewPostDetailBean> hideList;
        int i = 0;
        // Text before hidden block i goes first, then block i itself.
        while (matcher.find()) {
            if (i < text.length) {
                hideList = splitNewPostDetailImageBean(detailType, text[i], postsDetaiBean, customObject);
                if (hideList != null) {
                    list.addAll(hideList);
                }

            }

            // Hidden block i is paired by position with entry i of the post's hide list; when the
            // list has no entry i, the block adds no row.
            if (StringUtil.isNotEmpty(postsDetaiBean.getHide()) && i < postsDetaiBean.getHide().size()) {
                //显示隐藏内容
                if (postsDetaiBean.showHideMsg) {
                    hideList = splitHideImagelList(detailType, postsDetaiBean.getHide().get(i), postsDetaiBean, customObject);
                    if (hideList != null) {
                        list.addAll(hideList);
                    }
                } else {
                    detailBean = getNewPostDetailHideBean(matcher.group());
                    if (detailBean != null) {
                        list.add(detailBean);
                    }
                }
            }

            i++;
        }

        // Text after the last hidden block, or the whole message when it has none.
        for (; i < text.length; i++) {
            hideList = splitNewPostDetailImageBean(detailType, text[i], postsDetaiBean, customObject);
            if (hideList != null) {
                list.addAll(hideList);
            }
        }
        return list;
    }

    /**
     * Second level: splits one text piece on [img] tags, turning each image into an image row and
     * passing the text around them to the quote split. Here quoteMsg is the post itself, so the
     * quote split's null check on it passes whenever the post exists.
     */
    public static List<NewPostDetailBean> splitNewPostDetailImageBean(int detailType, String content, PostsDetaiBean quoteMsg, PostsDetaiBean customObject) {
        content = content.replace("\\n", "");
        String[] text = content.split(PATTERN_IMG);
        Matcher matcher = Pattern.compile(PATTERN_IMG).matcher(content);
        List<NewPostDetailBean> list = new ArrayList<>();
        int i = 0;
        NewPostDetailBean detailBean;
        List<NewPostDetailBean> quoteList;
        // Each match adds the rows for the text before it, then the image row.
        while (matcher.find()) {
            if (i < text.length) {
                quoteList = splitNewPostDetailListByQuote(detailType, text[i], quoteMsg, customObject);
                if (quoteList != null) {
                    list.addAll(quoteList);
                }
            }

            detailBean = getNewPostDetailImageBean(detailType, matcher.group(), quoteMsg, customObject);
            if (detailBean != null) {
                list.add(detailBean);
            }
            i++;
        }

        // Text after the last image, or the whole piece when it has none.
        for (; i < text.length; i++) {
            quoteList = splitNewPostDetailListByQuote(detailType, text[i], quoteMsg, customObject);
            if (quoteList != null) {
                list.addAll(quoteList);
            }
        }
        return list;

    }


    /**
     * Lays out one hidden block that may be shown: an opening divider, its text and image rows in
     * order, the hide tip appended to the last text or added as its own row when the block ends
     * with an image, and a closing divider. Returns null for a missing post or empty text.
     */
    public static List<NewPostDetailBean> splitHideImagelList(int detailType, String content, PostsDetaiBean quoteMsg, PostsDetaiBean customObject) {
        if (quoteMsg == null || StringUtil.isEmpty(content)) {
            return null;
        }
        content = content.replace("\\n", "");
        String[] text = content.split(PATTERN_IMG);
        Matcher matcher = Pattern.compile(PATTERN_IMG).matcher(content);

        List<NewPostDetailBean> list = new ArrayList<>();
        NewPostDetailBean detailBean;
        int i = 0;
        // split drops trailing empty strings, so text that is nothing but image tags, such as
        // "[img]a[/img]", gives an empty array; that case yields divider, image, tip row, divider.
        if (text.length == 0) {
            int count = matcher.groupCount();
            if (count > 0) {
                while (matcher.find()) {
                    // The opening divider goes in before the first image only.
                    if (i == 0){
                        detailBean = getHideLineBean();
                        if (detailBean != null) {
                            list.add(detailBean);
                        }
                    }
                    detailBean = getNewPostDetailImageBean(detailType, matcher.group(), quoteMsg, customObject);
                    if (detailBean != null) {
                        list.add(detailBean);
                    }
                    i++;
                }

                detailBean = getNewPostDetailTextBean(detailType, POST_DETAIL_HIDE_TIP, quoteMsg, customObject);
                if (detailBean != null) {
                    list.add(detailBean);
                }
                detailBean = getHideLineBean();
                if (detailBean != null) {
                    list.add(detailBean);
                }
            } else {
                detailBean = getHideLineBean();
                if (detailBean != null) {
                    list.add(detailBean);
                }
                detailBean = getNewPostDetailTextBean(detailType, content + POST_DETAIL_HIDE_TIP, quoteMsg, customObject);
                if (detailBean != null) {
                    list.add(detailBean);
                }
                detailBean = getHideLineBean();
                if (detailBean != null) {
                    list.add(detailBean);
                }
            }
        } else {
            // The opening divider comes before the first text piece; an empty leading piece, as in
            // "[img]a[/img]y", adds no text row but still gets the divider.
            while (matcher.find()) {
                if (i < text.length) {
                    if (i == 0){
                        detailBean = getHideLineBean();
                        if (detailBean != null) {
                            list.add(detailBean);
                        }
                    }

                    detailBean = getNewPostDetailTextBean(detailType, text[i], quoteMsg, customObject);
                    if (detailBean != null) {
                        list.add(detailBean);
                    }
                }

                detailBean = getNewPostDetailImageBean(detailType, matcher.group(), quoteMsg, customObject);
                if (detailBean != null) {
                    list.add(detailBean);
                }

                i++;
            }

            // When no text follows the last image, the tip and closing divider follow the
            // images. For example, "x[img]a[/img]" gives divider, "x", image, tip, divider.
            if (i >= text.length) {
                detailBean = getNewPostDetailTextBean(detailType, POST_DETAIL_HIDE_TIP, quoteMsg, customObject);
                if (detailBean != null) {
                    list.add(detailBean);
                }
                detailBean = getHideLineBean();
                if (detailBean != null) {
                    list.add(detailBean);
                }
            }

            // Pieces after the last image. The last one carries the tip and is followed by the
            // closing divider; for "x[img]a[/img]y" the rows are divider, "x", image, "y" plus
            // tip, divider.
            for (; i < text.length; i++) {
                if (i > 0) {
                    if (i == text.length - 1) {
                        detailBean = getNewPostDetailTextBean(detailType, text[i] + POST_DETAIL_HIDE_TIP, quoteMsg, customObject);
                        if (detailBean != null) {
                            list.add(detailBean);
                        }
                        detailBean = getHideLineBean();
                        if (detailBean != null) {
                            list.add(detailBean);
                        }
                    } else {
                        detailBean = getNewPostDetailTextBean(detailType, text[i], quoteMsg, customObject);
                        if (detailBean != null) {
                            list.add(detailBean);
                        }
                    }
                }else{
                    // i is 0 here only when there were no images: plain text such as "abc" gives
                    // divider, "abc" plus tip, divider.
                    detailBean = getHideLineBean();
                    if (detailBean != null) {
                        list.add(detailBean);
                    }
                    detailBean = getNewPostDetailTextBean(detailType, text[i] + POST_DETAIL_HIDE_TIP, quoteMsg, customObject);
                    if (detailBean != null) {
                        list.add(detailBean);
                    }
                    detailBean = getHideLineBean();
                    if (detailBean != null) {
                        list.add(detailBean);
                    }
                }
            }
        }

        return list;
    }


    /**
     * 获取文章类型帖子的数据列表
     */
    public static List<NewPostDetailBean> getNewPostWebList(NewPostDetailBean newPostDetailBean, PostsDetaiBean postsDetaiBean) {
        if (newPostDetailBean == null || newPostDetailBean.getCustomObject() == null) {
            return null;
        }
        // customObject must be a PostsDetaiBean or the cast throws; the three rows share the same
        // post and extra bean and no content split is done.
        PostsDetaiBean postsBean = (PostsDetaiBean) newPostDetailBean.getCustomObject();
        List<NewPostDetailBean> list = new ArrayList<>();
        list.add(new NewPostDetailBean(TYPE_POST_HEADER, postsBean, postsDetaiBean));
        list.add(new NewPostDetailBean(TYPE_POST_WEB, postsBean, postsDetaiBean));
        list.add(new NewPostDetailBean(TYPE_POST_WEB_OPEN, postsBean, postsDetaiBean));
        return list;
    }

    /**
     * 获取回复数据列表
     */
    public static List<NewPostDetailBean> getNewPostDetailReplyList(NewPostDetailBean newPostDetailBean, PostsDetaiBean postsDetaiBean) {
        if (newPostDetailBean == null || newPostDetailBean.getCustomObject() == null) {
            return null;
        }
        PostsDetaiBean postsBean = (PostsDetaiBean) newPostDetailBean.getCustomObject();
        List<NewPostDetailBean> list = new ArrayList<>();
        // The item's own type picks the header: post header for TYPE_POST_DETAIL, reply header for
        // hot and normal replies.
        list.add(new NewPostDetailBean(
                newPostDetailBean.getObject_type() == TYPE_POST_DETAIL ? TYPE_POST_HEADER : TYPE_REPLY_HEADER,
                postsBean,
                postsDetaiBean));

        // The item's type is passed on as detailType, which decides post versus reply text and
        // image rows.
        List<NewPostDetailBean> contentList = splitNewPostDetailList(newPostDetailBean.getObject_type(), postsBean, postsDetaiBean);
        if (contentList != null) {
            list.addAll(contentList);
        }
        // Only replies show their own quote, and only when is_quote is 1; it follows the content
        // and precedes the footer.
        if (newPostDetailBean.getObject_type() != TYPE_POST_DETAIL &&
                postsBean.getQuote() != null &&
                postsBean.getQuote().getIs_quote() == 1) {
            list.add(getNewPostDetailQuoteBean(postsBean.getQuote(), postsBean));
        }
        // The main post gets no footer row; each reply ends with one.
        if (newPostDetailBean.getObject_type() != TYPE_POST_DETAIL) {
            NewPostDetailBean detailBean = new NewPostDetailBean();
            detailBean.setObject_type(TYPE_REPLY_FOOTER);
            detailBean.setCustomObject(postsBean);
            detailBean.setPostsDetail(postsDetaiBean);
            list.add(detailBean);
        }
        return list;
    }

    /**
     * The pids of the replies from index start on, joined with ","; start 1 skips the main post
     * that heads the first page. Replies without a pid are left out.
     */
    public static String getListPidStr(int start, List<PostsDetaiBean> replies) {
        StringBuilder pids = new StringBuilder();
        if (replies != null) {
            // A negative start counts as 0. With start 1 and pids "1", "5", a null reply, an empty
            // pid and "9", the result is "5,9"; a null list gives an empty string.
            for (int i = Math.max(start, 0); i < replies.size(); i++) {
                PostsDetaiBean reply = replies.get(i);
                if (reply == null || StringUtil.isEmpty(reply.getPid())) continue;
                if (pids.length() > 0) pids.append(',');
                pids.append(reply.getPid());
            }
        }
        return pids.toString();
    }

    /**
     * Flattens the input into display rows in input order: posts and replies are expanded, null
     * items are skipped and any other row kind is copied through unchanged. Returns null only when
     * data is null.
     */
    public static List<NewPostDetailBean> getNewPostDetailList(List<NewPostDetailBean> data, PostsDetaiBean customObject) {
        if (data == null) {
            return null;
        }
        List<NewPostDetailBean> detailList = new ArrayList<>();
        NewPostDetailBean detailBean;
        List<NewPostDetailBean> replyList;
        for (int i = 0; i < data.size(); i++) {
            detailBean = data.get(i);
            if (detailBean == null) {
                continue;
            }
            // Post, normal reply and hot reply items are expanded; tips, ads and the other kinds
            // are already single rows.
            switch (detailBean.getObject_type()) {
                case TYPE_POST_DETAIL:
                case TYPE_REPLY_NORMAL:
                case TYPE_REPLY_HOT:
                    // Only the item at index 0 can take the article layout; isArticle on a later
                    // item is ignored.
                    if (i == 0 && detailBean.isArticle()) {
                        replyList = getNewPostWebList(detailBean, customObject);
                    } else {
                        replyList = getNewPostDetailReplyList(detailBean, customObject);
                    }
                    if (replyList != null) {
                        detailList.addAll(replyList);
                    }
                    break;
                default:
                    detailList.add(detailBean);
                    break;
            }
        }
        return detailList;
    }

    /**
     * Divider row with no data, placed before and after each shown hidden block.
     */
    public static NewPostDetailBean getHideLineBean() {
        NewPostDetailBean newPostDetailBean = new NewPostDetailBean();
        newPostDetailBean.setObject_type(TYPE_POST_HIDE_LINE);
        return newPostDetailBean;
    }

    /**
     * Whitespace-trims str, then removes one copy of the marker from the start and one from the
     * end, ignoring case. Null or blank input gives an empty string, and a string shorter than the
     * marker comes back only trimmed. With "<br/>", "<BR/>a<br/><br/>" gives "a<br/>".
     */
    public static String trim(String str, String trim) {
        if (str == null) {
            return "";
        }
        str = str.trim();
        if (str.isEmpty()) {
            return "";
        }
        int length = trim.length();
        int lengthStr = str.length();
        if (length > lengthStr) {
            return str;
        }
        String searchStr = str.substring(0, length);
        if (searchStr.equalsIgnoreCase(trim)) {
            str = str.substring(length, lengthStr);
        }
        // Length is read again after the start cut, so "<br/>" alone is removed once and the end
        // check sees a shorter string and returns at once.
        lengthStr = str.length();
        if (length > lengthStr) {
            return str;
        }
        searchStr = str.substring(lengthStr - length, lengthStr);
        if (searchStr.equalsIgnoreCase(trim)) {
            str = str.substring(0, lengthStr - length);
        }
        return str;
    }

    public String getContent() {
        return content;
    }

    public NewPostDetailImageBean getImage() {
        return image;
    }

    public PostsDetaiBean getPostsDetail() {
        return postsDetail;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImage(NewPostDetailImageBean image) {
        this.image = image;
    }

    public void setPostsDetail(PostsDetaiBean postsDetail) {
        this.postsDetail = postsDetail;
    }


    /**
     * 把旧的帖子列表信息对象转换成新的帖子列表信息对象
     *
     * @param postListResponse
     * @return
     */
    public static PostsDetaiBean copyFrom(PostDetailResponse postListResponse) {
        if (postListResponse == null) {
            return null;
        }
        // The message is taken from the response's attachment field, and name goes to fName;
        // is_article and the original-URL fields are written straight into public fields.
        PostsDetaiBean sourcBean = new PostsDetaiBean();
        sourcBean.setPid(postListResponse.pid);
        sourcBean.setTid(postListResponse.tid);
        sourcBean.setSiteid(postListResponse.siteid);
        sourcBean.setSiteflag(postListResponse.siteflag);
        sourcBean.setThread_type(postListResponse.thread_type);
        sourcBean.setPosttableid(postListResponse.posttableid);
        sourcBean.setAuthor(postListResponse.author);
        sourcBean.setAuthorid(postListResponse.authorid);
        sourcBean.setSubject(postListResponse.subject);
        sourcBean.setDateline(postListResponse.dateline);
        sourcBean.setMessage(postListResponse.attachment);
        sourcBean.setViews(postListResponse.views);
        sourcBean.setFid(postListResponse.fid);

        sourcBean.setFirst(postListResponse.first);
        sourcBean.setPosition(postListResponse.position);
        sourcBean.setReppost(postListResponse.reppost);
        sourcBean.setAnonymous(postListResponse.anonymous);
        sourcBean.setPosttime(postListResponse.posttime);
        sourcBean.setfName(postListResponse.name);
        sourcBean.setReplies(postListResponse.replies);
        sourcBean.setIstopic(postListResponse.istopic);
        sourcBean.setIscity(postListResponse.iscity);
        sourcBean.setDigest(postListResponse.digest);
        sourcBean.setShow_topic_name(postListResponse.show_topic_name);
        sourcBean.is_article = postListResponse.is_article;
        sourcBean.show_original_url = postListResponse.show_original_url;
        sourcBean.original_url = postListResponse.original_url;
        sourcBean.article_id = postListResponse.article_id;
        sourcBean.service_id = postListResponse.service_id;
        sourcBean.city = postListResponse.city;
        return sourcBean;
    }


    /**
     * Maps a DetailEntry with fewer fields than the other overload: site goes to siteflag and type
     * to the redirection type, while subject and message are not set. Returns null for null input.
     */
    public static PostsDetaiBean copyFrom(DetailEntry detailEntry) {
        if (detailEntry == null) {
            return null;
        }
        PostsDetaiBean sourcBean = new PostsDetaiBean();
        sourcBean.setPid(detailEntry.pid);
        sourcBean.setTid(detailEntry.tid);
        sourcBean.setSiteflag(detailEntry.site);
        sourcBean.setRedirectionType(detailEntry.type);
        sourcBean.setThread_type(detailEntry.thread_type);
        sourcBean.setPosttableid(detailEntry.posttableid);

        sourcBean.setAuthor(detailEntry.author);
        sourcBean.setAuthorid(detailEntry.authorid);
        sourcBean.setDateline(detailEntry.dateline);
        sourcBean.setViews(detailEntry.views);
        sourcBean.setFid(detailEntry.fid);

        sourcBean.setPosition(detailEntry.position);
        sourcBean.setAnonymous(detailEntry.anonymous);
        sourcBean.setReplies(detailEntry.replies);

        return sourcBean;
    }

}
