package cn.albevex.module.pregnancy.activity;

import static backend.StandIn.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import backend.SharedServer;
import cn.albevex.activity.R;
import cn.albevex.module.knowledge.activity.KnowledgeDetailActivity;
import backend.StandIn;
import cn.albevex.module.knowledge.activity.KnowledgeExpLibDetailActivity;
import cn.albevex.module.knowledge.activity.KnowledgeIndexActivity;

/** Recipes and knowledge: the recipe book and the knowledge library show what the stand-in server holds. */
@RunWith(RobolectricTestRunner.class)
public class CookbookActivityTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void recipesAndKnowledgeShowTheServersContent() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        CookbookActivity.launch(host, 1000, 1, "孕期食谱");
        Intent toRecipes = shadowOf(host).getNextStartedActivity();
        CookbookActivity recipes = Robolectric.buildActivity(CookbookActivity.class, toRecipes).setup().get();
        assertTrue("the first stage's advice shows", waitFor(recipes, "孕早期饮食以清淡为主，注意补充叶酸。"));
        assertTrue("the first stage's dishes show", waitFor(recipes, "番茄炒蛋"));
        View tabs = recipes.findViewById(R.id.tab), pager = recipes.findViewById(R.id.vp_content);
        assertTrue("the stage tabs show whole above the pager", StandIn.headsPager(tabs, pager));

        StandIn.signIn("13800000000", "123456", "10001"); // her baby's stage: bb_type 2
        KnowledgeIndexActivity.start(host, "育儿百科");
        Intent toLibrary = shadowOf(host).getNextStartedActivity();
        assertEquals(KnowledgeIndexActivity.class.getName(), toLibrary.getComponent().getClassName());
        KnowledgeIndexActivity library = Robolectric.buildActivity(KnowledgeIndexActivity.class, toLibrary).setup().get();
        assertTrue("the categories show on the phone's screen", StandIn.waitFor(() -> StandIn.inWindow(library.getWindow().getDecorView(), "产检")) != null);
        assertTrue("the first category's topics show", waitFor(library, "补铁"));
        TextView title = library.findViewById(R.id.tv_title);
        assertTrue("the title names her stage", "孕期".contentEquals(title.getText()) && StandIn.inWindow(title));
        View spinner = library.findViewById(R.id.pb_load_more);
        assertTrue("no spinner turns under the topics", spinner == null || !spinner.isShown());

        View topic = withText(library.getWindow().getDecorView(), "补铁");
        while (!topic.hasOnClickListeners()) topic = (View) topic.getParent();
        topic.performClick();
        Intent toTopic = shadowOf(library).getNextStartedActivity();
        assertEquals(KnowledgeExpLibDetailActivity.class.getName(), toTopic.getComponent().getClassName());
        KnowledgeExpLibDetailActivity articles = Robolectric.buildActivity(KnowledgeExpLibDetailActivity.class, toTopic).setup().get();
        assertTrue("the topic's articles show", waitFor(articles, "孕期贫血怎么办"));
        assertTrue("no 'empty' over the listed article", StandIn.inWindow(articles.getWindow().getDecorView(), "empty") == null);
        View row = withText(articles.getWindow().getDecorView(), "孕期贫血怎么办");
        while (!row.hasOnClickListeners() && !(row.getParent() instanceof ListView)) row = (View) row.getParent();
        row.performClick();
        Intent toArticle = shadowOf(articles).getNextStartedActivity();
        assertTrue("tapping the article's title opens it", toArticle != null && KnowledgeDetailActivity.class.getName().equals(toArticle.getComponent().getClassName()));
    }

    /** A collected article is listed under the knowledge tab of My favourites and opens there, without the retry view. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void collectedArticleOpensFromTheCollection() throws Exception {
        String uid = backend.StandIn.register();
        cn.albevex.util.preference.UserInfoUtil.getUserInfo(org.robolectric.RuntimeEnvironment.getApplication()).setUid(uid);
        backend.StandIn.post("/mapi/knowledge_favorite_handle.php", "uid=" + uid + "&article_id=702&handle_type=1");

        Activity collection = Robolectric.buildActivity(cn.albevex.activity.MyCollectActivity.class).setup().get();
        backend.StandIn.findText(collection.getWindow().getDecorView(), "知识").performClick();
        assertTrue("the tab lists the article", waitFor(collection, "孕期贫血怎么办"));
        View row = withText(collection.getWindow().getDecorView(), "孕期贫血怎么办");
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent toArticle = shadowOf(collection).getNextStartedActivity();
        KnowledgeDetailActivity article = Robolectric.buildActivity(KnowledgeDetailActivity.class, toArticle).setup().get();
        assertTrue("the article shows", waitFor(article, "孕期贫血怎么办"));
        assertTrue("no audio seek bar", !article.findViewById(R.id.seekbar).isShown());
        assertTrue("no expert's name without an expert", !article.findViewById(R.id.expertNameView).isShown());
        assertTrue("without retry", !article.findViewById(R.id.ll_retry).isShown());
        android.widget.ImageView flower = article.findViewById(R.id.flower);
        assertTrue("its favourite flower shows", flower.getDrawable() != null && StandIn.inWindow(flower));
    }

    /** Lets the requests answer and the screen lay out until it shows the text. */
    private static boolean waitFor(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            if (shows(root, text)) return true;
            Thread.sleep(30);
        }
        return false;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText().toString().trim())) return true;
        if (view instanceof AdapterView) {
            ListAdapter adapter = (ListAdapter) ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                if (shows(adapter.getView(i, null, (ViewGroup) view), text)) return true;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
