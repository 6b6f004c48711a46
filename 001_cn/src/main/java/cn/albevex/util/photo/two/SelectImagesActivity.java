/*
 * Shows a grid of device pictures with a leading camera tile and a folder popup, lets the user
 * tick up to PhotoConfig.maxCount pictures or take one photo, and hands the chosen paths back.
 * onCreate reads the intent extras, builds the views and popup, then after the storage permission
 * starts two background loads: one fills the grid list, the other builds the parallel folder
 * lists. Paths go back either as an activity result, when FROM_POSTS or from_live is set, or as a
 * broadcast whose action depends on the upload tag and group chat id. Ticking also updates the
 * static counters in PhotoConfig.
 */
package cn.albevex.util.photo.two;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.albevex.R;
import cn.albevex.activity.SwipeBackActivity;
import cn.albevex.app.power.helper.RequestPermissionHelperKt;
import cn.albevex.util.BitmapSampleUtil;
import cn.albevex.util.BitmapUtils2;
import cn.albevex.util.EventUtil;
import cn.albevex.util.LogUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.photo.two.bean.ImageBean;
import cn.albevex.util.photo.two.bean.ImageBean.ImageBeanItem;
import app.placeholder.PlaceholderFactory;
import f.a.c.a.permission.PermissionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectImagesActivity extends SwipeBackActivity {
    /**
     * Result code set after the broadcast paths; the FROM_POSTS and from_live paths use RESULT_OK
     * instead.
     */
    public static int RESULT_CODE = 123;

    private TextView titleView;
    private TextView cancelView;
    ImageView arrowView;
    private GridView gridView;
    private RelativeLayout bottomBar;
    private TextView countView;

    PopupWindow folderPopup;
    private ListView folderListView;
    private AlbumListAdapter folderAdapter;
    /**
     * folderNames and folderImages are parallel: index i of one names the folder whose items sit
     * at index i of the other, with the all-images entry at index 0.
     */
    private List<String> folderNames;
    private List<List<ImageBeanItem>> folderImages;
    /**
     * Backing list shared with the grid adapter; once filled, index 0 is a blank item that the
     * grid treats as the camera tile, and the real pictures follow.
     */
    private List<ImageBeanItem> currentImages;
    private PhotoGridAdapter imageAdapter;

    /**
     * When true, the limit toast keeps the plain count message instead of the wording picked from
     * the upload tag and maxPhotoCount.
     */
    public boolean selectMoreTip = false;
    /**
     * Paths in tick order; every return path hands back this list.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    private String tempPath = "";
    private String qiniuUploadTag = null;
    private String groupChatId = null;
    /**
     * Only picks the limit toast text; the enforced limit is PhotoConfig.maxCount.
     */
    private int maxPhotoCount = 0;
    private AlertDialog loadingDialog;
    private boolean supportGif = false;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.select_images_activity);
        // Must run first because it creates currentImages and the folder lists; initViews passes
        // currentImages to the grid adapter, which would otherwise get null.
        readIntentExtras();
        initViews();//必须在读取Intent Extra之后才能调用
        // Builds the popup and attaches the folder list's click handler now; the list gets its
        // adapter only when loadFolders finishes.
        showFolderPopup();
        List list = new ArrayList<>();
        list.add(PlaceholderFactory.loadingPlaceholder("用于浏览信息，发帖、发表评论、更改头像、记录照片"));
        list.add(PlaceholderFactory.retryPlaceholder("用于浏览信息，发帖、发表评论、更改头像、记录照片"));

        // Loading waits for the permission grant; a refusal shows a toast and closes the screen.
        // Each lambda returns null to fit the helper's callback type.
        RequestPermissionHelperKt.requestPermissions(this,rxPermissions,list,() -> {
            loadImagesAsync();
            loadFolders();
            return null;
        },s -> {
            ToastUtil.showToast(getResources().getString(R.string.permission_refuse));
            finish();
            return null;
        });
    }

    /**
     * Shows a loading dialog, then queries on a background thread; the handler is created here, so
     * its callback runs on this thread's looper.
     */
    private void loadImagesAsync() {
        loadingDialog = createLoadingDialog(this).create();
        loadingDialog.show();
        PhotoLoader.queryImagesAsync(this, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // A null result, from a missing cursor or a failed query, leaves the grid empty.
                if (message.obj != null) {
                    loadingDialog.dismiss();
                    ImageBean imageBean = (ImageBean) message.obj;
                    // The blank item goes first so the grid's position 0 is the camera tile.
                    ImageBeanItem item = new ImageBeanItem();
                    currentImages.add(item);
                    currentImages.addAll(imageBean.getList());
                    imageAdapter.notifyDataSetChanged();
                }
                return false;
            }
        }), supportGif);
    }
    /**
     * Dispatches on what: 1 shows a fresh loading dialog, 2 hides it if showing, 5 rebuilds the
     * folder popup, and 6 hides the dialog, shows a no-pictures toast and leaves; other codes are
     * ignored.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    loadingDialog = createLoadingDialog(SelectImagesActivity.this).create();
                    loadingDialog.show();
                    break;
                case 2:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    break;
                case 5:
                    showFolderPopup();
                    break;
                case 6:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(SelectImagesActivity.this, "您的手机暂时没有图片！", Toast.LENGTH_SHORT).show();
                    onBackPressed();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Creates a new full-screen, focusable popup on each call and replaces folderPopup; it is not
     * shown here, only by the title click.
     */
    private void showFolderPopup() {
        View folderPop = getLayoutInflater().inflate(R.layout.photo_folder_list, null);
        folderPopup = new PopupWindow(folderPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        folderPopup.setAnimationStyle(R.style.photo_dialog_style);
        folderPopup.setTouchable(true);
        folderPopup.setOutsideTouchable(true);
        folderPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Every dismissal, by any route, resets the title arrow to its closed image.
        folderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowView.setImageResource(R.drawable.up_down_arrow_white);
            }
        });
        // popup listview
        folderListView = (ListView) folderPop.findViewById(R.id.folder_list);
        final ImageView transparentView = (ImageView) folderPop.findViewById(R.id.transparent_area);

        folderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Subtracts header rows so the click position indexes the parallel folder lists;
                // for example, position 2 with no headers selects the third entry.
                int offset = folderListView.getHeaderViewsCount();
                int imagePosition = position - offset;
                // The grid list is rebuilt in place, keeping the blank camera item at index 0
                // ahead of the chosen folder's pictures.
                currentImages.clear();
                ImageBeanItem itemInfo = new ImageBeanItem();
                currentImages.add(itemInfo);
                currentImages.addAll(folderImages.get(imagePosition));
                imageAdapter.notifyDataSetChanged();
                titleView.setText(folderNames.get(imagePosition));
                dismissFolderPopup();
            }
        });
        // A tap on the transparent area beside the list closes the popup with the slide-out
        // animation.
        transparentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissFolderPopup();
            }
        });

        Animation anim = AnimationUtils.loadAnimation(SelectImagesActivity.this, R.anim.anim_translate_right_to_left);
        folderListView.startAnimation(anim);
    }
    /**
     * Plays the slide-out animation on the list and dismisses the popup only once it ends, so the
     * list is seen leaving before the window closes.
     */
    private void dismissFolderPopup() {
        Animation anim = AnimationUtils.loadAnimation(SelectImagesActivity.this, R.anim.anim_translate_left_to_right);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The dismiss is posted to a later pass of the message loop rather than run inside
                // the animation callback; the isShowing check skips it if the popup is already
                // closed.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (folderPopup != null && folderPopup.isShowing()) {
                            folderPopup.dismiss();
                        }
                    }
                });
            }
        });
        folderListView.startAnimation(anim);
    }

    /**
     * Looks up the views and wires the title, cancel, bottom bar and grid clicks; the grid adapter
     * is bound to currentImages, so later changes to that list appear after notifyDataSetChanged.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.title_txt);
        cancelView = (TextView) findViewById(R.id.cancel_btn);
        arrowView = (ImageView) findViewById(R.id.arrow_img);
        gridView = (GridView) findViewById(R.id.gridview);

        bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
        countView = (TextView) findViewById(R.id.photo_select_count);
        // With the changebackground extra the counter is hidden but is still updated.
        if(getIntent().hasExtra("changebackground")){
            countView.setVisibility(View.GONE);
        }
        // Reads the limit once here; launch sets it right after starting this activity and before
        // onCreate runs, so with 3 already chosen the counter starts at 0/6.
        countView.setText("0/"+PhotoConfig.maxCount);
        findViewById(R.id.title_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the popup; closing from here skips the slide-out animation, and the zero
                // offset places the popup directly below the title bar.
                if (folderPopup != null) {
                    if (folderPopup.isShowing()) {
                        folderPopup.dismiss();
                        arrowView.setImageResource(R.drawable.up_down_arrow_white);
                    } else {
                        folderPopup.showAsDropDown(v, 0, BitmapUtils2.dpToPx(SelectImagesActivity.this,0.0F));
                        arrowView.setImageResource(R.drawable.up_down_arrow_orenge);
                    }
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        bottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPaths != null && selectedPaths.size() >0) {
                    // An analytics event is logged first, named by whether a group chat id is set.
                    if (!StringUtil.isEmpty(groupChatId)) {
                        EventUtil.onEvent(SelectImagesActivity.this,"groupPicLib");
                    }else{
                        EventUtil.onEvent(SelectImagesActivity.this,"writeForMorePicture");
                    }
                    // Callers that asked for a result get the list back with RESULT_OK, and the
                    // broadcast below is skipped.
                    if(finishIfFromPosts()){
                        return;
                    }
                    if(finishIfFromLive()){
                        return;
                    }
                    Intent i = new Intent();
                    // Action choice: no upload tag and no group id gives lNc_imageSelectedAction,
                    // a group id gives groupchatforimage, and any upload tag gives qiniuUpload
                    // with the key, token and crop extras copied over when the launching intent
                    // has them.
                    if(StringUtil.isEmpty(qiniuUploadTag)){
                        if (StringUtil.isEmpty(groupChatId)) {
                            i.setAction("lNc_imageSelectedAction");
                        }else{
                            //群组相册
                            i.setAction("groupchatforimage");
                        }
                    }else{
                        Intent currentIntent = getIntent();
                        i.setAction("qiniuUpload");
                        //发帖用文件参数
                        if(currentIntent.hasExtra("qiniu_key")){
                            i.putExtra("qiniu_key", currentIntent.getStringExtra("qiniu_key"));
                        }
                        if(currentIntent.hasExtra("qiniu_token")){
                            i.putExtra("qiniu_token", currentIntent.getStringExtra("qiniu_token"));
                        }
                        if(currentIntent.hasExtra("crop_upload")){
                            i.putExtra("crop_upload", currentIntent.getStringExtra("crop_upload"));
                        }

                    }

                    // Receivers read the paths from the list extra; the broadcast goes out before
                    // the result is set and the screen closes.
                    i.putStringArrayListExtra("list", selectedPaths);
                    sendBroadcast(i);
                    setResult(RESULT_CODE);
                    finish();
                } else {
                    messageHandler.sendEmptyMessage(4);
                }
            }
        });

        // Check clicks from the adapter are forwarded with their position, which toggleSelection
        // uses to read the item back from the same adapter.
        imageAdapter = new PhotoGridAdapter(this, 0, currentImages, new PhotoGridAdapter.OnCheckClickListener() {
            @Override
            public void onCheck(TextView v, int position) {
                toggleSelection(v, position);
            }
        });

        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the first cell reacts to item clicks: it is the camera tile, which logs an
                // event and asks for camera permission before taking a photo.
                if (position == 0) {
                    if (!StringUtil.isEmpty(groupChatId)) {
                        EventUtil.onEvent(SelectImagesActivity.this, "groupPicTakePho");
                    } else {
                        EventUtil.onEvent(SelectImagesActivity.this, "writeForSinglePicture");
                    }
                    requestCameraPermission();
                }
            }
        });
    }

    /**
     * When the launching intent has FROM_POSTS true, sets RESULT_OK with the paths in RESULT_LIST,
     * finishes and returns true; otherwise it does nothing and returns false.
     */
    public boolean finishIfFromPosts(){
        if(getIntent().getBooleanExtra("FROM_POSTS", false)) {
            Intent returnIntent = new Intent();
            returnIntent.putStringArrayListExtra("RESULT_LIST", selectedPaths);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
            return true;
        }
        return false;
    }

    /**
     * Starts the picker for a result with request code 9527 and FROM_POSTS set, so the choice
     * comes back as a result rather than a broadcast. selectedCount is how many of 9 are already
     * chosen, so 2 leaves a limit of 7; the upload flag also adds the upload tag and a maxPhoto of
     * 9, which only changes the limit toast wording.
     */
    public static void launch(Activity postsActivity, boolean withQiniuUploadTag, int selectedCount, boolean supportGif) {
        Intent intent = new Intent(postsActivity, SelectImagesActivity.class);
        intent.putExtra("FROM_POSTS", true);
        if (withQiniuUploadTag) {
            intent.putExtra("qiniuUpload", "qiniuUpload");
            intent.putExtra("maxPhoto", 9);
        }
        intent.putExtra("support_gif",supportGif);
        postsActivity.startActivityForResult(intent, 9527);
        PhotoLimit.setMaxCount(9-selectedCount);
    }

    /**
     * Same as finishIfFromPosts but keyed on the from_live extra; it is checked after that one, so
     * FROM_POSTS wins when both are set.
     */
    private boolean finishIfFromLive(){
        if(getIntent().getBooleanExtra("from_live", false)) {
            Intent returnIntent = new Intent();
            returnIntent.putStringArrayListExtra("RESULT_LIST", selectedPaths);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
            return true;
        }
        return false;
    }
    /**
     * Creates the three lists on every call, so they are non-null afterwards, and copies each
     * optional extra only when present, leaving the field defaults otherwise.
     */
    private void readIntentExtras(){
        currentImages = new ArrayList<>();
        folderNames = new ArrayList<>();
        folderImages = new ArrayList<>();
        if (getIntent().hasExtra("select_more_images_tip")) {
            selectMoreTip = getIntent().getBooleanExtra("select_more_images_tip", false);
        }
        if (getIntent().hasExtra("qiniuUpload")) {
            qiniuUploadTag = getIntent().getStringExtra("qiniuUpload");
        }
        if (getIntent().hasExtra("maxPhoto")) {
            maxPhotoCount = getIntent().getIntExtra("maxPhoto", 0);
        }
        if (getIntent().hasExtra("groupchatforimage")) {
            groupChatId = getIntent().getStringExtra("groupchatforimage");
        }
        if(getIntent().hasExtra("support_gif")){
            supportGif = getIntent().getBooleanExtra("support_gif", false);
        }
    }

    /**
     * Refuses to tick a new picture once the selection size equals PhotoConfig.maxCount and shows
     * a toast; unticking is always allowed. Otherwise it flips the item's check flag, tints or
     * clears the check view, adds or removes the path, adjusts PhotoConfig.selectedCount and
     * refreshes the counter; for example, 2 ticked with a limit of 6 shows 2/6.
     */
    public void toggleSelection(TextView v, int position) {
        ImageBeanItem itemInfo = imageAdapter.getItem(position);
        if (!itemInfo.isCheck() && (PhotoConfig.maxCount == selectedPaths.size())) {
            String tip = "最多添加"+PhotoConfig.maxCount+"张图片";
            // Tip choice when selectMoreTip is false: with no upload tag the plain resource string
            // is used; with a tag, a maxPhotoCount of 1 gives the single-picture text, another
            // non-zero value such as 9 is filled into the prefix string, and 0 gives the generic
            // prompt.
            if(!selectMoreTip){
                if(StringUtil.isEmpty(qiniuUploadTag)){
                    tip = getResources().getString(R.string.photo_most_number);
                }else{
                    if(maxPhotoCount == 1) {
                        tip = "只能选择一张图片";
                    }else if(maxPhotoCount != 0){
                        tip = String.format(getString(R.string.photo_max_were_selected_prefix),maxPhotoCount);
                    }else{
                        tip = getResources().getString(R.string.most_image_add_prompt);
                    }
                }
            }
            Toast.makeText(SelectImagesActivity.this, tip, Toast.LENGTH_SHORT).show();
            return;
        }

        itemInfo.setCheck(!itemInfo.isCheck());
        imageAdapter.notifyDataSetChanged();
        if (itemInfo.isCheck()) {//此状态不是点击之前的状态
            // A half-transparent tint marks a ticked cell; resource 0 clears the background when
            // it is unticked.
            v.setBackgroundColor(0x7f33b5e5);
            selectedPaths.add(itemInfo.getPath().toString());
            PhotoConfig.selectedCount++;
        } else {
            v.setBackgroundResource(0);
            selectedPaths.remove(itemInfo.getPath().toString().trim());
            PhotoConfig.selectedCount--;
        }
        if (selectedPaths.size() != 0) {
            countView.setText(selectedPaths.size() + "/"+PhotoConfig.maxCount);

        } else {
            countView.setText("0/"+PhotoConfig.maxCount);

        }

    }

    /**
     * 申请相机权限，通过后拍照
     */
    private void requestCameraPermission() {
        // Asks for camera permission with its own explanation placeholder; on a grant the camera
        // starts with request code 2, which onActivityResult matches, and on a refusal only a
        // toast is shown and the picker stays open.
        PermissionInfo placeholder = PlaceholderFactory.errorPlaceholder("用于发帖、发表评论、更改头像、记录照片");
        RequestPermissionHelperKt.requestPermission(this,rxPermissions, placeholder, () -> {
            BitmapSampleUtil.takePhoto(SelectImagesActivity.this, 2);
            return null;
        }, s -> {
            ToastUtil.showToast("权限拒绝，拍照失败");
            return null;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A successful capture replaces any ticked pictures with the single camera path, then
            // returns it by the same routes as the bottom bar confirm.
            case 2://拍照

                // Success needs RESULT_OK and a non-null BitmapSampleUtil.cameraPhotoPath.
                if (resultCode == Activity.RESULT_OK && BitmapSampleUtil.cameraPhotoPath != null) {
                    selectedPaths.clear();
                    selectedPaths.add(BitmapSampleUtil.cameraPhotoPath);
                    if(finishIfFromPosts()){
                        return;
                    }
                    if(finishIfFromLive()){
                        return;
                    }
                    // Same action and extra choice as the bottom bar confirm.
                    Intent i = new Intent();
                    if(StringUtil.isEmpty(qiniuUploadTag)){
                        if (StringUtil.isEmpty(groupChatId)) {
                            i.setAction("lNc_imageSelectedAction");
                        }else{
                            //群组相册
                            i.setAction("groupchatforimage");
                        }
                    }else{
                        i.setAction("qiniuUpload");
                        Intent currentIntent = getIntent();
                        //发帖用文件参数
                        if(currentIntent.hasExtra("qiniu_key")){
                            i.putExtra("qiniu_key", currentIntent.getStringExtra("qiniu_key"));
                        }
                        if(currentIntent.hasExtra("qiniu_token")){
                            i.putExtra("qiniu_token", currentIntent.getStringExtra("qiniu_token"));
                        }
                        if(currentIntent.hasExtra("crop_upload")){
                            i.putExtra("crop_upload", currentIntent.getStringExtra("crop_upload"));
                        }
                    }

                    i.putStringArrayListExtra("list", selectedPaths);
                    sendBroadcast(i);
                    setResult(RESULT_CODE);
                    finish();
                } else {
                    Toast.makeText(this, "拍照失败！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles request code 100 only: an empty result or a denied first permission closes the
     * screen, and a grant starts both background loads.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    finish();
                } else {
                    loadImagesAsync();
                    loadFolders();

                }
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns a builder rather than a dialog, and callers create and show it. Cancelling with back
     * leaves the activity through onBackPressed, so the user can abort loading.
     */
    public AlertDialog.Builder createLoadingDialog(final Context context) {// 创建自定义样式dialog

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true); // 设置按钮是否可以按返回键取消,false则不可以取消

        builder.setTitle("正在加载...");
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                LogUtil.log("mama", "dialog被取消了！");
                onBackPressed();
            }
        });

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        builder.setView(v);// 设置加载view
        return builder;
    }

    /**
     * Groups pictures by folder on a new thread and hands the map to a handler bound to this
     * thread's looper, where the folder list gets its adapter. This is a separate query from
     * loadImagesAsync, so the two loads may finish in either order.
     */
    private void loadFolders() {
        Handler folderHanlder = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                Map<String, List<ImageBean.ImageBeanItem>> groupedImages = (Map<String, List<ImageBean.ImageBeanItem>>) message.obj;
                if (groupedImages != null) {
                    addFolders(groupedImages);
                    folderAdapter = new AlbumListAdapter(SelectImagesActivity.this, 0, folderNames, folderImages, false);
                    folderListView.setAdapter(folderAdapter);
                }
                return false;
            }
        });

        Runnable folderRunnable = new Runnable() {
            @Override
            public void run() {
                Map<String, List<ImageBean.ImageBeanItem>> groupedImages = PhotoLoader.groupByFolder(SelectImagesActivity.this, supportGif);
                Message message = folderHanlder.obtainMessage();
                message.obj = groupedImages;
                folderHanlder.sendMessage(message);
            }
        };
        new Thread(folderRunnable).start();
    }

    /**
     * Puts the all-images entry at index 0, then removes it from the map so the loop adds only
     * real folders, in HashMap iteration order. It appends without clearing and changes the map
     * passed in.
     */
    private void addFolders(Map<String, List<ImageBean.ImageBeanItem>> groupedImages) {
        String allName = getResources().getString(R.string.all_images);
        folderNames.add(allName);
        folderImages.add(groupedImages.get(allName));
        groupedImages.remove(allName);
        for (String key :
                groupedImages.keySet()) {
            folderNames.add(key);
            folderImages.add(groupedImages.get(key));
        }
    }
}
