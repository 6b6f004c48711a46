package cn.albevex.post.write;

import static backend.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.circle.list.HomeFragment;
import app.privacy.PrivacyStore;
import app.repo.LoginUserRepository;
import backend.BackendServer;
import backend.SharedServer;
import cn.albevex.activity.CircleListActivity;
import cn.albevex.activity.R;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.util.preference.UserInfoUtil;

/**
 * Write a post from the home tab's write button: pick the circle on the circle list, type a title and a
 * body, send; the stand-in server stores it, the detail screen opens, and the home feed then lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class PostsActivityTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void aPostWrittenOnTheScreenIsListedInTheHomeFeed() throws Exception {
        String subject = "write test post " + System.nanoTime();
        PrivacyStore.setUserAgreed(true);
        signIn("10001", "小雨妈妈");

        MMHomeActivity home = Robolectric.buildActivity(MMHomeActivity.class).setup().get();
        HomeFragment feed = homeFragment(home);
        feed.getView().findViewById(R.id.ly_post_write).performClick();
        Intent write = shadowOf(home).getNextStartedActivity();
        assertEquals(PostsActivity.class.getName(), write.getComponent().getClassName());

        PostsActivity posts = Robolectric.buildActivity(PostsActivity.class, write).setup().get();
        posts.findViewById(R.id.ll_title_content).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(posts).getNextStartedActivityForResult();
        assertEquals(CircleListActivity.class.getName(), pick.intent.getComponent().getClassName());

        ActivityController<CircleListActivity> circles = Robolectric.buildActivity(CircleListActivity.class, pick.intent).setup();
        ListView list = waitFor(() -> {
            ListView l = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                    circles.get().findViewById(R.id.group_list)).getRefreshableView();
            return l.getAdapter() != null && l.getAdapter().getCount() > l.getHeaderViewsCount() ? l : null;
        });
        ListView menu = circles.get().findViewById(R.id.category_list);
        assertTrue("the category menu has a selected row and others", menu.getCount() > 1);
        for (int i = 0; i < 2; i++) { // row 0 is the selected category
            TextView name = menu.getAdapter().getView(i, null, menu).findViewById(R.id.sort_name);
            assertEquals("its row's background lies behind it", R.id.parent_layout, ((View) name.getParent()).getId());
            assertTrue(name.getText() + " reads on the menu's white", android.support.v4.graphics.ColorUtils
                    .calculateContrast(name.getCurrentTextColor(), android.graphics.Color.WHITE) >= 4.5);
        }
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertTrue("the circle list closes with the pick", circles.get().isFinishing());
        ShadowActivity picked = shadowOf(circles.get());
        shadowOf(posts).receiveResult(pick.intent, picked.getResultCode(), picked.getResultIntent());

        ((EditText) posts.findViewById(R.id.title_edit)).setText(subject);
        posts.contentLayout.getFocusEditText().setText("written through the app");
        posts.findViewById(R.id.btn_send).performClick();
        Intent detail = waitFor(() -> {
            Intent next = shadowOf(posts).getNextStartedActivity();
            return next == null || DetailActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        assertNotNull("the written post opens", detail);

        MMHomeActivity again = Robolectric.buildActivity(MMHomeActivity.class).setup().get();
        HomeFragment feedAgain = homeFragment(again);
        assertNotNull("the home feed lists " + subject, waitFor(() -> shows(feedAgain.getView(), subject) ? true : null));
    }

    /** A post with two pictures picked between its text: one upload token each, both stored with the post, which its circle
     *  lists, and its detail shows them where they were put, without the writer's markers. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void aPostWithTwoPhotosIsStoredWithBoth() throws Exception {
        String subject = "photo test post " + System.nanoTime();
        PrivacyStore.setUserAgreed(true);
        signIn("10001", "小雨妈妈");
        PostsEntry entry = new PostsEntry(3);
        entry.setFid("103");
        entry.setFidName("宝宝辅食");
        entry.setSite("mmq");
        PostsActivity posts = Robolectric.buildActivity(PostsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostsActivity.class).putExtra("POSTS_ENTRY", entry)).setup().get();
        View poll = posts.findViewById(R.id.poll_option_container);
        assertFalse("no loading spinner on opening", posts.findViewById(R.id.ivLoading).isShown());
        assertFalse("no poll option bar on opening", poll.isShown());
        assertEquals("one body field", 1, shownFields(posts.contentLayout));
        posts.findViewById(R.id.iv_vote).performClick();
        assertTrue("a vote tap shows the poll options", backend.StandIn.inWindow(poll));
        posts.findViewById(R.id.iv_vote).performClick(); // closed again: this post has no poll
        java.util.ArrayList<String> picked = new java.util.ArrayList<>();
        for (int i = 0; i < 2; i++) {
            java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + i + ".png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
                android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            picked.add(f.getPath());
        }
        EditText above = posts.contentLayout.getFocusEditText();
        above.setText("above the photos");
        above.setSelection(above.length()); // typed: the photos go in at the cursor
        posts.onActivityResult(9527, android.app.Activity.RESULT_OK, new Intent().putStringArrayListExtra("RESULT_LIST", picked));
        String below = "below the photos" + ", and more".repeat(40);
        posts.contentLayout.getFocusEditText().setText(below);
        ((EditText) posts.findViewById(R.id.title_edit)).setText(subject);
        assertTrue("photo and send stay on the phone", backend.StandIn.inWindow(posts.findViewById(R.id.iv_photo))
                && backend.StandIn.inWindow(posts.findViewById(R.id.btn_send)));
        android.widget.ImageView anonymous = posts.findViewById(R.id.iv_icon);
        assertTrue("the anonymous toggle shows its icon", anonymous.getDrawable() != null && backend.StandIn.inWindow(anonymous)
                && backend.StandIn.inWindow(posts.findViewById(R.id.toolbar_container)));
        int named = ((android.graphics.drawable.BitmapDrawable) anonymous.getDrawable()).getBitmap().getPixel(0, 0);
        posts.findViewById(R.id.toolbar_container).performClick(); // the post goes anonymous
        assertTrue("the anonymous icon changes colour", ((android.graphics.drawable.BitmapDrawable) anonymous.getDrawable()).getBitmap().getPixel(0, 0) != named);
        posts.findViewById(R.id.btn_send).performClick();
        Intent detail = waitFor(() -> {
            Intent next = shadowOf(posts).getNextStartedActivity();
            return next != null && DetailActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        String tid = ((cn.albevex.post.detail.bean.DetailEntry) detail.getSerializableExtra("DETAILS_ENTRY")).getTid();
        assertTrue("the detail opens the stored post", tid != null && !tid.isEmpty());
        String listed = backend.StandIn.get("/mapi/topic_thread_list.php?fid=103");
        assertTrue(listed, java.util.regex.Pattern.compile(java.util.regex.Pattern.quote(subject)
                + "[^}]*\"ishelp\":\"1\"[^}]*\"attachedimages\":\\[\"[^\"]+\",\"[^\"]+\"\\]").matcher(listed).find());
        assertFalse("the list's text has no photo marker", listed.contains("[timg]"));

        DetailActivity shown = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        assertNotNull("the detail shows the post", waitFor(() -> backend.StandIn.inWindow(shown.getWindow().getDecorView(), "above the photos")));
        android.support.v7.widget.RecyclerView page = shown.findViewById(R.id.recycle_view);
        assertNull("no photo marker shows", backend.StandIn.textShowing(page, "[timg]")); // lays the page out whole
        java.util.List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < page.getChildCount(); i++) {
            TextView text = backend.StandIn.textShowing(page.getChildAt(i), "the photos");
            if (page.getChildAt(i).findViewById(R.id.imageView) != null) rows.add("photo");
            else if (text != null) rows.add(text.getText().toString());
        }
        assertEquals("the two photos in their place", java.util.Arrays.asList("above the photos", "photo", "photo", below), rows);
    }

    /** A photo taken sideways (its EXIF turns it) is picked: the post gets an upright copy, and the photo is left as it was. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aSidewaysPhotoPickedIsLeftAsItWas() throws Exception {
        PostsActivity posts = open(PostsEntry.MODE_CIRCLE_WRITE_POSTS, "103");
        java.io.File camera = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM);
        camera.mkdirs();
        java.io.File photo = new java.io.File(camera, "sideways.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, out);
        }
        android.media.ExifInterface exif = new android.media.ExifInterface(photo.getPath());
        exif.setAttribute(android.media.ExifInterface.TAG_ORIENTATION, String.valueOf(android.media.ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        byte[] taken = java.nio.file.Files.readAllBytes(photo.toPath());
        posts.onActivityResult(9527, android.app.Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("RESULT_LIST", new java.util.ArrayList<>(java.util.List.of(photo.getPath()))));
        String used = waitFor(() -> { // the item shows the photo: it takes a copy, or (before) wrote over the photo
            String path = posts.contentLayout.getUploadImageList().get(0);
            return !path.equals(photo.getPath()) || !java.util.Arrays.equals(taken, read(photo)) ? path : null;
        });
        org.junit.Assert.assertArrayEquals("the picked photo is left as it was", taken, read(photo));
        android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(used, bounds);
        assertTrue("the post gets it upright", bounds.outHeight > bounds.outWidth);
    }

    /** A title typed one character past its limit loses that character, the cursor at its end. */
    @Test
    public void aTitleTypedPastItsLimitLosesTheExtraCharacter() {
        PostsActivity posts = open(PostsEntry.MODE_CIRCLE_WRITE_POSTS, "103");
        EditText title = posts.findViewById(R.id.title_edit);
        String full = "题".repeat(posts.maxTitleLength);
        title.setText(full);
        title.setSelection(title.length());
        title.getText().append("x");
        assertEquals(full, title.getText().toString());
        assertEquals(full.length(), title.getSelectionStart());
    }

    /** A tlq post on the screen in front: its circle's categories load and the category picker opens. */
    @Test
    public void theCategoryPickerOpensWhenTheCategoriesLoad() {
        open(PostsEntry.MODE_WRITE_POSTS_4_TLQ, "102");
        assertNotNull("the category picker shows", waitFor(() -> {
            android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return shown instanceof app.post.dialog.CategoryPickerDialog && shown.isShowing() ? shown : null;
        }));
    }

    /** A new post in a circle given by its id alone: the circle picker lists each circle once. */
    @Test
    public void theCirclePickerListsEachCircleOnce() {
        cn.albevex.util.CacheHelper.removeCache("cache_quan_classif");
        open(PostsEntry.MODE_CIRCLE_WRITE_POSTS, "103");
        android.app.Dialog picker = waitFor(() -> {
            android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return shown instanceof app.post.dialog.CategoryPickerDialog && shown.isShowing() ? shown : null;
        });
        backend.StandIn.runMainLooper();
        cn.albevex.view.WheelAdapter circles = ((cn.albevex.view.WheelView) picker.findViewById(R.id.wheel_view)).getAdapter();
        java.util.Set<String> names = new java.util.HashSet<>();
        for (int i = 0; i < circles.getItemsCount(); i++) names.add(circles.getItem(i));
        assertTrue("some circles", circles.getItemsCount() > 0);
        assertEquals("each circle once", names.size(), circles.getItemsCount());
        cn.albevex.util.CacheHelper.removeCache("cache_quan_classif"); // the next writer loads its own user's list
    }

    private static PostsActivity open(int mode, String fid) {
        PrivacyStore.setUserAgreed(true);
        signIn("10001", "小雨妈妈");
        PostsEntry entry = new PostsEntry(mode);
        entry.setFid(fid);
        entry.setSite("mmq");
        return Robolectric.buildActivity(PostsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostsActivity.class).putExtra("POSTS_ENTRY", entry)).setup().get();
    }

    /** The seed account as the app keeps a signed-in user: the active row of its user table. */
    static void signIn(String uid, String name) {
        LoginUserInfoBean user = new LoginUserInfoBean();
        user.setUid(uid);
        user.setUsername(name);
        new LoginUserRepository(RuntimeEnvironment.getApplication()).setActiveUser(user);
        UserInfoUtil.getUserInfo(RuntimeEnvironment.getApplication()).resetUserInfo();
    }

    private static byte[] read(java.io.File file) {
        try {
            return java.nio.file.Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static HomeFragment homeFragment(MMHomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) return (HomeFragment) fragment;
        }
        throw new AssertionError("home tab open");
    }

    private static int shownFields(View view) {
        int n = view instanceof EditText && view.isShown() ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) n += shownFields(((ViewGroup) view).getChildAt(i));
        return n;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof android.support.v7.widget.RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
        }
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
