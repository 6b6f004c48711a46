/*
 * Runs the screen for writing a post or a circle reply: it reads a PostsEntry from the launching
 * intent, asks it for a PostWriter strategy, and lets that strategy decide title visibility,
 * validation, the draft key, anonymity views and the final submission. Title, body text, inline
 * images, emoji and vote options are edited here, and a cached draft is restored at start and
 * saved on close. On send, the content is validated first. If images are present, upload tokens
 * are requested, the images are uploaded, and the upload callbacks then call submitWithType.
 * Picking a circle, by activity result or by CircleTipDialog, swaps in a new strategy and rebuilds
 * the upload helpers, so the strategy field is shared state that most methods read.
 */
package cn.albevex.post.write;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.bean.DraftBean;
import cn.albevex.bean.MultiUploadTokenResponse;
import cn.albevex.bean.UploadInfoBean;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.post.activity.ImageFilterActivity;
import cn.albevex.post.bean.PostCircleBean;
import cn.albevex.post.bean.RecommendResponse;
import cn.albevex.post.view.ContentEditText;
import cn.albevex.post.view.ContentLayout;
import cn.albevex.post.view.ContentOptionView;
import cn.albevex.post.view.PhotoItemView;
import cn.albevex.post.view.ResizeLayout;
import cn.albevex.post.write.classify.CircleReplyStrategy;
import cn.albevex.post.write.classify.PostWriter;
import cn.albevex.post.write.text.WordCountWatcher;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ApiConstants;
import cn.albevex.util.ImageUploader2;
import cn.albevex.util.CacheUtil2;
import cn.albevex.util.DraftCache;
import cn.albevex.util.EventUtil;
import cn.albevex.util.ImageUploader;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.util.LogUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.photo.two.SelectImagesActivity;

import com.google.gson.Gson;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.rockerhieu.emojicon.view.FaceRelativeLayout;

import app.post.dialog.CircleTipDialog;
import app.upload.PhotoUploadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens to its own clicks, to keyboard show/hide reports from ResizeLayout, and to circle picks
 * from CircleTipDialog; many views and helpers are public so other objects can drive the form.
 */
public class PostsActivity extends BaseActivity implements View.OnClickListener, ResizeLayout.OnKeyboardChangedListener, CircleTipDialog.CircleSelectListener {

    public EditText titleEdit;//标题
    public ContentLayout contentLayout;//内容输入框
    /**
     * The title limit feeds the title counter text and WordCountWatcher; the content limit goes to
     * ContentLayout.setMaxLength, the content counter and emoji insertion.
     */
    public int maxTitleLength = 40;
    public int maxContentLength = 800;

    //view
    private PostsActivity activity;
    private RelativeLayout toolbarContainer;
    private LinearLayout titleContainer;
    private ImageView toolbarIcon;
    private TextView tagView;
    private TextView sendButton;
    private TextView replyCountText;
    private LinearLayout keyboardPanel;
    private LinearLayout bottomOptions;
    public FaceRelativeLayout faceLayout;
    /**
     * Holds the `after` value from the content's last beforeTextChanged, used with the new count
     * to decide when circle recommendations are requested.
     */
    private int lastInputCount;
    private View voteLayout;
    private TextView counterView;
    private ImageView keyboardButton;
    private ImageView faceButton;
    private ImageView photoButton;
    private ImageView voteBadge;
    private View voteDivider;
    public ImageView voteButton;
    private TextView circleNameView;
    private ImageView closeButton;
    private ImageView imageButton;
    private LinearLayout hintContainer;
    private ResizeLayout resizeLayout;
    private ImageView loadingIcon;
    View divider;

    //helpers
    private PostWriter strategy;
    /**
     * Built in setupUploadHelpers; its onFinished callback submits with type 2, and the old
     * instance is released before a new one replaces it.
     */
    private ImageUploader2 photoPicker;
    /**
     * Holds at most 9 images; its completion, cancel, failure and per-item callbacks drive the
     * send button and submission.
     */
    private PhotoUploadHelper imageUploader;
    /**
     * Started in setupKeyboardHelper and cancelled in onDestroy; the two calls must stay paired.
     */
    private TickHandler tickHandler;

    //data
    private DraftBean draft;
    public PostsEntry entry;
    /**
     * Photo view whose image was sent to the filter screen; the result for request code 9288
     * writes the new path back into it.
     */
    private PhotoItemView croppedView;

    /**
     * Set to true from saved instance state and cleared by resumeFromRecycle or setRecycled.
     */
    private boolean recycled;
    private LoadingDialog loadingDialog;
    /**
     * True after onPause or onDestroy and false after onResume; read through isPaused.
     */
    private boolean paused;
    private Animation inputAnimation;
    /**
     * Set by toggleFacePanel so that the keyboard-hide callback caused by opening the emoji panel
     * is swallowed once by onKeyboardChanged.
     */
    private boolean skipLayoutChange;

    public void updateCircleName() {
        circleNameView.setText(strategy.getCircleName());
    }

    /**
     * Returns true only when there was a non-empty title or content to save; callers then stop the
     * back/close action and let DraftCache.confirmExit handle the exit. With nothing to save, it
     * returns false and the caller closes normally.
     */
    private boolean saveDraftIfNeeded() {
        DraftBean savedDraft = saveDraft();
        if (savedDraft != null) {
            DraftCache.confirmExit(this, strategy.getDraftKey(), savedDraft);
            return true;
        }
        return false;
    }

    /**
     * Sends without images go straight to submitWithType(3). With images, the send goes through
     * requestUploadTokens, and the upload callbacks submit later. Failed validation leaves the
     * send button unchanged.
     */
    private void submitPost() {

        KeyboardUtil.hideKeyboard(this);

        String title = titleEdit.getText().toString().trim();
        String content = contentLayout.getContentWithImages(3).trim();

        // The vote flag and options are copied into the strategy before validateContent runs, so
        // validation sees the current vote state.
        strategy.voteAllowed = contentLayout.getIsVote();
        strategy.setVoteOptions(contentLayout.getOptionValues(true));

        //内容检查
        if (strategy.validateContent(title, content)) {
            // Swaps the send button for the loading icon; upload cancel, completion or a bad token
            // response swap it back.
            setSendButtonState(View.VISIBLE);
            //图片上传
            ArrayList<UploadInfoBean> imageInfos = contentLayout.getUploadImageInfos();
            if (imageInfos == null || imageInfos.size() == 0) {
                submitWithType(3);
            } else {
                startUpload();
            }
        }
    }

    /**
     * 恢复草稿
     */
    private void restoreDraft() {
        if (draft == null) {
            return;
        }
        // Content and votes are restored first; the title is set only in the callback, and only
        // when the title field is shown, so focus ends on the title with the cursor at its end.
        contentLayout.restoreContent(draft.getContent(), draft.getVotes(), new ContentLayout.RestoreCallback() {
            @Override
            public void onRestored() {
                if (titleEdit.getVisibility() == View.VISIBLE) {
                    LogUtil.debug("PostsTag","onRestoreFinish: ");
                    titleEdit.requestFocus();
                    titleEdit.setText(draft.getTitle());
                    titleEdit.setSelection(titleEdit.getText().length());
                }
            }
        });
    }

    private void openImagePicker() {
        // When supportsImage() returns true, a toast is shown and the picker is not opened.
        if (strategy.supportsImage()) {
            ToastUtil.showToast(this, "亲爱的妈妈，该圈子暂时不能上传图片哦");
            return;
        }
        int count = contentLayout.getImageListSize();
        // Caps a post at 9 images; the current count is passed to the picker so it can limit
        // further selection.
        if (count >= 9) {
            ToastUtil.showToast(this, getResources().getString(R.string.max_images));
            return;
        }
        if (faceLayout.getVisibility() == View.VISIBLE) {
            faceLayout.setVisibility(View.GONE);
        }
        // Caches the current text before leaving for the picker; the returned draft is not used
        // here.
        saveDraft();
        SelectImagesActivity.launch(this, strategy.canSubmit(), count, true);
    }

    /**
     * Opening the emoji panel focuses the active edit text and hides the keyboard.
     * skipLayoutChange makes the resulting keyboard-hidden callback leave the panels alone.
     * Closing the panel calls onKeyboardChanged(false) to restore the bottom bar.
     */
    private void toggleFacePanel() {
        if (faceLayout.getVisibility() == View.VISIBLE) {
            faceLayout.setVisibility(View.GONE);
            onKeyboardChanged(false);
        } else {
            contentLayout.getFocusEditText().requestFocus();
            faceLayout.setVisibility(View.VISIBLE);
            skipLayoutChange = true;
            KeyboardUtil.hideKeyboard(this);
        }
    }

    /**
     * 进入帖子发布页面
     */
    public static void start(Context context, PostsEntry entry) {
        Intent intent = new Intent(context, PostsActivity.class);
        intent.putExtra("POSTS_ENTRY", entry);
        context.startActivity(intent);
    }

    /**
     * 进入帖子发布页面
     */
    public static void launch(Activity context, PostsEntry entry) {
        Intent intent = new Intent(context, PostsActivity.class);
        intent.putExtra("POSTS_ENTRY", entry);
        ActivityStack.getInstance().startActivityForResultDefault(context, intent);
    }

    /**
     * Starts the screen for a result with the caller's request code.
     */
    public static void launchForResult(Activity context, PostsEntry entry, int requestCode) {
        Intent intent = new Intent(context, PostsActivity.class);
        intent.putExtra("POSTS_ENTRY", entry);
        context.startActivityForResult(intent, requestCode);
    }

    private void startUpload() {
        requestUploadTokens();
    }

    /**
     * Each image's extraInfo gets subdir "forum" for same-city posts and "" otherwise, and the
     * list is sent as JSON in img_params. app_name defaults to "mmq" and is replaced by the
     * entry's site only when the post is same-city and the site is non-empty.
     */
    private void requestUploadTokens() {

        // Returns silently when there are no images, leaving the send button in its loading state;
        // submitPost only calls this when images exist.
        final ArrayList<UploadInfoBean> imageInfos = contentLayout.getUploadImageInfos();
        if (imageInfos == null || imageInfos.size() == 0) {
            return;
        }

        List<Object> jsonImageInfos = new ArrayList<>();
        for (int i = 0; i < imageInfos.size(); i++) {
            final UploadInfoBean bean = imageInfos.get(i);
            //同城圈的文件夹是forum，其他为空
            bean.extraInfo.setSubdir(entry.isFromSameCity() ? "forum" : "");
            jsonImageInfos.add(bean.extraInfo);
        }

        Map<String, String> params = new HashMap<>();
        params.put("app_name", "mmq");
        if (entry.isFromSameCity() && !TextUtils.isEmpty(entry.getSite())) {
            params.put("app_name", entry.getSite());
        }

        params.put("img_params", new Gson().toJson(jsonImageInfos));

        String url = UrlBuilder.build(ApiConstants.multiUploadTokenUrl, params, true);
        BaseGsonRequest<MultiUploadTokenResponse> request = new MMResponseRequest<MultiUploadTokenResponse>(url, MultiUploadTokenResponse.class) {

            @Override
            protected void onSuccess(@NonNull MultiUploadTokenResponse response) {
                super.onSuccess(response);

                MultiUploadTokenResponse.UploadMultiToken data = response.data;
                // A response without a data list, or one whose tokens cannot be paired with the
                // images, restores the send button and uploads nothing.
                if (data == null || data.list == null) {
                    setSendButtonState(View.GONE);
                    return;
                }

                if (!response.pairWith(imageInfos)) {
                    setSendButtonState(View.GONE);
                    return;
                }

                //开始上传
                imageUploader.setKeyFromResponse(false);
                imageUploader.startUpload(imageInfos);
            }
        };
        // Unexpected responses show no toast.
        request.setShowToastOnUnexpected(false);
        addQueue(request);
    }

    /**
     * Must run after bindViews and loadEntry, because it reads views and the strategy. When
     * needsTitle() is true the reply layout is used: reply count shown, title row and image button
     * hidden. Otherwise the title row is wired up with the circle name, tag and title listeners.
     */
    private void initViews() {

        resizeLayout.setOnKeyboardChangedListener(this);
        closeButton.setOnClickListener(this);

        if (strategy.needsTitle()) {
            //隐藏标题
            replyCountText.setVisibility(View.VISIBLE);
            titleContainer.setVisibility(View.GONE);
            titleEdit.setVisibility(View.GONE);
            imageButton.setVisibility(View.GONE);
            contentLayout.setHint("回复内容");
        } else {
            replyCountText.setVisibility(View.GONE);
            titleContainer.setVisibility(View.VISIBLE);
            titleContainer.setOnClickListener(this);
            updateCircleName();
            updateTagView();
            titleEdit.setVisibility(View.VISIBLE);
            setupTitleListeners();
            imageButton.setVisibility(View.VISIBLE);
            contentLayout.setHint("请输入内容或者插入图片");
        }

        sendButton.setOnClickListener(this);
        setupContentListeners();

        // Draft restoration runs after the content listeners are set, so restored text goes
        // through the counter and recommendation logic.
        restoreDraft();
        initBottomBar();
        updateVoteViews();

        photoButton.setOnClickListener(this);
        voteBadge.setOnClickListener(this);
        faceButton.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);

        setupFacePanel();

        // Starts in the keyboard-hidden layout, so the bottom options are shown unless
        // needsTitle() is true.
        onKeyboardChanged(false);
    }

    private void bindViews() {

        resizeLayout = (ResizeLayout) findViewById(R.id.resize_layout);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        replyCountText = (TextView) findViewById(R.id.tv_reply_count);
        titleContainer = (LinearLayout) findViewById(R.id.ll_title_content);
        circleNameView = (TextView) findViewById(R.id.tv_circle_name);
        tagView = (TextView) findViewById(R.id.tv_circle_tag);
        sendButton = (TextView) findViewById(R.id.btn_send);
        titleEdit = (EditText) findViewById(R.id.title_edit);
        imageButton = (ImageView) findViewById(R.id.import_image);
        contentLayout = (ContentLayout) findViewById(R.id.content_layout);
        bottomOptions = (LinearLayout) findViewById(R.id.bottom_options);
        keyboardPanel = (LinearLayout) findViewById(R.id.keyboard_panel_container);
        hintContainer = (LinearLayout) findViewById(R.id.hint_container);
        counterView = (TextView) findViewById(R.id.tv_counter);
        voteButton = (ImageView) findViewById(R.id.iv_vote);
        voteBadge = (ImageView) findViewById(R.id.iv_vote_red);
        voteDivider = findViewById(R.id.vote_divider);
        photoButton = (ImageView) findViewById(R.id.iv_photo);
        faceButton = (ImageView) findViewById(R.id.iv_face);
        keyboardButton = (ImageView) findViewById(R.id.iv_keyboard);
        faceLayout = (FaceRelativeLayout) findViewById(R.id.face_container);
        loadingDialog = new LoadingDialog(this);
        // Uses the activity field, so onCreate must assign it before calling this.
        inputAnimation = AnimationUtils.loadAnimation(activity, R.anim.push_bottom_in0);
        loadingIcon = (ImageView) findViewById(R.id.ivLoading);
        // Starting is posted to run later, after the view is attached; the icon's drawable must be
        // an AnimationDrawable or the cast fails.
        loadingIcon.post(new Runnable() {
            public void run() {
                AnimationDrawable ad = (AnimationDrawable) loadingIcon.getDrawable();
                ad.start();
            }
        });
        divider = findViewById(R.id.v_content_title);

        toolbarIcon = (ImageView) findViewById(R.id.iv_icon);
        toolbarContainer = (RelativeLayout) findViewById(R.id.toolbar_container);
    }

    /**
     * The intent must carry a "POSTS_ENTRY" extra, as put there by start, launch and
     * launchForResult. The strategy is derived from it before the draft lookup, because the draft
     * key comes from the strategy.
     */
    private void loadEntry(Intent intent) {

        entry = (PostsEntry) intent.getSerializableExtra("POSTS_ENTRY");

        strategy = entry.getStrategy(this);

        draft = (DraftBean) CacheUtil2.get(strategy.getDraftKey());
    }

    private void initBottomBar() {
        // The strategy decides how the toolbar container and icon show the anonymous option.
        strategy.bindAnonymousView(toolbarContainer, toolbarIcon);
    }

    private void setupContentListeners() {
        contentLayout.setMaxLength(maxContentLength);
        contentLayout.setEditTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus updates the counter; the count excludes image markup, e.g.
                // 120 chars gives "120/800".
                if (!hasFocus) return;
                int length = contentLayout.getTextWithoutImage().length();
                String textWithoutImage = length + "/" + maxContentLength;
                updateCounter(textWithoutImage);
            }
        });
        contentLayout.setOnTextChangeListener(new ContentEditText.TextChangeListener() {
            @Override
            public void onTextCountChanged(EditText contentEditText, int count) {
                // The shown count is clamped to the limit, so a count of 850 displays "800/800".
                StringBuilder input = new StringBuilder();
                if (count <= maxContentLength)
                    input.append(count).append("/");
                else input.append(maxContentLength).append("/");
                input.append(maxContentLength);
                counterView.setText(input.toString());

                //按输入字数推荐岛
                if (entry.isRecommendCircle()) {
                    // Recommendations need a non-empty frequency from the init bean; a parsed
                    // frequency of 0 also disables them, which avoids a modulo by zero.
                    if (MMApplication.getInitBean() == null || StringUtil.isEmpty(MMApplication.getInitBean().getFrequency())) {
                        return;
                    }
                    int frequency = StringUtil.toInt(MMApplication.getInitBean().getFrequency());
                    if (frequency == 0) {
                        return;
                    }
                    // Requests fire when the count is a multiple of frequency, or when the wrapped
                    // difference plus lastInputCount reaches it. With frequency 10: count 20
                    // fires; count 13 with lastInputCount 5 gives 8+5=13 and fires; count 13 with
                    // lastInputCount 1 gives 2+1=3, 13%10=3, and does not fire.
                    int currentFrequency = count % frequency;
                    //当前频率是这段时间 按的字数
                    int curFreq = count - lastInputCount;
                    //curfreq 频率如果达到 lastInputCount 不满一次推荐的间隔， 但是到该次操作之前 累计的字数 大于规定 频率
                    curFreq = curFreq % frequency;
                    if (currentFrequency == 0 || (curFreq + lastInputCount) >= frequency) {
                        requestRecommendCircles();
                    }

                }

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                lastInputCount = after;
            }
        });
        contentLayout.setOnCroppedListener(new PhotoItemView.OnCroppedListener() {
            @Override
            public void onCropped(PhotoItemView croppedView, String targetPath) {
                PostsActivity.this.croppedView = croppedView;
                // Request code 9288 routes the filtered image back through onActivityResult into
                // the remembered croppedView.
                ImageFilterActivity.launchForResult(activity, targetPath, 9288);
                EventUtil.onEvent(PostsActivity.this, "write_pictureedit");
            }
        });
        contentLayout.setOnVisibilityChangedListener(new ContentOptionView.OnVisibilityChangedListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                // The tag mirrors the option view's visibility as a Boolean, which isVoteChecked
                // reads.
                voteButton.setImageResource(visible ? R.drawable.vote_on : R.drawable.vote_off);
                voteButton.setTag(visible);
            }
        });
    }

    /**
     * Kept as a field so the title click handler can call it directly and refresh the counter even
     * when the title already has focus.
     */
    private View.OnFocusChangeListener titleFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) return;
            String counter = titleEdit.getText().toString().length() + "/" + maxTitleLength;
            updateCounter(counter);
        }
    };

    private void setupTitleListeners() {
        titleEdit.setOnFocusChangeListener(titleFocusListener);
        titleEdit.setOnClickListener(this);
        // The watcher gets the recommendation request and a supplier for isRecommendCircle, so
        // changes to the entry after a circle is applied are seen.
        titleEdit.addTextChangedListener(new WordCountWatcher(activity::requestRecommendCircles, entry::isRecommendCircle, maxTitleLength, counterView, titleEdit));
    }

    private void setupFacePanel() {
        faceLayout.setVisibility(View.GONE);
        faceLayout.setmOnEmojiconClickedListener(new FaceRelativeLayout.OnEmojiconClickedListener() {
            @Override
            public void onEmojiconClicked(Emojicon emojicon) {
                // Emoji go into whichever content edit text has focus, bounded by the content
                // limit.
                faceLayout.input(contentLayout.getFocusEditText(), emojicon, maxContentLength);
            }

            @Override
            public void onEmojiconBackspaceClicked(View emojiconsFragment) {
                faceLayout.backspace(contentLayout.getFocusEditText());
            }
        });
    }

    /**
     * Called from onCreate and after every circle change, so both helpers are handed to the
     * current strategy through fillParams. The previous picker is released first.
     */
    private void setupUploadHelpers() {
        if (photoPicker != null) {
            photoPicker.release();
        }
        photoPicker = new ImageUploader2(activity);
        photoPicker.setUploadCallback(new ImageUploader.UploadListener() {
            @Override
            public void onPaused() {
                setSendButtonState(View.VISIBLE);
            }

            @Override
            public void onFinished() {
                submitWithType(2);
            }

            @Override
            public void onImageUploaded(Bitmap bitmap, String respInfo, String remotePath) {
                contentLayout.markImageUploaded(remotePath, respInfo);
            }
        });

        // Same-city posts set the storage type flag; the same test chooses the subdir in
        // requestUploadTokens.
        imageUploader = new PhotoUploadHelper(activity, 9);
        imageUploader.setStorageTypeFlag(entry.isFromSameCity());
        imageUploader.setCancelListener(new app.upload.ImageUploader.CancelListener() {
            @Override
            public void onCancel() {
                //上传取消
                setSendButtonState(View.GONE);
            }
        });
        imageUploader.setUploadListener(new app.upload.ImageUploader.UploadListener() {
            @Override
            public void onComplete() {
                setSendButtonState(View.GONE);
            }

            @Override
            public void onFailed() {
                // On upload failure the post is still submitted, using type 3 as in the no-image
                // path.
                submitWithType(3);
            }

            @Override
            public void onItemUploaded(PhotoBean bean) {
                contentLayout.setPhotoInfo(bean);
                // Reply strategies also collect each uploaded photo.
                if (strategy instanceof CircleReplyStrategy) {
                    ((CircleReplyStrategy) strategy).addPhoto(bean);
                }
            }
        });
        strategy.fillParams(photoPicker, imageUploader);
    }

    /**
     * Clears the multi-circle ids and names, turns off recommendations and marks the entry as not
     * from a post. siteflag "tlq" selects the TLQ mode and "mmq" the circle mode with its istopic
     * value. Any other flag becomes a same-city write with fid and fidName cleared again.
     */
    private void applyCircle(PostCircleBean bean) {

        entry.setSubfidNames(null);
        entry.setSubfids(null);
        entry.setFids(null);
        entry.setFidNames(null);
        entry.setRecommendCircle(false);
        entry.setSite(bean.siteflag);
        entry.setFidName(bean.name);
        entry.setFid(bean.fid);

        entry.setBeanName(bean.name);
        entry.setFromPost(false);

        if ("tlq".equals(bean.siteflag)) {
            entry.setMode(PostsEntry.MODE_WRITE_POSTS_4_TLQ);
        } else if ("mmq".equals(bean.siteflag)) {
            entry.setMode(PostsEntry.MODE_CIRCLE_WRITE_POSTS);
            entry.setIstopic(bean.istopic);
        } else {
            entry.setMode(PostsEntry.MODE_WRITE_POSTS);
            entry.setIsFromSameCity(true);
            entry.setFid(null);
            entry.setFidName(null);
        }

        // A fresh strategy is built for the new mode; the UI, bottom bar and upload helpers are
        // then refreshed to use it.
        strategy = entry.getStrategy(this);

        updateCircleName();
        updateTagView();
        initBottomBar();
        setupUploadHelpers();
    }

    private void updateTagView() {
        String hint = strategy.getHint();
        // A null hint hides the tag; any other value, including an empty one, is shown.
        if (hint == null) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setText(hint);
            tagView.setVisibility(View.VISIBLE);
        }
    }

    private void updateVoteViews() {
        // voteLayout is first looked up here, so enableVote must not run before initViews. The
        // vote button starts disabled with tag false; the badge stays clickable and explains the
        // limit with a toast until enableVote is called.
        voteLayout = findViewById(R.id.ll_vote_layout);
        voteLayout.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        if (!strategy.needsTitle()) {
            voteButton.setEnabled(false);
            voteButton.setTag(false);
            voteButton.setOnClickListener(this);
            voteBadge.setVisibility(View.VISIBLE);
            voteDivider.setVisibility(View.VISIBLE);
        } else {
            voteBadge.setVisibility(View.GONE);
            voteDivider.setVisibility(View.GONE);
        }
    }

    public CharSequence getCircleName() {
        return circleNameView.getText();
    }

    public boolean isRecycled() {
        return recycled;
    }

    public void updateCounter(String text) {
        counterView.setText(text);
        // Showing a counter means an edit field took focus, so the emoji panel is closed.
        if (faceLayout.getVisibility() == View.VISIBLE) {
            faceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the recycled flag, hides the keyboard and lets the strategy handle the circle-row
     * click.
     */
    public void resumeFromRecycle() {
        recycled = false;

        //关闭键盘
        KeyboardUtil.hideKeyboard(this);

        strategy.onCircleClicked();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with data are handled.
        if (resultCode != RESULT_OK) return;
        if (data == null) return;
        if (requestCode == 9527) {

            //选图结束后
            List<String> list = data.getStringArrayListExtra("RESULT_LIST");
            if (list == null) return;
            LogUtil.debug("PostsTag","onActivityResult: list=" + list);
            for (int i = 0; i < list.size(); i++) {
                final String item = list.get(i);
                // Paths that no longer exist are skipped. The first/last flags come from list
                // positions, so if the first or last file is missing, no insert gets that flag.
                if (new File(item).exists())
                    contentLayout.insertImage(item, i == 0, i == list.size() - 1);
            }
        } else if (requestCode == 9288) {
            if (croppedView != null) {
                final String croppedPath = data.getStringExtra("PATH");
                croppedView.setPath(croppedPath);
            }
        } else if (requestCode == 4007) {
            //圈子选择成功后  刷新数据
            if (data.hasExtra("bean") && (data.getSerializableExtra("bean") instanceof PostCircleBean)) {
                applyCircle((PostCircleBean) data.getSerializableExtra("bean"));
            }
        }
    }

    @Override
    public void onBackPressed() {
        //如果表情面板显示,先关闭表情面板
        if (faceLayout.getVisibility() == View.VISIBLE) {
            faceLayout.setVisibility(View.GONE);
            onKeyboardChanged(false);
            return;
        }
        if (saveDraftIfNeeded()) return;
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                //如果保存成功, 拦截事件,不做操作
                if (!saveDraftIfNeeded()) {
                    finish();
                }
                break;
            case R.id.ll_title_content:
                //切换回选岛页面
                resumeFromRecycle();
                break;
            case R.id.iv_vote:
                // A new vote option is only added after the strategy accepts the current circle.
                if (strategy.validateCircle()) {
                    contentLayout.resetOptions(); //add option
                }
                break;
            case R.id.iv_vote_red:
                // A disabled vote button means voting is unavailable, so the badge only shows a
                // toast.
                if (voteButton.isEnabled()) {
                    if (strategy.validateCircle()) {
                        //stat...
                        EventUtil.onEvent(activity, "write_toolsbarvoteclick");
                        contentLayout.resetOptions(); //add option
                    }
                } else {
                    ToastUtil.show("目前投票功能每天仅能使用一次哦");
                }
                break;
            case R.id.title_edit:
                // Refreshes the title counter on each tap, not only when focus changes.
                titleFocusListener.onFocusChange(v, true);
                break;
            case R.id.iv_face:
                toggleFacePanel();
                break;
            case R.id.iv_keyboard:
                // Toggles the keyboard based on ResizeLayout's own record of whether it is shown.
                if (resizeLayout.isKeyboardShown()){
                    KeyboardUtil.hideKeyboard(this);
                } else {
                    KeyboardUtil.showKeyboard(this, contentLayout.getFocusEditText());
                }
                break;
            case R.id.iv_photo:
                openImagePicker();
                break;
            case R.id.btn_send:
                submitPost();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the flag written in onSaveInstanceState, so a recreated screen knows it was
        // recycled.
        if (savedInstanceState != null) {
            recycled = savedInstanceState.getBoolean("RECYCLED", false);
        }
        setContentView(R.layout.activity_post_form);
        // activity is assigned before bindViews, which uses it for the animation. Order matters:
        // the entry and strategy are loaded first, then the views are bound and initialised, then
        // the helpers that need both are created.
        activity = this;
        loadEntry(getIntent());
        bindViews();
        initViews();
        setupKeyboardHelper();
        setupUploadHelpers();
        int mode = entry.getMode();
        // TLQ, hot-city-other-tab, plain write and same-city entries start without the keyboard;
        // all others open it on the title after a delay.
        if (PostsEntry.MODE_WRITE_POSTS_4_TLQ == mode
                || PostsEntry.MODE_WRITE_POSTS_4_HOT_CITY_OTHER_TAB == mode
                || PostsEntry.MODE_WRITE_POSTS == mode
                || entry.isFromSameCity()) {
            // 这些模式不弹出键盘
        } else {
            showKeyboardDelayed();
        }
    }

    private void setupKeyboardHelper() {
        tickHandler = new TickHandler(this);
        tickHandler.scheduleTick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the screen paused before the tick is cancelled and the picker is released.
        paused = true;

        tickHandler.cancelTick();

        photoPicker.release();

        // A draft is only removed when both title and content are empty; non-empty drafts stay
        // cached.
        if (isContentEmpty()) {
            LogUtil.debug("PostsTag", "removeDraft:");
            //如果内容空,移除草稿箱
            CacheUtil2.remove(strategy.getDraftKey());
        }
        if (loadingIcon != null) {
            loadingIcon.clearAnimation();
        }
    }

    public boolean isContentEmpty() {

        String title = null;

        // The title counts only when the title field is in use; for replies, only the content
        // decides emptiness.
        if (!strategy.needsTitle()) {
            title = titleEdit.getText().toString();
        }
        String content = contentLayout.getContentWithImages(1);

        return StringUtil.isEmpty(title) && StringUtil.isEmpty(content);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Always true on save, so any later recreation is flagged as recycled.
        outState.putBoolean("RECYCLED", true);
        super.onSaveInstanceState(outState);
    }

    public boolean isVoteChecked() {
        // A missing tag counts as unchecked.
        return voteButton.getTag() != null && (Boolean) voteButton.getTag();
    }

    public void enableVote() {
        voteButton.setEnabled(true);
        voteButton.setTag(true);
        //添加投票布局消失
        voteLayout.setVisibility(View.GONE);
    }

    public void setRecycled(boolean recycled) {
        this.recycled = recycled;
    }

    public void setCircleName(String circleName) {
        circleNameView.setText(circleName);
    }

    public void setTagText(String tag) {
        tagView.setText(tag);
    }

    @Override
    public void onKeyboardChanged(boolean isShown) {
        // Consumes exactly one callback after the emoji panel opens. If no keyboard event follows,
        // the flag stays set and the next real change is skipped.
        if (skipLayoutChange) {
            skipLayoutChange = false;
            return;
        }
        if (isShown) {
            //打开键盘 关闭表情
            if (faceLayout.getVisibility() == View.VISIBLE) {
                faceLayout.setVisibility(View.GONE);
            }
        }
        keyboardPanel.setVisibility(isShown ? View.VISIBLE : View.GONE);
        // Bottom options show only with the keyboard hidden, and never in the reply layout.
        bottomOptions.setVisibility(strategy.needsTitle() || isShown ? View.GONE : View.VISIBLE);
    }

    public void requestRecommendCircles() {
        //请求推荐的岛
        Map<String, String> params = new HashMap<>();
        params.put("title", titleEdit.getText().toString());
        // Recommendations are based on the raw title and the content text without images.
        params.put("content", contentLayout.getTextWithoutImage().trim());
        String url = UrlBuilder.build(ApiConstants.recommendGroupUrl, params, true);
        BaseGsonRequest<RecommendResponse> request = new MMResponseRequest<RecommendResponse>(url, RecommendResponse.class) {
            @Override
            protected void onSuccess(@NonNull RecommendResponse response) {
                super.onSuccess(response);

                if (response == null || response.data == null) {
                    return;
                }

                List<PostCircleBean> list = response.data.list;
                // An empty or missing list leaves the strategy's current circle list unchanged.
                if (StringUtil.isListNotEmpty(list)) {
                    strategy.updateCircleList(list);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }

        };
        request.setShowToastOnUnexpected(false);
        addQueue(request);
    }

    public void animateContent() {
        contentLayout.startAnimation(inputAnimation);
    }

    public void animateTitle() {
        titleEdit.startAnimation(inputAnimation);
        titleEdit.requestFocus();
    }

    public void animateOptions() {
        titleContainer.startAnimation(inputAnimation);
        titleContainer.requestFocus();
    }

    public void showLoading(String loadingTip) {
        loadingDialog.setProgress(0);
        loadingDialog.show();
        loadingDialog.setMessage(loadingTip);
    }

    public void hideLoading() {
        loadingDialog.dismiss();
    }

    public void showTip(String tip) {
        new StatusViewHelper(activity).showMessage(tip, hintContainer);
    }

    public void showKeyboardDelayed() {
        // The 500 ms delay gives the window time to attach before the title asks for the keyboard;
        // the Handler runs on the thread that called this.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(activity, titleEdit);
            }
        }, 500);
    }

    /**
     * 传入 View.VISIBLE 时隐藏发送按钮并显示加载图标，其他值则恢复发送按钮
     */
    public void setSendButtonState(final int setClickable) {
        if (setClickable == View.VISIBLE) {
            sendButton.setVisibility(View.INVISIBLE);
            loadingIcon.setVisibility(View.VISIBLE);
        } else {
            sendButton.setVisibility(View.VISIBLE);
            loadingIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void finish() {
        KeyboardUtil.hideKeyboard(this);
        super.finish();
    }

    public void submitWithType(int type) {
        //提交post数据
        String title = titleEdit.getText().toString().trim();
        // type selects how ContentLayout renders content, keys and extra info: 3 is used for
        // no-image sends and upload failure, 2 after ImageUploader2 finishes, and 1 for drafts.
        String content = contentLayout.getContentWithImages(type).trim();
        String qiniuKey = contentLayout.getQiniuKeys(type).trim();
        String extraInfo = contentLayout.getImageExtraInfoJson(type);

        //获取投票内容
        strategy.setVoteOptions(contentLayout.getOptionValues(true));
        strategy.submitPost(title, content, qiniuKey, extraInfo);
    }

    public DraftBean saveDraft() {
        LogUtil.debug("PostsTag", "saveDraft: ");
        String title = null;
        // Follows the same title rule as isContentEmpty. Only title and content are stored, so
        // vote options are not part of a saved draft.
        if (!strategy.needsTitle()) {
            title = titleEdit.getText().toString();
        }
        String content = contentLayout.getContentWithImages(1);
        if (StringUtil.isEmpty(title) && StringUtil.isEmpty(content)) {
            return null;
        }
        DraftBean draft = new DraftBean();
        draft.setTitle(title);
        draft.setContent(content);
        DraftCache.put(strategy.getDraftKey(), draft);
        return draft;
    }

    public void setSoftInputAdjust() {
        // Resize mode shrinks the window with the keyboard, and the state flag keeps the keyboard
        // hidden on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onCircleSelected(PostCircleBean bean) {
        applyCircle(bean);
    }

    public boolean isPaused() {
        return paused;
    }
}
