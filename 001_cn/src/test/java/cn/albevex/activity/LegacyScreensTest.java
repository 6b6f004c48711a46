package cn.albevex.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import backend.SharedServer;
import cn.albevex.fragment.MyTopicFragment;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.preference.UserInfoUtil;

/** Legacy screens of the older generation, opened the way their code opens them. */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {

    private static final BackendServer SERVER = SharedServer.start();

    /** Each test is a fresh process: the session singleton keeps the first context it is given. */
    @Before
    public void freshSession() throws Exception {
        backend.StandIn.freshSession();
    }

    /** util.UserSession (the older screens' session) of a user kept only in the program's database with an app auth token: asked her uid first, it then gives that token as her hash, as the program does. */
    @Test
    public void olderSessionGivesTheStoredTokenAfterTheUid() {
        Context context = RuntimeEnvironment.getApplication();
        cn.albevex.bean.LoginUserInfoBean user = new cn.albevex.bean.LoginUserInfoBean();
        user.setUid("20001");
        user.setHash("hash20001");
        user.setApp_auth_token("token20001");
        new app.repo.LoginUserRepository(context).setActiveUser(user);
        cn.albevex.util.UserSession session = cn.albevex.util.UserSession.getInstance(context);
        org.junit.Assert.assertEquals("20001", session.getUid());
        org.junit.Assert.assertEquals("token20001", session.getHash());
    }

    /** activity.*: the old contact screen takes a contact and goes back on save. */
    @Test
    public void contactScreenSavesAndGoesBack() {
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactActivity.class)).setup().get();
        ((EditText) contact.findViewById(R.id.umeng_fb_contact_info)).setText("13800000000");
        contact.findViewById(R.id.umeng_fb_save).performClick();
        assertTrue("save goes back", contact.isFinishing());
    }

    /** activity.ConversationActivity (feedback): a typed reply is sent and shows in the thread. */
    @Test
    public void feedbackConversationShowsSentReply() {
        ConversationActivity talk = Robolectric.buildActivity(ConversationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)).setup().get();
        ((EditText) talk.findViewById(R.id.umeng_fb_reply_content)).setText("the app is nice");
        talk.findViewById(R.id.umeng_fb_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the thread shows the reply", shows(talk.findViewById(R.id.umeng_fb_reply_list), "the app is nice"));
    }

    /** activity.ApplyActivities (event sign-up): the form is built from the event's fields; a required empty one is named. */
    @Test
    public void eventSignUpAsksForRequiredField() {
        cn.albevex.bean.ProfileBean name = new cn.albevex.bean.ProfileBean();
        name.setFieldid("realname");
        name.setTitle("姓名");
        name.setFormtype("text");
        name.setRequired("1");
        java.util.ArrayList<cn.albevex.bean.ProfileBean> profiles = new java.util.ArrayList<>(java.util.Collections.singletonList(name));
        for (String field : new String[] {"size", "colour"}) {
            cn.albevex.bean.Attrs option = new cn.albevex.bean.Attrs();
            option.setName(field + " option");
            option.setVal(field + "-1");
            cn.albevex.bean.ProfileBean boxes = new cn.albevex.bean.ProfileBean();
            boxes.setFieldid(field);
            boxes.setTitle(field);
            boxes.setFormtype("checkbox");
            boxes.setRequired("0");
            boxes.setData(new java.util.ArrayList<>(java.util.Collections.singletonList(option)));
            profiles.add(boxes);
        }
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("site", "mmq");
        bundle.putString("tid", "1");
        bundle.putSerializable("profiles", profiles);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyActivities.class).putExtra("bundle", bundle);
        ApplyActivities apply = Robolectric.buildActivity(ApplyActivities.class, intent).setup().get();
        assertTrue("the field is shown", apply.findViewById(R.id.ll_body).findViewWithTag("realname") instanceof EditText);
        ((android.widget.CheckBox) ((ViewGroup) apply.findViewById(R.id.ll_body).findViewWithTag("size")).getChildAt(0)).setChecked(true);
        ((android.widget.CheckBox) ((ViewGroup) apply.findViewById(R.id.ll_body).findViewWithTag("colour")).getChildAt(0)).setChecked(true);
        assertTrue("each field keeps only its own ticks", "colour-1".equals(apply.map.get("colour")));
        apply.findViewById(R.id.tv_submit).performClick();
        assertTrue("asks for the name", "请填写姓名".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** activity.EmailFindPassWord: an e-mail address and a user name send the reset mail through the passport. */
    @Test
    public void resetMailIsSent() throws Exception {
        EmailFindPassWord mail = Robolectric.buildActivity(EmailFindPassWord.class,
                new Intent(RuntimeEnvironment.getApplication(), EmailFindPassWord.class)).setup().get();
        ((EditText) mail.findViewById(R.id.et_email)).setText("mother@example.com");
        ((EditText) mail.findViewById(R.id.et_name)).setText("mother");
        mail.findViewById(R.id.bt_submit_email).performClick();
        for (int i = 0; i < 100 && !mail.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("mail sent", "邮件发送成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** activity.HotTagDetailActivity: a hot tag ("key_id") opens on its own page among the tags beside it. */
    @Test
    public void hotTagOpensOnItsPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotTagDetailActivity.class).putExtra("key_id", "612");
        HotTagDetailActivity tags = Robolectric.buildActivity(HotTagDetailActivity.class, intent).setup().get();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) tags.findViewById(R.id.viewPager);
        for (int i = 0; i < 100 && pager.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("the three tags of the category", pager.getAdapter().getCount() == 3);
        assertTrue("on the tag's page", "补铁".equals(String.valueOf(pager.getAdapter().getPageTitle(pager.getCurrentItem()))));
    }

    /** activity.BrowsingRecordActivity (older reading history): today's record is listed; a long press deletes it. */
    @Test
    public void readingHistoryListsAndDeletesToday() {
        Context ctx = RuntimeEnvironment.getApplication();
        cn.albevex.db.WelroMexDao dao = new cn.albevex.db.WelroMexDao(ctx);
        cn.albevex.bean.WelroMexBean read = new cn.albevex.bean.WelroMexBean();
        String today = cn.albevex.util.DateFormatUtil.formatDate(0, "yyyy-MM-dd");
        read.settId("9001");
        read.setTitle("how to bathe a baby");
        read.setBrowseDate(today);
        dao.save(read);

        BrowsingRecordActivity history = Robolectric.buildActivity(BrowsingRecordActivity.class,
                new Intent(ctx, BrowsingRecordActivity.class)).setup().get();
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) history.findViewById(R.id.listview)).getRefreshableView();
        assertTrue("today's record is listed", shows(list, "how to bathe a baby"));

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        clickText(confirm.getWindow().getDecorView(), "确定");
        assertTrue("the record is gone", dao.queryByDate(today).isEmpty());
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** fragment.*, adapter.*, view items: "my topics" lists the posts the signed-in user wrote. */
    @Test
    public void myTopicsListsOwnPost() throws Exception {
        String subject = "legacy topic " + System.nanoTime();
        store("uid=10001&fid=102&subject=" + URLEncoder.encode(subject, "UTF-8") + "&message=hello");
        Context ctx = RuntimeEnvironment.getApplication();
        // signed in as the author: the older screens read the session's uid from PrefUtil
        UserInfoUtil.getUserInfo(ctx).setUid("10001");
        PrefUtil.putValue(ctx, "uid", "10001");

        Intent intent = new Intent(ctx, MyTopicActivity.class);
        intent.putExtra("countTab", 0);
        MyTopicActivity host = Robolectric.buildActivity(MyTopicActivity.class, intent).setup().get();
        // the fragment needs MyTopicActivity as its host
        MyTopicFragment topics = new MyTopicFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, topics).commitNow();

        boolean shown = false;
        for (int i = 0; i < 100 && !shown; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shown = shows(topics.getView(), subject);
            if (!shown) Thread.sleep(50);
        }
        assertTrue("my topics shows " + subject, shown);
    }

    /** fragment.NewsYesLoadFragment (the older "my" page's news tab): it opens, and with no news it shows the prompt with its retry. */
    @Test
    public void newsTabShowsPromptWithoutNews() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        PrefUtil.putValue(ctx, "uid", "10001");
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        cn.albevex.fragment.NewsYesLoadFragment news = new cn.albevex.fragment.NewsYesLoadFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        View prompt = news.getView().findViewById(R.id.promt_lay);
        backend.StandIn.waitFor(() -> prompt.getVisibility() == View.VISIBLE ? true : null);
        assertTrue("the prompt with its retry is shown", prompt.getVisibility() == View.VISIBLE && news.getView().findViewById(R.id.tv_deal).isShown());
    }

    /** fragment.HomeFragment (the older home): it opens with its two pages, circles first. */
    @Test
    public void olderHomeOpensWithItsTwoPages() {
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        cn.albevex.fragment.HomeFragment home = new cn.albevex.fragment.HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.view.ViewPager pager = home.getView().findViewById(R.id.view_pager);
        assertTrue("two pages", pager.getAdapter().getCount() == 2);
        assertTrue("the circles page is shown", home.getChildFragmentManager().getFragments().get(0) instanceof app.circle.list.CircleListFragment);
    }

    /** My posts, fans and follows, the message centre: their tab strips decode the underline bitmap (native graphics decode as a device does). */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void tabbedScreensOpen() {
        Context ctx = RuntimeEnvironment.getApplication();
        UserInfoUtil.getUserInfo(ctx).setUid("10001");
        PrefUtil.putValue(ctx, "uid", "10001");
        for (Class<? extends android.app.Activity> screen : java.util.List.of(MyTopicActivity.class, MyFollowAndFollowers.class, MyMessageList.class)) {
            android.app.Activity opened = Robolectric.buildActivity(screen, new Intent(ctx, screen)).setup().get();
            View tabs = opened.findViewById(screen == MyTopicActivity.class ? R.id.tabs : R.id.ptt_tab);
            assertTrue(screen.getSimpleName() + " shows its tabs", tabs.getVisibility() == View.VISIBLE && !opened.isFinishing());
        }
    }

    /** A post the back end holds, written straight to the stand-in server. */
    private static void store(String form) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL("http://" + SERVER.hostPort() + "/mapi/mmq_new_thread.php").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(http.getResponseCode() == 200);
        http.disconnect();
    }

    /** activity.MessageList: the private-message list opens the way "my" page opens it (Navigator.open). */
    @Test
    public void messageListOpens() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        MessageList messages = Robolectric.buildActivity(MessageList.class,
                new Intent(ctx, MessageList.class)).setup().get();
        // the server's answer hides the loading view; an error would hide the list
        for (int i = 0; i < 100 && messages.findViewById(R.id.dialog_body).getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("answered", messages.findViewById(R.id.dialog_body).getVisibility() != View.VISIBLE);
        assertTrue("list shown", messages.findViewById(R.id.listview).getVisibility() == View.VISIBLE);
    }

    /** fragment.MessageListFragment: once its screen is closed, a session reset (the friends page's message tap) does not reach it. */
    @Test
    public void closedMessageListIsNotReset() {
        org.robolectric.android.controller.ActivityController<android.support.v4.app.FragmentActivity> screen =
                Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup();
        cn.albevex.fragment.MessageListFragment messages = new cn.albevex.fragment.MessageListFragment();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, messages).commitNow();
        screen.pause().stop().destroy();
        cn.albevex.util.UserSession.getInstance(RuntimeEnvironment.getApplication()).notifyReset();
    }

    /** activityparts.*: the activity list opens, and an activity opens from it the way its banner starts it. */
    @Test
    public void activityListAndDetailOpen() {
        Context ctx = RuntimeEnvironment.getApplication();
        org.robolectric.android.controller.ActivityController<cn.albevex.activityparts.activity.ActivityLists> listsScreen =
                Robolectric.buildActivity(cn.albevex.activityparts.activity.ActivityLists.class,
                        new Intent(ctx, cn.albevex.activityparts.activity.ActivityLists.class)).setup();
        cn.albevex.activityparts.activity.ActivityLists lists = listsScreen.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("all categories shown", "全部".equals(((TextView) lists.findViewById(R.id.tv_city)).getText().toString()));

        Intent intent = new Intent(lists, cn.albevex.activityparts.activity.ActivityDetail.class);
        intent.putExtra("activity_id", "1");
        intent.putExtra("title", "legacy activity");
        org.robolectric.android.controller.ActivityController<cn.albevex.activityparts.activity.ActivityDetail> detailScreen =
                Robolectric.buildActivity(cn.albevex.activityparts.activity.ActivityDetail.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("detail open", !detailScreen.get().isFinishing());
        // a comment is written from it (as its comment bar opens the writer); back with text in the box closes the writer
        cn.albevex.activityparts.activity.ActivityDetail detail = detailScreen.get();
        Intent write = new Intent(detail, cn.albevex.activityparts.activity.PostCommentActivity.class)
                .putExtra("aid", "1").putExtra("need_upload_pic", true);
        detail.startActivityForResult(write, 100);
        cn.albevex.activityparts.activity.PostCommentActivity writer =
                Robolectric.buildActivity(cn.albevex.activityparts.activity.PostCommentActivity.class, write).setup().get();
        ((EditText) writer.findViewById(R.id.et_write_content)).setText("一条评论");
        writer.onBackPressed();
        assertTrue("back closes the comment writer", writer.isFinishing());
        // the written comment comes back to the list; its reply screen then answers with the new reply count, which its row shows
        shadowOf(detail).receiveResult(write, android.app.Activity.RESULT_OK, new Intent().putExtra("reply", new com.google.gson.Gson()
                .fromJson("{\"id\":\"c1\",\"content\":\"一条评论\",\"reply_num\":\"0\"}", cn.albevex.module.activityparts.bean.CommentBean.class)));
        Intent replies = new Intent(detail, cn.albevex.activityparts.activity.CommentActivity.class).putExtra("comment_id", "c1");
        detail.startActivityForResult(replies, 100);
        shadowOf(detail).receiveResult(replies, android.app.Activity.RESULT_OK, new Intent().putExtra("comment_id", "c1").putExtra("number", "7"));
        ListView comments = ((com.handmark.pulltorefresh.library.PullToRefreshListView) detail.findViewById(R.id.listView)).getRefreshableView();
        assertTrue("new reply count shown", shows(comments.getAdapter().getView(comments.getHeaderViewsCount(), null, comments), "7"));
        // closing both screens cancels the requests they still have queued
        detailScreen.pause().stop().destroy();
        listsScreen.pause().stop().destroy();
    }

    /** activityparts sign-up form: a tap on a row's field area focuses that row's field; a reused row's typing fills its own form only. */
    @Test
    public void signUpFormRowsKeepToTheirForms() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        java.util.List<cn.albevex.activityparts.bean.SignUpForm> forms = new com.google.gson.Gson().fromJson("[{\"type\":\"input\",\"name\":\"hospital\",\"text\":\"医院\"},"
                + "{\"type\":\"input\",\"name\":\"realname\",\"text\":\"姓名\",\"newValue\":\"李四\"},{\"type\":\"input\",\"name\":\"phone\",\"text\":\"电话\"}]",
                new com.google.gson.reflect.TypeToken<java.util.List<cn.albevex.activityparts.bean.SignUpForm>>() {}.getType());
        ListView list = new ListView(host);
        host.setContentView(list);
        cn.albevex.activityparts.adapter.SignUpFormAdapter adapter = new cn.albevex.activityparts.adapter.SignUpFormAdapter(host, forms, host);
        list.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.start_time_relly).performClick();
        assertTrue("the tapped row's field takes focus", list.getChildAt(0).findViewById(R.id.signup_form_et_25).isFocused());
        View row = list.getChildAt(1);
        adapter.getView(2, row, list);
        ((EditText) row.findViewById(R.id.signup_form_et)).setText("13800000000");
        org.junit.Assert.assertEquals("the name form keeps its name", "李四", forms.get(1).getNewValue());
    }

    /** activityparts sign-up: the self-drive and baby's-sex choices are each sent with the option picked in it. */
    @Test
    public void signUpSendsEachChoiceItsOwnPick() throws Exception {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), cn.albevex.activityparts.activity.PartSignUpActivity.class).putExtra("activity_id", "1")
                .putExtra("signupInfo", gson.fromJson("{\"phone\":\"13800000000\"}", cn.albevex.bean.ActivityDetailBean.class));
        org.robolectric.android.controller.ActivityController<cn.albevex.activityparts.activity.PartSignUpActivity> screen =
                Robolectric.buildActivity(cn.albevex.activityparts.activity.PartSignUpActivity.class, open).setup();
        cn.albevex.activityparts.activity.PartSignUpActivity signUp = screen.get();
        java.util.List<cn.albevex.activityparts.bean.SignUpForm> forms = gson.fromJson("[{\"type\":\"radio\",\"name\":\"self_drive\",\"text\":\"自驾\",\"values\":[{\"text\":\"是\",\"value\":\"1\"},{\"text\":\"否\",\"value\":\"0\"}]},"
                + "{\"type\":\"radio\",\"name\":\"baby_sex\",\"text\":\"宝宝性别\",\"values\":[{\"text\":\"男\",\"value\":\"boy\"},{\"text\":\"女\",\"value\":\"girl\"}]}]",
                new com.google.gson.reflect.TypeToken<java.util.List<cn.albevex.activityparts.bean.SignUpForm>>() {}.getType());
        java.lang.reflect.Method loaded = signUp.getClass().getDeclaredMethod("onFormsLoaded", java.util.List.class);
        loaded.setAccessible(true);
        loaded.invoke(signUp, forms); // as the server answers them
        ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) signUp.findViewById(R.id.sign_up_listView)).getRefreshableView();
        for (int[] pick : new int[][]{{1, 1}, {2, 0}}) { // self-drive: 否, baby's sex: 男 (the screen counts rows after the pull header)
            rows.performItemClick(null, pick[0], 0);
            android.app.Dialog wheel = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((cn.albevex.view.WheelView) wheel.findViewById(R.id.posts_circle)).setCurrentItem(pick[1]);
            wheel.findViewById(R.id.sure_img).performClick();
        }
        ((android.widget.CheckBox) signUp.findViewById(R.id.xieyi_cb)).setChecked(true);
        signUp.findViewById(R.id.bt_submit).performClick();
        String sent = queuedBody("detail/join");
        screen.pause().stop().destroy(); // its requests go with it
        assertTrue(sent, sent.contains("self_drive=0") && sent.contains("baby_sex=boy"));
    }

    /** The form body of a queued request to the path; it stays queued until the main looper takes its answer. */
    private static String queuedBody(String path) throws Exception {
        java.util.List<com.android.volley.Request<?>> sent = backend.StandIn.queued(path);
        return sent.isEmpty() ? "" : new String(sent.get(sent.size() - 1).getBody(), StandardCharsets.UTF_8);
    }

    /** activity.MotherOfInterestActivity: the old friends page's "add friend" opens it with a plain intent; four list tabs. */
    @Test
    public void motherOfInterestOpensWithFourTabs() {
        Context ctx = RuntimeEnvironment.getApplication();
        org.robolectric.android.controller.ActivityController<MotherOfInterestActivity> controller =
                Robolectric.buildActivity(MotherOfInterestActivity.class, new Intent(ctx, MotherOfInterestActivity.class)).setup();
        MotherOfInterestActivity page = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) page.findViewById(R.id.viewpagers);
        assertTrue("four tabs", pager.getAdapter().getCount() == 4);
        assertTrue("first tab is the masters list",
                page.getSupportFragmentManager().getFragments().get(0) instanceof cn.albevex.fragment.MasterListFragment);
        controller.pause().stop().destroy();
    }

    /** adapter.SyngeneticLotAdapter (the same-age tab's rows): tapping the add icon of a mother not yet followed follows her. */
    @Test
    public void sameAgeRowFollowsAMotherNotFollowed() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String me = backend.StandIn.register();
        UserInfoUtil.getUserInfo(ctx).setUid(me);
        PrefUtil.putString(ctx, "uid", me);
        cn.albevex.bean.SyngeneticLotListBean mother = new cn.albevex.bean.SyngeneticLotListBean();
        mother.setUid("10001");
        mother.setUsername("小雨妈妈");
        mother.setIs_attention("0");
        android.app.Activity screen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        cn.albevex.adapter.SyngeneticLotAdapter rows = new cn.albevex.adapter.SyngeneticLotAdapter(screen, new java.util.ArrayList<>(java.util.List.of(mother)));
        boolean[] redrawn = {false};
        rows.registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                redrawn[0] = true;
            }
        });
        rows.getView(0, null, new android.widget.FrameLayout(screen)).findViewById(R.id.tv_attention).performClick();
        backend.StandIn.waitFor(() -> redrawn[0] ? true : null);
        assertTrue("the row shows her followed", "1".equals(mother.getIs_attention()));
        assertTrue("the server holds the follow", backend.StandIn.get("/mapi/mmq_attention_myattentions_list.php?uid=" + me).contains("\"friend_id\":\"10001\""));
    }

    /** activity.MasterTangRule: the rules screen asks the server and, when it answered, shows its list. */
    @Test
    public void masterRulesScreenLoads() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        MasterTangRule rules = Robolectric.buildActivity(MasterTangRule.class,
                new Intent(ctx, MasterTangRule.class)).setup().get();
        for (int i = 0; i < 100 && rules.ruleAdapter.getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("loading hidden", rules.findViewById(R.id.dialogbody).getVisibility() == View.GONE);
        assertTrue("the server's first rule shown", shows(rules.findViewById(R.id.listView), "新手达人"));
    }

    /** activity.UsualTools: the tool box opens its first stage tab when that tab is tapped. */
    @Test
    public void toolBoxOpensStageTab() {
        Context ctx = RuntimeEnvironment.getApplication();
        UsualTools tools = Robolectric.buildActivity(UsualTools.class, new Intent(ctx, UsualTools.class)).setup().get();
        tools.findViewById(R.id.tv_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("first tab's list added", tools.fragmentOne != null && tools.fragmentOne.isAdded());
    }

    /** activity.RelationTools, routed from a find item of type "1": the title, one tab per user type, the first tab's tools. */
    @Test
    public void findItemOpensToolTabs() {
        android.app.Activity find = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        java.util.ArrayList<cn.albevex.bean.NewFindBean.UserTypes> types = new java.util.ArrayList<>();
        for (String label : new String[] {"备孕工具", "育儿工具"}) {
            cn.albevex.bean.NewFindBean.UserTypes type = new cn.albevex.bean.NewFindBean.UserTypes();
            type.setTitle(label);
            type.setApp_tid("2"); // the pregnancy tools of seed.json
            type.setUser_tid(String.valueOf(types.size() + 1));
            types.add(type);
        }
        cn.albevex.bean.NewFindBean.Item item = new cn.albevex.bean.NewFindBean.Item();
        item.setType("1");
        item.setTitle("亲子工具");
        item.setFindId("3");
        item.setUserTypes(types);
        cn.albevex.util.FindItemRouter.routeFindItem(find, item);
        Intent next = shadowOf(find).getNextStartedActivity();
        RelationTools tools = Robolectric.buildActivity(RelationTools.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("title shown", "亲子工具".contentEquals(((TextView) tools.findViewById(R.id.title)).getText()));
        assertTrue("one page per user type", tools.viewPager.getAdapter().getCount() == 2);
        assertTrue("tab labels shown", shows(tools.findViewById(R.id.pager_tag_title), "育儿工具"));
        backend.StandIn.waitFor(() -> backend.StandIn.textShowing(tools.viewPager, "胎动计数")); // the tools listed
        item.setUserTypes(null); // an item without user types: one list, no tabs, the find id's tools
        item.setFindId("2");
        cn.albevex.util.FindItemRouter.routeFindItem(find, item);
        RelationTools single = Robolectric.buildActivity(RelationTools.class, shadowOf(find).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View list = single.findViewById(R.id.body_frame), title = single.findViewById(R.id.title);
        backend.StandIn.waitFor(() -> backend.StandIn.textShowing(list, "胎动计数")); // its tools listed
        int[] at = new int[2], under = new int[2];
        assertTrue("the list in the window", backend.StandIn.inWindow(list));
        list.getLocationInWindow(at);
        title.getLocationInWindow(under);
        org.junit.Assert.assertEquals("the list right under the title", under[1] + title.getHeight(), at[1]);
    }

    /** listitem.ToolsItemView, a row of the tool tabs recycled from a web tool for an internal one: its button no longer opens the web tool. */
    @Test
    public void recycledToolRowDropsTheEarlierToolsButton() {
        android.app.Activity screen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        cn.albevex.listitem.ToolsItemView row = new cn.albevex.listitem.ToolsItemView(screen);
        for (String mode : new String[] {"2", "1"}) {
            cn.albevex.bean.ToolsBean tool = new cn.albevex.bean.ToolsBean();
            tool.title = "tool " + mode;
            tool.open_mode = mode;
            tool.download_url = "http://example.invalid/tool";
            tool.imgurl = tool.is_hot = tool.is_new = "";
            row.bindItem(tool);
        }
        row.findViewById(R.id.download_btn).performClick();
        org.junit.Assert.assertNull("no web tool opened", shadowOf(screen).getNextStartedActivity());
    }

    /** activity.HappyChild (baby growth), opened from the find page with the baby's week: the week's title, the server's height and articles. */
    @Test
    public void babyGrowthShowsWeek() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HappyChild.class).putExtra("offset", "5");
        HappyChild growth = Robolectric.buildActivity(HappyChild.class, intent).setup().get();
        assertTrue("week title", "宝宝成长第5周".contentEquals(growth.tv_title.getText()));
        for (int i = 0; i < 100 && growth.loadView.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("boy's height of the week", "身长：54.7厘米".contentEquals(growth.boy_height.getText()));
        for (TextView figure : new TextView[] {growth.tv_title, growth.boy_height}) {
            int colour = ((android.text.Spanned) figure.getText()).getSpans(0, figure.length(), android.text.style.ForegroundColorSpan.class)[0].getForegroundColor();
            assertTrue("the week and height read on white", android.support.v4.graphics.ColorUtils.calculateContrast(colour, android.graphics.Color.WHITE) >= 4.5);
        }
        assertTrue("the week's article", shows(growth.listview, "满月的宝宝"));
        growth.findViewById(R.id.iv_next).performClick();
        assertTrue("next moves to week 6", growth.gallery.getSelectedItemPosition() == 5);
        assertTrue("the title follows to week 6", "宝宝成长第6周".contentEquals(growth.tv_title.getText()));
        growth.findViewById(R.id.iv_previous).performClick();
        growth.findViewById(R.id.iv_previous).performClick();
        assertTrue("previous moves back to week 4", growth.gallery.getSelectedItemPosition() == 3);
    }

    /** activity.HappyChild opened with no week, as the old home opens it: the server turns it to the week of her baby, born 30 days ago. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void babyGrowthOpensAtTheBabysWeek() throws Exception {
        String uid = backend.StandIn.register();
        java.util.Calendar born = java.util.Calendar.getInstance();
        born.add(java.util.Calendar.DAY_OF_MONTH, -30);
        backend.StandIn.post("/mapi/user_improve.php", "uid=" + uid + "&bb_type=3&bb_birthday=" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(born.getTime()));
        PrefUtil.putString(RuntimeEnvironment.getApplication(), "uid", uid);
        HappyChild growth = Robolectric.buildActivity(HappyChild.class, new Intent(RuntimeEnvironment.getApplication(), HappyChild.class)).setup().get();
        backend.StandIn.waitFor(() -> "宝宝成长第5周".contentEquals(growth.tv_title.getText()) ? true : null);
        assertTrue("the gallery stands at week 5", growth.gallery.getSelectedItemPosition() == 4);
        assertTrue("the height of her week", "身长：54.7厘米".contentEquals(growth.boy_height.getText()));
    }

    /** activity.PhoneVerify: the phone-binding page, as the vote and reply callbacks open it. */
    @Test
    public void phoneVerifyOpens() {
        Context ctx = RuntimeEnvironment.getApplication();
        PhoneVerify verify = Robolectric.buildActivity(PhoneVerify.class, new Intent(ctx, PhoneVerify.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("title", "手机绑定".contentEquals(((TextView) verify.findViewById(R.id.title)).getText()));
        assertTrue("page view", verify.findViewById(R.id.bshare_web) != null);
    }

    /** activity.SyngeneticLot: the same-birthday list opens as the baby page opens it, loading. */
    @Test
    public void sameBirthdayListOpens() {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(ctx, SyngeneticLot.class);
        intent.putExtra("bb_birthday", "2020-01-01");
        SyngeneticLot lot = Robolectric.buildActivity(SyngeneticLot.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("title", "同生缘".contentEquals(((TextView) lot.findViewById(R.id.center_name)).getText()));
        assertTrue("rows through FriendListAdapter", lot.adapter != null && lot.adapter.getCount() == 0);
    }

    /** fragment.PhoneRegisterFragment: the old register screen (as Login opens it) takes a number and enables "next". */
    @Test
    public void oldPhoneRegisterTakesNumber() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        PhoneRegister register = Robolectric.buildActivity(PhoneRegister.class,
                new Intent(ctx, PhoneRegister.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View next = register.findViewById(R.id.bt_next);
        assertTrue("next waits for a number", !next.isEnabled());
        ((EditText) register.findViewById(R.id.phone_number)).setText("13800000000");
        assertTrue("next enabled", next.isEnabled());
    }

    /** fragment.SendCodeCallback and SendVCodeRequest: a failed send-code reply without an errmsg object leaves each step of the old register screen up. */
    @Test
    public void oldPhoneRegisterTakesFailureWithoutErrmsg() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        PhoneRegister register = Robolectric.buildActivity(PhoneRegister.class,
                new Intent(ctx, PhoneRegister.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.app.FragmentManager fragments = register.getSupportFragmentManager();
        android.support.v4.app.Fragment form = fragments.findFragmentByTag("PhoneRegisterFragment");
        deliver("cn.albevex.fragment.SendCodeCallback", form, "{\"status\":0}");
        assertTrue("the number form stays", form.isVisible() && fragments.findFragmentByTag("phoneVerificationFragment") == null);
        deliver("cn.albevex.fragment.SendCodeCallback", form, "{\"status\":1}");
        android.support.v4.app.Fragment verify = backend.StandIn.waitFor(() -> fragments.findFragmentByTag("phoneVerificationFragment"));
        deliver("cn.albevex.fragment.SendVCodeRequest", verify, "{\"status\":0}");
        assertTrue("the code step stays", verify.isVisible() && !register.isFinishing());
    }

    /** Hands a reply to one of the old register requests as Volley delivers it on the main thread. */
    private static void deliver(String request, Object fragment, String reply) throws Exception {
        java.lang.reflect.Constructor<?> make = Class.forName(request).getDeclaredConstructors()[0];
        make.setAccessible(true);
        Object call = make.newInstance(fragment, true, "http://127.0.0.1/", String.class);
        java.lang.reflect.Method delivery = cn.albevex.http.request.HttpRequest.class.getDeclaredMethod("deliverResponse", Object.class);
        delivery.setAccessible(true);
        delivery.invoke(call, reply);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** activity.NearbyMama: mothers nearby opens as the side menu opens it, with its list adapter. */
    @Test
    public void nearbyMamaOpens() {
        Context ctx = RuntimeEnvironment.getApplication();
        NearbyMama nearby = Robolectric.buildActivity(NearbyMama.class, new Intent(ctx, NearbyMama.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("rows through NearbyMamaAdapter", nearby.adapter != null && nearby.adapter.getCount() == 0);
    }

    /** activity.SearchUserList: the user search results open under the searched name. */
    @Test
    public void userSearchOpens() {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(ctx, SearchUserList.class);
        intent.putExtra("userName", "mama");
        SearchUserList search = Robolectric.buildActivity(SearchUserList.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("title", "mama".contentEquals(((TextView) search.findViewById(R.id.tv_title)).getText()));
    }

    /** activity.VODActivity: the video screen puts the player's view into its layout. */
    @Test
    public void videoScreenHoldsPlayer() {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(ctx, VODActivity.class);
        intent.putExtra("videoID", "{v1}");
        intent.putExtra("videoTitle", "title");
        VODActivity video = Robolectric.buildActivity(VODActivity.class, intent).setup().get();
        assertTrue("player view", ((ViewGroup) video.findViewById(R.id.layout_player)).getChildCount() == 1);
    }

    /** activity.SocialPlatformBind: the older social-login bind page opens and closes. */
    @Test
    public void socialBindOpensAndCloses() {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(ctx, SocialPlatformBind.class);
        intent.putExtra("openid", "qq-1");
        SocialPlatformBind bind = Robolectric.buildActivity(SocialPlatformBind.class, intent).setup().destroy().get();
        assertTrue("destroyed", bind.isDestroyed());
    }

    /** activity.PostsListActivity: the older circle post list, opened by PostsListActivity.launch, lists the circle's posts. */
    @Test
    public void circlePostListOldShowsPosts() throws Exception {
        String subject = "孕中期每天吃什么比较好"; // a post the stand-in server holds in circle 102
        Context ctx = RuntimeEnvironment.getApplication();
        cn.albevex.post.postslist.PostsListEntry entry = new cn.albevex.post.postslist.PostsListEntry(0);
        entry.setFid("102");
        Intent intent = new Intent(ctx, PostsListActivity.class);
        intent.putExtra("entry", entry);
        org.robolectric.android.controller.ActivityController<PostsListActivity> screen =
                Robolectric.buildActivity(PostsListActivity.class, intent).setup();
        PostsListActivity list = screen.get();
        boolean shown = false;
        for (int i = 0; i < 100 && !shown; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shown = shows(list.listView.getRefreshableView(), subject);
            if (!shown) Thread.sleep(50);
        }
        screen.pause().stop().destroy();
        assertTrue("old circle list shows " + subject, shown);
    }

    /** activity.PostsListActivity, same-age list (model 1): a first page answered without data (a circle with no posts yet) leaves the list empty. */
    @Test
    public void sameAgeListAnsweredWithoutDataStaysEmpty() {
        Context ctx = RuntimeEnvironment.getApplication();
        cn.albevex.post.postslist.PostsListEntry entry = new cn.albevex.post.postslist.PostsListEntry(1);
        entry.setFid("102");
        Intent intent = new Intent(ctx, PostsListActivity.class);
        intent.putExtra("entry", entry);
        org.robolectric.android.controller.ActivityController<PostsListActivity> screen =
                Robolectric.buildActivity(PostsListActivity.class, intent).setup();
        PostsListActivity list = screen.get();
        shadowOf(Looper.getMainLooper()).idle();

        ((cn.albevex.post.postslist.PostsListPresenter2) list.postsListStrategy)
                .onPostsLoaded(new cn.albevex.bean.PostsListResponse(), entry);

        assertTrue("no posts listed", list.adapter.getCount() == 0);
        screen.pause().stop().destroy();
    }

    /** activity.CircleWritePosts, opened from a circle's post list: a face picked in the face panel goes into the post. */
    @Test
    public void circleWriterPutsPickedFaceIntoPost() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleWritePosts.class);
        intent.putExtra("fid", "12");
        intent.putExtra("fidName", "test circle");
        intent.putExtra("imgUrl", "");
        CircleWritePosts writer = Robolectric.buildActivity(CircleWritePosts.class, intent).setup().get();
        writer.findViewById(R.id.iv_px).performClick();
        android.widget.GridView faces = (android.widget.GridView) ((ViewGroup) writer.findViewById(R.id.rl_face)).getChildAt(0);
        View face = faces.getAdapter().getView(0, null, faces);
        faces.performItemClick(face, 0, 0);
        String code = ((cn.albevex.view.FaceItem) face.getTag()).name;
        assertTrue("the face code is in the post", ((EditText) writer.findViewById(R.id.et_write_content)).getText().toString().contains(code));
    }

    /** activity.CirclePostDetail, opened from a reminder or a reply of mine by fid and tid: the post page shows its title. */
    @Test
    public void circlePostPageOpens() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CirclePostDetail.class);
        intent.putExtra("fid", "12");
        intent.putExtra("tid", "345");
        intent.putExtra("title", "a circle post");
        CirclePostDetail page = Robolectric.buildActivity(CirclePostDetail.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("title in the list header", shows(page.findViewById(R.id.listview), "a circle post"));
    }

    /** activity.WritePosts, opened for a forum by fid and name: the forum shows as the post's board and a picked face goes into the post. */
    @Test
    public void forumWriterShowsBoardAndTakesFace() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WritePosts.class);
        intent.putExtra("fid", "12");
        intent.putExtra("fidName", "test forum");
        intent.putExtra("site", "mmq");
        WritePosts writer = Robolectric.buildActivity(WritePosts.class, intent).setup().get();
        assertTrue("board", "test forum".contentEquals(((TextView) writer.findViewById(R.id.tv_write_classify)).getText()));
        writer.findViewById(R.id.iv_write_face).performClick();
        android.widget.GridView faces = (android.widget.GridView) ((ViewGroup) writer.findViewById(R.id.faceLayout)).getChildAt(0);
        View face = faces.getAdapter().getView(1, null, faces);
        faces.performItemClick(face, 1, 1);
        String code = ((cn.albevex.view.FaceItem) face.getTag()).name;
        assertTrue("the face code is in the post", ((EditText) writer.findViewById(R.id.et_writeposts_content)).getText().toString().contains(code));
    }

    /** activity.WritePosts4TLQ, opened for a forum by fid and name: back keeps a typed title as the forum's draft, and the next writer shows it. */
    @Test
    public void tlqWriterKeepsDraftTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WritePosts4TLQ.class);
        intent.putExtra("fid", "21");
        intent.putExtra("fidName", "tlq forum");
        intent.putExtra("site", "tlq");
        WritePosts4TLQ writer = Robolectric.buildActivity(WritePosts4TLQ.class, intent).setup().get();
        assertTrue("board", "tlq forum".contentEquals(((TextView) writer.findViewById(R.id.tv_titie1)).getText()));
        ((EditText) writer.findViewById(R.id.et_write_title)).setText("a draft title");
        writer.findViewById(R.id.iv_back).performClick();
        WritePosts4TLQ again = Robolectric.buildActivity(WritePosts4TLQ.class, intent).setup().get();
        assertTrue("draft title back", ((EditText) again.findViewById(R.id.et_write_title)).getText().toString().equals("a draft title"));
    }

    /** activity.WritePosts4HotCityOtherTab, opened for a city board group: a board picked in the wheel gets the post, and its page opens. */
    @Test
    public void cityWriterPostsToPickedBoard() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        UserInfoUtil.getUserInfo(ctx).setUid("10001");
        PrefUtil.putValue(ctx, "uid", "10001");
        Intent intent = new Intent(ctx, WritePosts4HotCityOtherTab.class);
        intent.putExtra("fid", "21");
        intent.putExtra("fidName", "city group");
        intent.putExtra("site", "bj");
        WritePosts4HotCityOtherTab writer = Robolectric.buildActivity(WritePosts4HotCityOtherTab.class, intent).setup().visible().get();
        for (int i = 0; i < 100 && writer.typePopup == null; i++) {
            // the picker is posted for uptime 1 s, which a device is long past
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (writer.typePopup == null) Thread.sleep(50);
        }
        writer.typePopup.getContentView().findViewById(R.id.sure_img).performClick();
        assertTrue("board picked", "201".equals(writer.selectedFid));
        String subject = "city writer " + System.nanoTime();
        ((EditText) writer.findViewById(R.id.et_write_title)).setText(subject);
        ((EditText) writer.findViewById(R.id.et_write_content)).setText("a content long enough to send");
        writer.findViewById(R.id.publish).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(writer).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        assertTrue("post page opened", next != null && PostsDetail.class.getName().equals(next.getComponent().getClassName()));
        assertTrue("on the picked board", "201".equals(next.getStringExtra("fid")) && subject.equals(next.getStringExtra("title")));
    }

    /** activity.WritePosts4HotCityOtherTab: the back arrow keeps a typed title as the draft and closes the page. */
    @Test
    public void cityWriterBackKeepsDraftAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WritePosts4HotCityOtherTab.class);
        intent.putExtra("fid", "21");
        intent.putExtra("fidName", "city group");
        intent.putExtra("site", "bj");
        WritePosts4HotCityOtherTab writer = Robolectric.buildActivity(WritePosts4HotCityOtherTab.class, intent).setup().get();
        ((EditText) writer.findViewById(R.id.et_write_title)).setText("a city draft");
        writer.findViewById(R.id.iv_back).performClick();
        assertTrue("page closed", writer.isFinishing());
        WritePosts4HotCityOtherTab again = Robolectric.buildActivity(WritePosts4HotCityOtherTab.class, intent).setup().get();
        assertTrue("draft title back", "a city draft".equals(((EditText) again.findViewById(R.id.et_write_title)).getText().toString()));
    }

    /** activity.PostsDetail, opened from a reminder by fid and tid: the post page shows its title. */
    @Test
    public void forumPostPageOpens() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostsDetail.class);
        intent.putExtra("fid", "12");
        intent.putExtra("tid", "345");
        intent.putExtra("title", "a forum post");
        PostsDetail page = Robolectric.buildActivity(PostsDetail.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("title in the list header", shows(page.findViewById(R.id.list_view), "a forum post"));
    }

    /** activity.CircleReplyPosts (reply button of the circle post page) hands the thread on to the writer's circle-reply mode. */
    @Test
    public void circleReplyOpensWriterInReplyMode() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleReplyPosts.class);
        intent.putExtra("fid", "12");
        intent.putExtra("tid", "345");
        intent.putExtra("title", "a post");
        CircleReplyPosts reply = Robolectric.buildActivity(CircleReplyPosts.class, intent).setup().get();
        Intent next = shadowOf(reply).getNextStartedActivity();
        cn.albevex.post.write.PostsEntry entry = (cn.albevex.post.write.PostsEntry) next.getSerializableExtra("POSTS_ENTRY");
        assertTrue("writer in circle-reply mode for the thread", entry.getMode() == cn.albevex.post.write.PostsEntry.MODE_CIRCLE_REPLY_POSTS && "345".equals(entry.getTid()));
    }

    /** activity.SameCircleDetail (a same-age post from the news feed): the post opens in the detail screen. */
    @Test
    public void sameAgePostOpensInDetailScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SameCircleDetail.class)
                .putExtra("fid", "7").putExtra("tid", "42").putExtra("title", "first teeth").putExtra("site", "tlq");
        SameCircleDetail post = Robolectric.buildActivity(SameCircleDetail.class, intent).setup().get();
        Intent next = shadowOf(post).getNextStartedActivity();
        cn.albevex.post.detail.bean.DetailEntry entry =
                (cn.albevex.post.detail.bean.DetailEntry) next.getSerializableExtra("DETAILS_ENTRY");
        assertTrue("detail screen", cn.albevex.post.detail.DetailActivity.class.getName().equals(next.getComponent().getClassName()));
        assertTrue("that post", "42".equals(entry.getTid()) && "tlq".equals(entry.getSite()));
        assertTrue("hands on and closes", post.isFinishing());
    }

    /** activity.ActivitiesDetail, opened from the event list: for a signed-in user its reply button opens the reply screen for the event's thread. */
    @Test
    public void eventPageReplyOpensReplyScreen() {
        Context ctx = RuntimeEnvironment.getApplication();
        PrefUtil.putValue(ctx, "uid", "10001");
        Intent intent = new Intent(ctx, ActivitiesDetail.class).putExtra("title", "an event").putExtra("site", "mmq")
                .putExtra("tid", "678").putExtra("fid", "12").putExtra("status", "1");
        ActivitiesDetail event = Robolectric.buildActivity(ActivitiesDetail.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        event.findViewById(R.id.reply).performClick();
        Intent next = shadowOf(event).getNextStartedActivity();
        assertTrue("reply screen for the event's thread", next != null && ReplyPosts.class.getName().equals(next.getComponent().getClassName())
                && "678".equals(next.getStringExtra("tid")));
    }

    /** activity.Setting (old settings): the stored accounts are listed in its account rows. */
    @Test
    public void oldSettingsListsStoredAccount() {
        Context ctx = RuntimeEnvironment.getApplication();
        cn.albevex.bean.LoginUserInfoBean user = new cn.albevex.bean.LoginUserInfoBean();
        user.setUid("u-setting");
        user.setUsername("settingmum");
        new app.repo.LoginUserRepository(ctx).setActiveUser(user);
        Setting setting = Robolectric.buildActivity(Setting.class, new Intent(ctx, Setting.class)).setup().get();
        assertTrue("account rows shown", setting.findViewById(R.id.yes_login).getVisibility() == View.VISIBLE);
        assertTrue("the account is listed", shows(setting.findViewById(R.id.user_login_listview), "settingmum"));
    }

    /** activity.PerfectInfo (as Register opens it): a pregnancy without a due date is not sent. */
    @Test
    public void profileCompletionAsksForDueDate() {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(ctx, PerfectInfo.class).putExtra("uid", "u-new").putExtra("username", "newmum");
        PerfectInfo info = Robolectric.buildActivity(PerfectInfo.class, intent).setup().get();
        info.findViewById(R.id.rb_pregnancy).performClick();
        info.findViewById(R.id.iv_done).performClick();
        assertTrue("asks for the date", org.robolectric.shadows.ShadowToast.showedToast("请选择日期"));
    }

    /** pregnancy.activity.KnowledgeLibraryActivity: a tab per identity; a tag of the page opens its threads. */
    @Test
    public void knowledgeLibraryOpensTagThreads() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cn.albevex.pregnancy.activity.KnowledgeLibraryActivity.class)
                .putExtra("title", "知识库");
        cn.albevex.pregnancy.activity.KnowledgeLibraryActivity library = Robolectric.buildActivity(
                cn.albevex.pregnancy.activity.KnowledgeLibraryActivity.class, intent).setup().get();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) library.findViewById(R.id.viewPager);
        for (int i = 0; i < 100 && pager.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("a tab per identity", pager.getAdapter().getCount() == 2);
        assertTrue("first identity", "孕期营养".equals(String.valueOf(pager.getAdapter().getPageTitle(0))));
        ListView tags = (ListView) ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView();
        for (int i = 0; i < 100 && (tags == null || !shows(tags, "补钙")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            tags = (ListView) ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView();
        }
        assertTrue("the identity's tags", shows(tags, "补钙"));
        tags.performItemClick(null, 0, 0);
        Intent next = shadowOf(library).getNextStartedActivity();
        assertTrue("the tag's threads open", next != null && "补钙".equals(next.getStringExtra("title")));
        cn.albevex.pregnancy.activity.KnowledgeDetailActivity threads = Robolectric.buildActivity(
                cn.albevex.pregnancy.activity.KnowledgeDetailActivity.class, next).setup().get();
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) threads.findViewById(R.id.listView)).getRefreshableView();
        for (int i = 0; i < 100 && !shows(list, "孕期怎样补钙"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("the tag's thread is listed", shows(list, "孕期怎样补钙"));
    }

    /** activity.MustbuySearchActivity: with the box empty, the keyword cloud shows the saved searches. */
    @Test
    public void mustBuySearchShowsSavedKeywords() {
        Context ctx = RuntimeEnvironment.getApplication();
        PrefUtil.saveKeyword(ctx, "baby bottle", "mustbuy_search_keyword");
        MustbuySearchActivity search = Robolectric.buildActivity(MustbuySearchActivity.class,
                new Intent(ctx, MustbuySearchActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("saved keyword in the cloud", shows(search.findViewById(R.id.keywordsflow), "baby bottle"));
    }

    /** pregnancy.activity.WebViewActivity (baike entry): the page named in the intent loads, under its title. */
    @Test
    public void pregnancyWebPageLoadsUnderTitle() {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(ctx, cn.albevex.pregnancy.activity.WebViewActivity.class);
        intent.putExtra("url", "https://baike.example/entry/42.html");
        intent.putExtra("title", "孕期百科");
        cn.albevex.pregnancy.activity.WebViewActivity page = Robolectric.buildActivity(
                cn.albevex.pregnancy.activity.WebViewActivity.class, intent).setup().get();
        assertTrue("title shown", shows(page.findViewById(R.id.title), "孕期百科"));
        String loaded = shadowOf((android.webkit.WebView) page.findViewById(R.id.bshare_web)).getLastLoadedUrl();
        assertTrue("page loaded: " + loaded, loaded != null && loaded.endsWith("/entry/42.html"));
    }

    /** activity.MustBuyReply lists a pick's comments and lists hers, signed, once posted; activity.MustBuyReplyComment: the
     *  comment shows under its pick's title, the box answers its writer; a signed-in user's reply is posted and listed
     *  under it, signed with her name. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void mustBuyCommentReplyIsListed() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        UserInfoUtil.getUserInfo(ctx).setUid("10001");
        PrefUtil.putString(ctx, "uid", "10001");
        String text = "which size fits " + System.nanoTime();
        Intent onPick = new Intent(ctx, MustBuyReply.class).putExtra("rid", "7001").putExtra("title", "防溢乳垫");
        MustBuyReply replies = Robolectric.buildActivity(MustBuyReply.class, onPick).setup().get();
        ListView comments = replies.findViewById(R.id.include_listwiew);
        View row = (View) backend.StandIn.waitFor(() -> backend.StandIn.textShowing(comments, "用了一个月，夜里也不漏。")).getParent(); // 豆豆妈's comment
        assertTrue("the row's counts have words, the name is no button", backend.StandIn.textShowing(row, "回复") != null
                && backend.StandIn.textShowing(row, "赞") != null && row.findViewById(R.id.tv_name).getBackground() == null);
        ((EditText) replies.findViewById(R.id.tv_input)).setText(text);
        replies.findViewById(R.id.ib_right).performClick();
        assertTrue("hers listed", backend.StandIn.waitFor(() -> listsReply(comments, text) ? true : null) != null);
        MustBuyDetail detail = Robolectric.buildActivity(MustBuyDetail.class, new Intent(onPick).setClass(ctx, MustBuyDetail.class)).setup().get();
        TextView held = detail.findViewById(R.id.tv_reply);
        backend.StandIn.waitFor(() -> "2".contentEquals(held.getText()) && backend.StandIn.inWindow(held) ? true : null); // 豆豆妈's comment and hers
        assertTrue("the comments entry says so", backend.StandIn.inWindow(detail.findViewById(R.id.ll_reply), "评论") != null);
        Intent intent = new Intent(ctx, MustBuyReplyComment.class).putExtra("comment_id", "9001");
        MustBuyReplyComment comment = Robolectric.buildActivity(MustBuyReplyComment.class, intent).setup().get();
        EditText box = comment.findViewById(R.id.ed_content);
        backend.StandIn.waitFor(() -> "回复豆豆妈:".contentEquals(box.getHint()) ? true : null);
        assertTrue("the pick's title", "防溢乳垫".contentEquals(((TextView) comment.findViewById(R.id.tv_top)).getText()));
        for (int id : new int[] {R.id.back_img, R.id.ed_content, R.id.ib_reply}) { // one back, input and reply button: the page's
            assertTrue("none in the header: " + ctx.getResources().getResourceEntryName(id), comment.findViewById(R.id.listview).findViewById(id) == null);
        }
        for (int id : new int[] {R.id.iv_img, R.id.tv_name, R.id.tv_time, R.id.tv_content, R.id.tv_reply}) {
            assertTrue("the header's " + ctx.getResources().getResourceEntryName(id), backend.StandIn.inWindow(comment.findViewById(R.id.listview).findViewById(id)));
        }
        assertTrue("the comment's writer", backend.StandIn.textShowing(comment.findViewById(R.id.listview), "豆豆妈") != null);
        box.setText(text);
        comment.findViewById(R.id.ib_reply).performClick();
        ListView list = (ListView) comment.findViewById(R.id.listview);
        for (int i = 0; i < 100 && !listsReply(list, text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("the reply is listed", listsReply(list, text));
        // a comment that is not there: her reply is refused as its list is, not counted
        MustBuyReplyComment gone = Robolectric.buildActivity(MustBuyReplyComment.class, new Intent(intent).putExtra("comment_id", "9999")).setup().get();
        backend.StandIn.waitFor(() -> "评论不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) ? true : null);
        org.robolectric.shadows.ShadowToast.reset();
        ((EditText) gone.findViewById(R.id.ed_content)).setText(text);
        gone.findViewById(R.id.ib_reply).performClick();
        backend.StandIn.waitFor(() -> "评论不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) ? true : null);
        assertTrue("not taken", !org.robolectric.shadows.ShadowToast.showedToast("评论成功"));
        // her name still the generated one: reply first asks her to pick a name; once picked on ModifyUserName, her reply is taken
        PrefUtil.putString(ctx, "is_rand", "1");
        MustBuyReplyComment unnamed = Robolectric.buildActivity(MustBuyReplyComment.class, intent).setup().get();
        ((EditText) unnamed.findViewById(R.id.ed_content)).setText(text + " 2");
        unnamed.findViewById(R.id.ib_reply).performClick();
        Intent naming = shadowOf(unnamed).getNextStartedActivity();
        assertTrue("asked to pick a name", ModifyUserName.class.getName().equals(naming.getComponent().getClassName()));
        ModifyUserName rename = Robolectric.buildActivity(ModifyUserName.class, naming).setup().get();
        ((EditText) rename.findViewById(R.id.input_name)).setText("小雨妈妈");
        rename.findViewById(R.id.bt_save).performClick();
        assertTrue("the name is taken", backend.StandIn.waitFor(() -> rename.isFinishing() ? true : null) != null);
        shadowOf(unnamed).receiveResult(naming, android.app.Activity.RESULT_OK, null);
        unnamed.findViewById(R.id.ib_reply).performClick();
        assertTrue("her reply is taken", backend.StandIn.waitFor(() -> listsReply(unnamed.findViewById(R.id.listview), text + " 2") ? true : null) != null);
    }

    /** activity.MustBuyActivity: a tab for each tag of the picks held, the first tab listing its pick; a signed-in member's
     *  heart on it counts her. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void mustBuyFirstTabListsPick() throws Exception {
        PrefUtil.putString(RuntimeEnvironment.getApplication(), "uid", backend.StandIn.register());
        MustBuyActivity buy = Robolectric.buildActivity(MustBuyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MustBuyActivity.class)).setup().get();
        for (int i = 0; i < 200 && !listsPick(buy.findViewById(R.id.listView)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("a pick listed", listsPick(buy.findViewById(R.id.listView)));
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) buy.findViewById(R.id.listView)).getRefreshableView();
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 640);
        TextView likes = list.findViewById(R.id.tv_number);
        int before = Integer.parseInt(likes.getText().toString());
        list.findViewById(R.id.ll_love).performClick();
        backend.StandIn.waitFor(() -> String.valueOf(before + 1).contentEquals(likes.getText()) ? true : null);
    }

    /** activity.MustBuyDetail: the heart counts her, and the row of those who love the pick shows her, also when opened again. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void mustBuyHeartCountsHer() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String me = backend.StandIn.register();
        PrefUtil.put(ctx, "uid", (Object) me);
        Intent intent = new Intent(ctx, MustBuyDetail.class).putExtra("rid", "7002").putExtra("title", "婴儿湿巾");
        MustBuyDetail detail = Robolectric.buildActivity(MustBuyDetail.class, intent).setup().get();
        TextView count = detail.findViewById(R.id.tv_number);
        backend.StandIn.waitFor(() -> count.length() > 0 ? true : null); // the header, filled with the pick
        assertTrue("one price", "￥29.90".contentEquals(((TextView) detail.findViewById(R.id.tv_now)).getText())
                && ((TextView) detail.findViewById(R.id.tv_past)).length() == 0);
        assertTrue("buy button beside the comments", backend.StandIn.inWindow(detail.findViewById(R.id.bt_buy)));
        int before = Integer.parseInt(count.getText().toString());
        detail.findViewById(R.id.ll_love).performClick();
        backend.StandIn.waitFor(() -> String.valueOf(before + 1).contentEquals(count.getText()) ? true : null);

        MustBuyDetail again = Robolectric.buildActivity(MustBuyDetail.class, intent).setup().get();
        assertTrue("opened again, the lovers' row shows her",
                backend.StandIn.waitFor(() -> again.findViewById(R.id.ll_icon).findViewWithTag(me)) != null);
    }

    private static boolean listsPick(View page) {
        if (page == null) return false;
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) page).getRefreshableView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof cn.albevex.bean.MustBuyListBean) return true;
        }
        return false;
    }

    /** Whether a reply row of the list holds this text, signed by 小雨妈妈 (the header row holds the comment). */
    private static boolean listsReply(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof cn.albevex.bean.MustBuyReplyBean && text.equals(((cn.albevex.bean.MustBuyReplyBean) row).getContent())
                    && "小雨妈妈".equals(((cn.albevex.bean.MustBuyReplyBean) row).getUsername())) return true;
        }
        return false;
    }

    /** activity.SendMessage: the face button opens the grid of faces under the input. */
    @Test
    public void sendMessageOpensFaces() {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(ctx, SendMessage.class).putExtra("touid", "10002").putExtra("onesname", "mum");
        SendMessage send = Robolectric.buildActivity(SendMessage.class, intent).setup().get();
        send.findViewById(R.id.iv_face).performClick();
        ViewGroup faces = (ViewGroup) send.findViewById(R.id.faceLayout);
        assertTrue("faces shown", faces.getVisibility() == View.VISIBLE
                && ((android.widget.GridView) faces.getChildAt(0)).getAdapter().getCount() > 0);
    }

    /** adapter.MessageAdapter (SendMessage's list): a message of text, a picture and more text shows both texts and the picture. */
    @Test
    public void sendMessageRowShowsEveryPart() {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(ctx, SendMessage.class).putExtra("touid", "10002").putExtra("onesname", "mum");
        SendMessage send = Robolectric.buildActivity(SendMessage.class, intent).setup().get();
        cn.albevex.bean.MessageInfoBean message = new cn.albevex.bean.MessageInfoBean();
        message.setAuthorid("10002");
        message.setMessage("look[img]a.jpg[/img]nice");
        send.list.add(message);
        View row = send.adapter.getView(0, null, null);
        TextView text = row.findViewById(R.id.content_text);
        assertTrue("both texts: " + text.getText(), text.getVisibility() == View.VISIBLE
                && text.getText().toString().contains("look") && text.getText().toString().contains("nice"));
        assertTrue("the picture", row.findViewById(R.id.upload_image).getVisibility() == View.VISIBLE);
    }

    /** activity.SameCityActivity (old same-city list): the city's boards load and its posts are listed; on a phone's screen its banner shows at the list's top. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void oldSameCityListsCityPosts() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String subject = "old city post " + System.nanoTime();
        store("uid=10001&fid=201&subject=" + URLEncoder.encode(subject, "UTF-8") + "&message=hello");
        cn.albevex.bean.LoginUserInfoBean user = new cn.albevex.bean.LoginUserInfoBean();
        user.setUid("10001");
        user.setCityname("北京");
        user.setSite("bj");
        new app.repo.LoginUserRepository(ctx).setActiveUser(user);
        backend.StandIn.freshUserInfo();
        UserInfoUtil.getUserInfo(ctx).resetUserInfo();
        SameCityActivity city = Robolectric.buildActivity(SameCityActivity.class,
                new Intent(ctx, SameCityActivity.class)).setup().get();
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) city.findViewById(R.id.mPullToRefreshListView)).getRefreshableView();
        for (int i = 0; i < 100 && !shows(list, subject); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("first board named", "全部".equals(((TextView) city.findViewById(R.id.mTypeName)).getText().toString()));
        assertTrue("the city's post is listed", shows(list, subject));
        assertTrue("the banner shows", backend.StandIn.waitFor(() -> city.bannerView.isShown()
                && city.bannerView.getGlobalVisibleRect(new android.graphics.Rect()) ? true : null));
        // her name still the generated one, in a city with no boards: publish asks her to rename first; back from it, the page stays
        user.setCityname("广州");
        user.setSite("gz");
        user.setIs_rand("1");
        new app.repo.LoginUserRepository(ctx).setActiveUser(user);
        UserInfoUtil.getUserInfo(ctx).resetUserInfo();
        SameCityActivity gz = Robolectric.buildActivity(SameCityActivity.class, new Intent(ctx, SameCityActivity.class)).setup().get();
        gz.findViewById(R.id.mPublish).performClick();
        shadowOf(gz).receiveResult(shadowOf(gz).getNextStartedActivity(), android.app.Activity.RESULT_OK, null);
        assertTrue("the page stays", !gz.isFinishing());
    }

    /** post.PostsActivity (older writer) for a new circle post: its circle chooser opens with the circles, hers first. */
    @Test
    public void olderWriterListsHerCircles() throws Exception {
        String me = backend.StandIn.register();
        PrefUtil.putValue(RuntimeEnvironment.getApplication(), "uid", me);
        backend.StandIn.post("/v2_0_0/api/quan/mmq_group_add.php", "uid=" + me + "&fid=103");
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        cn.albevex.post.PostsActivity.launch(host, new cn.albevex.post.PostsEntry(cn.albevex.post.PostsEntry.MODE_CIRCLE_WRITE_POSTS));
        Robolectric.buildActivity(cn.albevex.post.PostsActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        android.app.Dialog chooser = backend.StandIn.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof cn.albevex.post.dialog.PostTypeDialog
                ? org.robolectric.shadows.ShadowDialog.getLatestDialog() : null);
        cn.albevex.view.WheelAdapter circles = ((cn.albevex.view.WheelView) chooser.findViewById(R.id.posts_circle)).getAdapter();
        assertTrue("hers first: " + circles.getItem(0), "宝宝辅食".equals(circles.getItem(0)) && circles.getItemsCount() >= 3);
        for (int id : new int[] {R.id.posts_circle, R.id.sure_img, R.id.cancel_btn}) assertTrue("wheel and buttons show", backend.StandIn.inWindow(chooser.findViewById(id)));
        for (int id : new int[] {R.id.et_write_title, R.id.et_write_content, R.id.iv_face, R.id.ll_posts_tc, R.id.publish}) assertTrue("none of the writer's views", chooser.findViewById(id) == null);
    }

    /** post.PostsActivity (older writer) for a new post in a circle given by its id alone: the chooser lists each circle once. */
    @Test
    public void olderWriterListsEachCircleOnce() throws Exception {
        cn.albevex.util.CacheHelper.removeCache("cache_quan_classif");
        PrefUtil.putValue(RuntimeEnvironment.getApplication(), "uid", backend.StandIn.register());
        cn.albevex.post.PostsEntry entry = new cn.albevex.post.PostsEntry(cn.albevex.post.PostsEntry.MODE_CIRCLE_WRITE_POSTS);
        entry.setFid("103");
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        cn.albevex.post.PostsActivity.launch(host, entry);
        Robolectric.buildActivity(cn.albevex.post.PostsActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        android.app.Dialog chooser = backend.StandIn.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof cn.albevex.post.dialog.PostTypeDialog
                ? org.robolectric.shadows.ShadowDialog.getLatestDialog() : null);
        backend.StandIn.runMainLooper();
        cn.albevex.view.WheelAdapter circles = ((cn.albevex.view.WheelView) chooser.findViewById(R.id.posts_circle)).getAdapter();
        java.util.Set<String> names = new java.util.HashSet<>();
        for (int i = 0; i < circles.getItemsCount(); i++) names.add(circles.getItem(i));
        assertTrue("some circles", circles.getItemsCount() > 0);
        org.junit.Assert.assertEquals("each circle once", names.size(), circles.getItemsCount());
        cn.albevex.util.CacheHelper.removeCache("cache_quan_classif"); // the next writer loads its own user's list
    }

    /** activity.MainFrame (old home shell, as LoginShow opens it): the home page with its circle tab and the side menu show, its tabs' labels level; her long 我的 page ends in the window, above the tab bar, her counts readable on it; the hot tab's find pane shows, its progress gone, and a tapped hot post opens. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void oldHomeShellShowsHomeAndMenu() throws Exception {
        backend.StandIn.signIn("13800000000", "123456", "10001");
        Context ctx = RuntimeEnvironment.getApplication();
        MainFrame home = Robolectric.buildActivity(MainFrame.class, new Intent(ctx, MainFrame.class)).setup().get();
        assertTrue("no ad strip before its ads come", android.view.LayoutInflater.from(ctx).inflate(R.layout.circle_head_ad, null).getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("home page", home.getSupportFragmentManager().findFragmentById(R.id.rl_center) instanceof cn.albevex.fragment.Main);
        assertTrue("side menu", home.getSupportFragmentManager().findFragmentById(R.id.menu) instanceof cn.albevex.fragment.Menu);
        assertTrue("circle tab first", home.getSupportFragmentManager().findFragmentById(R.id.main_fram_body) instanceof cn.albevex.fragment.CircleFragment);
        home.findViewById(R.id.main_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the page's foot and the tab bar show", backend.StandIn.inWindow(home.findViewById(R.id.mainframe_leftmenu)) && backend.StandIn.inWindow(home.findViewById(R.id.bottom_frame)));
        assertTrue("tab labels level", home.findViewById(R.id.main_hotpoint_tx).getTop() == home.findViewById(R.id.main_circle_tx).getTop());
        TextView fans = home.findViewById(R.id.mineyesload_number_fans);
        backend.StandIn.waitFor(() -> fans.length() > 0 ? true : null);
        home.findViewById(R.id.Scroller).scrollTo(0, fans.getTop());
        int contrast = backend.StandIn.inWindow(fans) ? backend.StandIn.titleContrast(fans) : 0;
        assertTrue("her count (" + Integer.toHexString(fans.getCurrentTextColor()) + ") reads on the page by " + contrast, contrast > 100);
        home.findViewById(R.id.main_hotpoint).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View hot = home.getSupportFragmentManager().findFragmentById(R.id.main_fram_body).getView();
        backend.StandIn.waitFor(() -> hot.findViewById(R.id.ScrollView).getVisibility() == View.VISIBLE ? true : null);
        assertTrue("the find pane's progress gone", hot.findViewById(R.id.dialog_progressbar_ll).getVisibility() == View.GONE);
        android.support.v4.app.Fragment hotTab = home.getSupportFragmentManager().findFragmentById(R.id.main_fram_body);
        java.lang.reflect.Field rows = hotTab.getClass().getDeclaredField("list"); // two posts of the hot list, as its page brings them (the stand-in serves it none)
        rows.setAccessible(true);
        for (String tid : new String[] {"801", "802"}) {
            cn.albevex.bean.HotLineListBean post = new cn.albevex.bean.HotLineListBean();
            post.setTid(tid);
            post.setSiteflag("mmq");
            ((java.util.List<cn.albevex.bean.HotLineListBean>) rows.get(hotTab)).add(post);
        }
        ListView hotList = hot.findViewById(R.id.listview_hotline);
        while (shadowOf(home).getNextStartedActivity() != null) { }
        hotList.performItemClick(null, hotList.getHeaderViewsCount() + 1, 0);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertTrue("the tapped post opens: " + opened, opened != null && "802".equals(opened.getStringExtra("tid")));
    }

    /** fragment.CircleFragment (the old home shell's circle tab): a circle without a site flag, as a tap on it takes it, long-pressed asks to be deleted. */
    @Test
    public void oldCircleWithoutSiteFlagLongPressedAsksToDelete() throws Exception {
        ListView circles = oldCircleTab();
        java.lang.reflect.Field site = cn.albevex.bean.CricleBean.class.getDeclaredField("siteflag"); // her circles as a list without the flag brings them
        site.setAccessible(true);
        for (int i = 0; i < circles.getCount(); i++) {
            if (circles.getItemAtPosition(i) != null) site.set(circles.getItemAtPosition(i), null);
        }
        longPressFirstCircle(circles);
        assertTrue("asks to delete", org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** fragment.CircleFragment: each of her circles tapped opens that circle, the first as the last. */
    @Test
    public void oldCircleTabOpensTheTappedCircle() throws Exception {
        ListView circles = oldCircleTab();
        for (int p = circles.getHeaderViewsCount(); p < circles.getCount() - circles.getFooterViewsCount(); p++) {
            circles.performItemClick(null, p, p);
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            org.junit.Assert.assertEquals(((cn.albevex.bean.CricleBean) circles.getItemAtPosition(p)).getName(), ((cn.albevex.bean.CricleBean) opened.getSerializableExtra("criclebean")).getName());
        }
    }

    /** fragment.CircleFragment: a circle long-pressed to be deleted asks, and opens nothing behind the question. */
    @Test
    public void oldCircleLongPressedOpensNothingBehindTheQuestion() throws Exception {
        ListView circles = oldCircleTab();
        longPressFirstCircle(circles);
        assertTrue("asks to delete", org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertTrue("opens nothing", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);
    }

    /** Signs her in and opens the old home shell on its circle tab, her circles listed. */
    private static ListView oldCircleTab() throws Exception {
        backend.StandIn.signIn("13800000000", "123456", "10001");
        MainFrame home = Robolectric.buildActivity(MainFrame.class, new Intent(RuntimeEnvironment.getApplication(), MainFrame.class)).setup().visible().get();
        ListView circles = home.findViewById(R.id.circle_lv);
        backend.StandIn.waitFor(() -> circles.getCount() > circles.getHeaderViewsCount() + circles.getFooterViewsCount() ? true : null);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        return circles;
    }

    /** Holds a finger on the list's first circle for a second, then lifts it. */
    private static void longPressFirstCircle(ListView circles) {
        View row = circles.getChildAt(circles.getHeaderViewsCount() - circles.getFirstVisiblePosition());
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        circles.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        circles.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** activity.MMHomeActivity (the old home screen): it opens on the home tab; the "my" tab shows the mine page. */
    @Test
    public void oldHomeScreenShowsItsTabs() {
        cn.albevex.util.MMApplication.launchCount = 0;
        MMHomeActivity home = Robolectric.buildActivity(MMHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MMHomeActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.RadioGroup tabs = home.findViewById(R.id.bottom_frame);
        assertTrue("five tabs, home checked", tabs.getChildCount() == 5 && tabs.getCheckedRadioButtonId() == R.id.tbHome);
        android.graphics.drawable.Drawable icon = new android.graphics.drawable.ColorDrawable(0xFFB0BEC5); // the shopping icon, bound as ShoppingIconTarget does (the stand-in serves none)
        icon.setBounds(0, 0, (int) home.getResources().getDimension(R.dimen.icon_shopping_width), (int) home.getResources().getDimension(R.dimen.icon_shopping_hight));
        ((TextView) home.findViewById(R.id.tbBuy)).setCompoundDrawables(null, icon, null, null);
        for (int i = 0; i < 5; i++) { // the tab row is one line, whole
            assertTrue("tab " + i + " whole, level with the first", backend.StandIn.inWindow(tabs.getChildAt(i)) && tabs.getChildAt(i).getTop() == tabs.getChildAt(0).getTop());
        }
        assertTrue("home page", home.getSupportFragmentManager().findFragmentById(R.id.body_frame) instanceof app.circle.list.HomeFragment);
        tabs.check(R.id.tbMy);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("mine page", home.myFragment != null && home.myFragment.isAdded() && !home.myFragment.isDetached());
    }

    /** activity.MainFrame's city tab (fragment.SameCityFragment): for a city with its own forum it lists the city's boards from the server; signed out, the 我的 page's city row opens the city list. */
    @Test
    public void oldHomeCityTabListsCityBoards() {
        Context ctx = RuntimeEnvironment.getApplication();
        PrefUtil.putString(ctx, "cityname", "北京");
        MainFrame home = Robolectric.buildActivity(MainFrame.class, new Intent(ctx, MainFrame.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.main_city).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.app.Fragment city = home.getSupportFragmentManager().findFragmentById(R.id.main_fram_body);
        assertTrue("city tab shows", city instanceof cn.albevex.fragment.SameCityFragment);
        android.widget.ExpandableListView boards = city.getView().findViewById(R.id.tolistview);
        String board = backend.StandIn.waitFor(() -> boards.getExpandableListAdapter().getGroupCount() > 0
                ? ((cn.albevex.bean.ModuleBean) boards.getExpandableListAdapter().getChild(0, 0)).getName() : null);
        assertTrue("the city's boards: " + board, board.contains("北京"));
        home.findViewById(R.id.main_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.mycircle_list_city).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertTrue("the city list opens: " + next, next != null && ChooseCity.class.getName().equals(next.getComponent().getClassName()));
    }

    /** activity.EditUserinfo (older profile editor): a city picked in the city list is saved on the server and shown. */
    @Test
    public void profileEditorSavesPickedCity() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String me = backend.StandIn.register();
        UserInfoUtil.getUserInfo(ctx).setUid(me);
        cn.albevex.bean.LoginUserInfoBean user = new cn.albevex.bean.LoginUserInfoBean();
        user.setUid(me);
        new app.repo.LoginUserRepository(ctx).setActiveUser(user);

        EditUserinfo edit = Robolectric.buildActivity(EditUserinfo.class, new Intent(ctx, EditUserinfo.class)).setup().get();
        edit.findViewById(R.id.city_lay).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putExtra("city", "广州"));
        TextView city = edit.findViewById(R.id.city_tv);
        backend.StandIn.waitFor(() -> "广州".contentEquals(city.getText()) ? true : null);
        assertTrue("the server keeps the city", backend.StandIn.post("/mapi/v5_3_0/api/community/mmq_usercenter_my.php", "uid=" + me).contains("广州"));
    }

    /** activity.Login (older sign-in screen): an account and password sign in; a new account goes on to complete the profile. */
    @Test
    public void olderLoginSignsIn() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String phone = "137" + (10000000 + new java.util.Random().nextInt(89999999));
        String uid = backend.StandIn.register(phone, cn.albevex.util.Md5Util.md5("secret1"));
        Login login = Robolectric.buildActivity(Login.class, new Intent(ctx, Login.class)).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.ll_login).performClick();
        backend.StandIn.waitFor(() -> new app.repo.LoginUserRepository(ctx).countByUid(uid) > 0 ? true : null);
        assertTrue("goes on to complete the profile", PerfectInfo.class.getName()
                .equals(shadowOf(login).getNextStartedActivity().getComponent().getClassName()));
    }

    /** activity.UserBindListActivity (older account bindings): the passport's list shows the bound phone and unbound QQ; her phone row's page changes it, and the list shows the new one. */
    @Test
    public void bindingsShowBoundPhone() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String phone = "136" + (10000000 + new java.util.Random().nextInt(89999999));
        String me = backend.StandIn.register(phone, cn.albevex.util.Md5Util.md5("secret1"));
        backend.StandIn.signIn(phone, "secret1", me);
        UserBindListActivity binds = Robolectric.buildActivity(UserBindListActivity.class,
                new Intent(ctx, UserBindListActivity.class)).setup().get();
        TextView phoneRow = binds.findViewById(R.id.tv_phone);
        backend.StandIn.waitFor(() -> phone.contentEquals(phoneRow.getText()) ? true : null);
        assertTrue("QQ not bound", "未绑定".contentEquals(((TextView) binds.findViewById(R.id.tv_qq)).getText()));

        backend.StandIn.waitFor(() -> PrefUtil.getString(ctx, "passport_code").matches("|89338228") ? null : true); // her web code from signing in ("" or 89338228 while none came)
        binds.findViewById(R.id.ly_phone).performClick();
        Intent web = shadowOf(binds).getNextStartedActivityForResult().intent;
        String page = web.getStringExtra("urlpath").substring(("http://" + SERVER.hostPort()).length());
        String next = "137" + (10000000 + new java.util.Random().nextInt(89999999));
        backend.StandIn.post(page, "cellphone=" + next); // what the page's form sends: the new number, then the code sent to it
        assertTrue(backend.StandIn.post(page, "cellphone=" + next + "&sms_verify_code=" + SERVER.smsCode(next)).contains("手机号已更换为 " + next));
        cn.albevex.activity.web.MMWebActivity shown = Robolectric.buildActivity(cn.albevex.activity.web.MMWebActivity.class, web).setup().get();
        ((cn.albevex.jssdk.WebViewBaseInterface) shadowOf((android.webkit.WebView) ((ViewGroup) shown.mWebView).getChildAt(0))
                .getJavascriptInterface("android")).webViewFinish(); // the done page's script
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the page closes", shown.isFinishing());
        shadowOf(binds).receiveResult(web, shadowOf(shown).getResultCode(), null);
        backend.StandIn.waitFor(() -> next.contentEquals(phoneRow.getText()) ? true : null);
    }

    /** fragment.MineFragment (older "mine" tab): the signed-in user's name comes from the user center;
     * the points row's view, reused for a row without a value, shows no score or gold icon. */
    @Test
    public void olderMineTabShowsUserName() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String me = backend.StandIn.register();
        PrefUtil.put(ctx, "uid", (Object) me);
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        cn.albevex.fragment.MineFragment mine = new cn.albevex.fragment.MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        TextView name = mine.getView().findViewById(R.id.user_name);
        backend.StandIn.waitFor(() -> ("user" + me).contentEquals(name.getText()) ? true : null);
        ListView list = mine.getView().findViewById(R.id.listview);
        android.widget.ListAdapter rows = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        View row = rows.getView(1, null, list);
        TextView value = row.findViewById(R.id.my_item_value);
        assertTrue("the points row shows the score with the gold icon", value.getVisibility() == View.VISIBLE && value.getCompoundDrawables()[0] != null);
        rows.getView(2, row, list);
        assertTrue("the next row shows no score", value.getVisibility() != View.VISIBLE);
        assertTrue("nor the gold icon", value.getCompoundDrawables()[0] == null);
    }

    /** friends.view.ParallaxScollListView (the old profile page's list): a tap while the list's end shows does not stop the later preload. */
    @Test
    public void profileListPreloadsAfterATapAtItsEnd() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        cn.albevex.friends.view.ParallaxScollListView list = new cn.albevex.friends.view.ParallaxScollListView(host);
        list.setParallaxImageView(new android.widget.ImageView(host));
        list.setPreLoadMore(true);
        int[] loads = {0};
        list.setOnLoadMoreListener(() -> loads[0]++);
        list.onScroll(list, 0, 10, 10); // the end of a short list on screen
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 50, 50, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 50, 50, 0));
        assertTrue("a tap loads nothing", loads[0] == 0);
        list.onScroll(list, 0, 5, 10); // more rows came: five rows from the end
        assertTrue("the preload starts", loads[0] == 1);
    }

    /** activity.UserInfo (old profile page): opened with onesuid/onesname, it shows the server's name in its title and cover header. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void oldProfilePageShowsTheUser() {
        Context ctx = RuntimeEnvironment.getApplication();
        UserInfoUtil.getUserInfo(ctx).setUid("1001");
        Intent intent = new Intent(ctx, UserInfo.class).putExtra("onesuid", "10001").putExtra("onesname", "someone");
        UserInfo page = Robolectric.buildActivity(UserInfo.class, intent).setup().get();
        TextView title = page.findViewById(R.id.tv_title);
        backend.StandIn.waitFor(() -> "小雨妈妈".contentEquals(title.getText()) ? true : null);
        assertTrue("the header shows her", shows(page.findViewById(R.id.listView), "小雨妈妈"));
        TextView recommend = page.findViewById(R.id.tv_recommend);
        int contrast = backend.StandIn.inWindow(recommend) ? backend.StandIn.titleContrast(recommend) : 0;
        assertTrue("recommend (" + Integer.toHexString(recommend.getCurrentTextColor()) + ") reads on its band by " + contrast, contrast > 128);
        assertTrue("back, white, on the dark band", backend.StandIn.within(page.findViewById(R.id.iv_back), (View) page.findViewById(R.id.top_bar_rl).getParent()));
        View cover = page.findViewById(R.id.rl_head_background), name = backend.StandIn.findText(page.findViewById(R.id.listView), "小雨妈妈");
        assertTrue("the cover a band across the page above her profile", cover.getWidth() == page.findViewById(R.id.listView).getWidth() && cover.getBottom() <= ((View) name.getParent()).getTop());
        assertTrue("no attention or send that nothing answers", !page.findViewById(R.id.tv_attention).isShown() && !page.findViewById(R.id.tv_send).isShown());
    }

    /** activity.UserInfo (old profile page): a moderator's no-talk entry in its menu sends the ban, not a recommendation. */
    @Test
    public void oldProfilePageNoTalkSendsTheBan() {
        Context ctx = RuntimeEnvironment.getApplication();
        UserInfoUtil.getUserInfo(ctx).setUid("1001");
        Intent intent = new Intent(ctx, UserInfo.class).putExtra("onesuid", "10001").putExtra("onesname", "someone");
        UserInfo page = Robolectric.buildActivity(UserInfo.class, intent).setup().get();
        backend.StandIn.waitFor(() -> page.onesInfo);
        page.onesInfo.setIs_banned("true");
        page.findViewById(R.id.tv_recommend).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_noTalk).performClick();
        assertTrue("the ban is sent", !backend.StandIn.queued("mmq_manager_banned").isEmpty());
        assertTrue("no recommendation", backend.StandIn.queued("mmq_recommend_member").isEmpty());
        // its answer is taken here, not delivered into a later test
        backend.StandIn.waitFor(() -> backend.StandIn.queued("mmq_manager_banned").isEmpty() ? page : null);
    }

    /** Whether a row of the list shows this text. */
    private static boolean shows(View view, String text) {
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (shows(list.getAdapter().getView(i, null, list), text)) return true;
            }
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** live.views.LiveTop10Activity (from the live list's "TOP"): two boards; a tab click turns to its board. */
    @Test
    public void liveTop10TurnsToTheHourBoard() {
        cn.albevex.live.views.LiveTop10Activity top = Robolectric.buildActivity(cn.albevex.live.views.LiveTop10Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), cn.albevex.live.views.LiveTop10Activity.class)).setup().get();
        ViewGroup tabs = (ViewGroup) top.findViewById(R.id.pager_tag_title);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) top.findViewById(R.id.view_pager);
        assertTrue("two boards", tabs.getChildCount() == 2);
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("on the board of the hour", pager.getCurrentItem() == 1);
    }

    /** live.views.LiveListActivity (from a user's live entry): a pull lists the lives; "TOP" opens the ranking boards. */
    @Test
    public void liveListOpensTheBoards() {
        cn.albevex.live.views.LiveListActivity list = Robolectric.buildActivity(cn.albevex.live.views.LiveListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), cn.albevex.live.views.LiveListActivity.class)).setup().get();
        assertTrue("listed on opening", backend.StandIn.waitFor(() -> backend.StandIn.textShowing(list.findViewById(R.id.listView), "宝宝辅食现场做")) != null);
        list.onPullDownToRefresh(list.findViewById(R.id.listView));
        assertTrue("a live listed", backend.StandIn.waitFor(() -> backend.StandIn.textShowing(list.findViewById(R.id.listView), "宝宝辅食现场做")) != null);
        list.findViewById(R.id.live_top).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertTrue("the boards open", cn.albevex.live.views.LiveTop10Activity.class.getName().equals(next.getComponent().getClassName()));
    }

    /** live.views.LiveMainActivity: a room closed while the screen was away is left when it comes back. */
    @Test
    public void liveScreenLeavesAClosedRoom() {
        cn.albevex.live.model.LiveStateConfig.isInLiveRoom = true;
        cn.albevex.live.model.LiveStateConfig.hasPendingExit = true;
        Robolectric.buildActivity(cn.albevex.live.views.LiveMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), cn.albevex.live.views.LiveMainActivity.class)).setup();
        assertTrue("no longer in the room", !cn.albevex.live.model.LiveStateConfig.isInLiveRoom
                && !cn.albevex.live.model.LiveStateConfig.hasPendingExit);
    }

    /** live.views.StartLiveActivity: going live needs the rules agreed to first. */
    @Test
    public void startLiveAsksForTheRules() {
        cn.albevex.live.views.StartLiveActivity start = Robolectric.buildActivity(cn.albevex.live.views.StartLiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), cn.albevex.live.views.StartLiveActivity.class)).setup().get();
        ((EditText) start.findViewById(R.id.live_title)).setText("our first broadcast");
        start.findViewById(R.id.start_live_layout).performClick();
        assertTrue("the rules come first", "开始直播需同意示例社区直播准则".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** lantero.activity.DrCPayActivity (older consult payment): the offer shows; unpaid, the chat does not open. */
    @Test
    public void olderConsultPaymentStaysUnpaid() throws Exception {
        UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication()).setUid("1001");
        cn.albevex.lantero.activity.DrCPayActivity pay = Robolectric.buildActivity(cn.albevex.lantero.activity.DrCPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), cn.albevex.lantero.activity.DrCPayActivity.class)).setup().get();
        TextView tag = (TextView) pay.findViewById(R.id.ask_doc_tag);
        for (int i = 0; i < 100 && tag.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("the offer", "三甲医院医生在线解答".equals(tag.getText().toString()));
        pay.findViewById(R.id.ll_submit).performClick();
        for (int i = 0; i < 100 && !"支付失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("not paid", "支付失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue("the chat does not open", shadowOf(pay).getNextStartedActivity() == null);
    }

    /** lantero.activity.DrCDetailActivity (older consult chat) entered from a push: unpaid, there is no chat server, so the payment opens and the chat closes. */
    @Test
    public void olderConsultChatSendsUnpaidToPayment() throws Exception {
        UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication()).setUid("1001");
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        cn.albevex.lantero.activity.DrCDetailActivity.startWithEnterMode(host, "mode_push");
        cn.albevex.lantero.activity.DrCDetailActivity chat = Robolectric.buildActivity(cn.albevex.lantero.activity.DrCDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) chat.findViewById(R.id.et_message)).setText("hello");
        chat.findViewById(R.id.tv_send).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && (next = shadowOf(chat).getNextStartedActivity()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("the payment opens", next != null
                && cn.albevex.lantero.activity.DrCPayActivity.class.getName().equals(next.getComponent().getClassName()));
        assertTrue("the chat closes", chat.isFinishing());
    }

    /** oneShotPerDay.activity.OneShotPerDayActivity (older photo diary): the stored record is listed; the calendar icon opens the older calendar. */
    @Test
    public void olderPhotoDiaryListsTheRecord() throws Exception {
        String words = "older diary " + System.nanoTime();
        backend.StandIn.post("/mapi/user_album_submit.php", "uid=1001&type=0&content=" + URLEncoder.encode(words, "UTF-8")
                + "&time=" + (System.currentTimeMillis() / 1000 - 3600) + "&pics=");
        UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication()).setUid("1001");
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        cn.albevex.oneShotPerDay.activity.OneShotPerDayActivity.launch(host, 1000);
        cn.albevex.oneShotPerDay.activity.OneShotPerDayActivity diary = Robolectric.buildActivity(
                cn.albevex.oneShotPerDay.activity.OneShotPerDayActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) diary.findViewById(R.id.listView)).getRefreshableView();
        for (int i = 0; i < 100 && !backend.StandIn.listShows(list, words); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("the diary lists " + words, backend.StandIn.listShows(list, words));
        diary.findViewById(R.id.mCalendar).performClick();
        assertTrue("the older calendar opens", cn.albevex.oneShotPerDay.activity.OneShotPerCalendarActivity.class.getName()
                .equals(shadowOf(diary).getNextStartedActivity().getComponent().getClassName()));
    }

    /** pregnancy.activity.AldabexActivity (older fetal-movement count, opened from its reminder): taps are counted; a count whose hour ran out is sent and, answered, cleared. */
    @Test
    public void olderFetalCountIsSentWhenTheHourIsOver() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserInfoUtil.getUserInfo(context).setUid("1001");
        Intent open = new Intent(context, cn.albevex.pregnancy.activity.AldabexActivity.class);
        org.robolectric.android.controller.ActivityController<cn.albevex.pregnancy.activity.AldabexActivity> session =
                Robolectric.buildActivity(cn.albevex.pregnancy.activity.AldabexActivity.class, open).setup();
        View count = session.get().findViewById(R.id.rv_count);
        count.performClick();
        count.performClick();
        count.performClick();
        assertTrue("two taps counted", "2".equals(((TextView) session.get().findViewById(R.id.reality_click)).getText().toString()));
        session.pause().stop().destroy();

        app.pregnancy.aldabex.storage.AldabexStore store = app.pregnancy.aldabex.storage.PrefsAldabexStore.getInstance(context);
        String hourAgo = app.aldabex.util.DateUtil.formatDateTime(System.currentTimeMillis() - 61 * 60 * 1000L);
        store.setAldabexData(store.getAldabexData().replaceAll("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d", hourAgo));
        Robolectric.buildActivity(cn.albevex.pregnancy.activity.AldabexActivity.class, open).setup();
        for (int i = 0; i < 100 && !"保存成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("the server took the count", "保存成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue("the sent count is no longer kept", store.getAldabexData() == null || store.getAldabexData().isEmpty());
    }
}
