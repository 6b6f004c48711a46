/*
 * Shows and edits the logged-in user's profile and baby-status list as one RecyclerView. loadItems
 * rebuilds the shared items list from the local user repository and mUserInfoUtil, and
 * refreshItems redraws it. Row clicks open pickers, dialogs or other activities. Their results
 * come back through the BabyStatusDialog callbacks, DelayedDateTask or onActivityResult, and each
 * ends in a network request. Baby-status requests return the full baby list, which applyBabyList
 * stores before the rows are refreshed. Profile-field requests go through postUserField and
 * handleSubmitResult, which save the user record and refresh. cityName and pendingBirthday hold
 * the submitted value until that response arrives.
 */
package cn.albevex.member.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.albevex.R;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.SwipeBackActivity;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.bean.UploadIcon;
import cn.albevex.bean.UserBabyInfoBean;
import cn.albevex.bean.UserDetailInfoBean;
import cn.albevex.bean.UserIndexInfoBean;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.passport.BabyInfoBean;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.module.activityparts.utils.PassportUtil;
import cn.albevex.response.UserBabyListResponse;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.AvatarUploader;
import cn.albevex.util.ChineseNumberUtil;
import cn.albevex.util.ClickThrottle;
import cn.albevex.util.CityListManager;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.DateUtil;
import cn.albevex.util.DialogSystemUtils;
import cn.albevex.util.EventUtil;
import cn.albevex.util.GoldCoinHelper;
import cn.albevex.util.JsonUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TimePickerHelper;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.choosecity.ChooseCityYeahActivity;
import cn.albevex.view.recycleview.HeaderFooterAdapter;
import cn.albevex.view.recycleview.adapter.BaseRecyclerAdapter2;
import cn.albevex.view.recycleview.bean.RecyclerViewBean;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import com.android.volley.VolleyError;

import app.baby.dialog.BabyStatusDialog;
import app.baby.dialog.ChoiceDialog;
import app.baby.item.BabyAddItem;
import app.baby.item.BabyBirthdayItem;
import app.baby.item.BabyInfoItem;
import app.baby.item.UserDetailItem;
import app.repo.LoginUserRepository;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * User detail information activity.
 */
public class UserDetailInfoActivity extends SwipeBackActivity implements View.OnClickListener,
        BabyAddItem.AddListener, BabyStatusDialog.BabyStatusListener {

    /**
     * Set in initView, which onCreate calls before initData uses it.
     */
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private HeaderFooterAdapter adapter;
    /**
     * Backs the adapter; loadItems clears and refills this same list instance, and refreshItems
     * then notifies the adapter.
     */
    private List<RecyclerViewBean> items = new ArrayList<>();
    private ImageView backButton;
    /**
     * Allowed status options from the latest applied baby-list response. It stays null until one
     * arrives and feeds the add-status dialog.
     */
    private List<Integer> allowList;
    /**
     * Taken from the KEY_FROM intent extra. "type_from_home_change" opens the due-date picker
     * after loading, and "type_from_home_add" may open the add-status dialog.
     */
    private String fromSource;
    private LoginUserRepository userDao;
    /**
     * Holds the city being submitted so handleSubmitResult can save it once the request succeeds.
     */
    private String cityName;
    /**
     * Package-visible so DelayedDateTask can read and clear it. True means the next picked date is
     * the user's own birthday.
     */
    boolean isEditingBirthday = false;
    /**
     * Holds the submitted birthday until handleSubmitResult writes it to the user record.
     */
    private String pendingBirthday;

    private AvatarUploader avatarUploader;

    /**
     * Deletes one status entry with a GET that carries its bid and bb_type in the query. On
     * success the returned list replaces the local one and the rows are rebuilt.
     */
    private void deleteBabyInfo(final UserBabyInfoBean bean) {
        loadDialog.show();
        loadDialog.setMessage("正在提交...");

        HashMap<String, String> params = new HashMap<>();
        params.put("bid", bean.getBid());
        params.put("bb_type", bean.getBb_type());
        String url = UrlBuilder.buildUrl(ApiUrls.deleteUserStatusUrl, params,
                true);

        BaseGsonRequest<UserBabyListResponse> request = new MMResponseRequest<UserBabyListResponse>(
                url, UserBabyListResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull UserBabyListResponse userBabyListResponse) {
                super.onError(errorMsg, userBabyListResponse);

            }

            // A response without data leaves the list and rows unchanged.
            @Override
            protected void onSuccess(@NonNull UserBabyListResponse response) {
                super.onSuccess(response);
                if (response.data == null) {
                    return;
                }
                UserBabyListResponse.UserBabyList responseData = response.data;
                applyBabyList(responseData);
                refreshItems();
                // Tells other screens that the user's status list changed. updateBabyInfo and
                // addBaby post the same event.
                EventBus.getDefault().post("", "MMQ_USER_STATUS_CHANGE");
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
            }

            // Runs after both success and failure, so the loading dialog is dismissed either way.
            @Override
            protected void onFinish() {
                super.onFinish();

                if (loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
            }
        };
        request.setShowToastOnUnexpected(true);
        addQueue(request);
    }

    /**
     * Changes an existing status entry by POST. old_bb_type sends the entry's current type and
     * bb_type the new one. For example, onPrepareSelected sends "1" with an empty message, and
     * DelayedDateTask sends "2" with the picked date.
     */
    final void updateBabyInfo(final UserBabyInfoBean bean, String newStatus, String birthday) {
        loadDialog.show();
        loadDialog.setMessage("正在提交...");

        Map<String, Object> params = new HashMap<>();
        params.put("bid", bean.getBid());
        params.put("old_bb_type", bean.getBb_type());
        params.put("bb_type", newStatus);
        params.put("bb_message", birthday);

        BaseGsonRequest<UserBabyListResponse> request = new MMResponseRequest<UserBabyListResponse>(
                true, ApiUrls.modifyUserStatusUrl,
                UserBabyListResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull UserBabyListResponse userBabyListResponse) {
                super.onError(errorMsg, userBabyListResponse);
            }

            @Override
            protected void onSuccess(@NonNull UserBabyListResponse response) {
                super.onSuccess(response);
                if (response.data == null) {
                    return;
                }
                UserBabyListResponse.UserBabyList responseData = response.data;

                applyBabyList(responseData);
                refreshItems();
                EventBus.getDefault().post("","MMQ_USER_STATUS_CHANGE");
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
            }
        };
        request.setNewAPIRule(true);
        request.setPostParams(params);
        request.setShowToastOnUnexpected(true);
        addQueue(request);
    }

    /**
     * Fetches the whole status list with no extra parameters. Unlike the other baby requests, it
     * applies the list with result code 10002 and then decides whether to open a picker or dialog.
     */
    private void loadBabyList() {
        loadDialog.show();
        loadDialog.setMessage("正在提交...");

        HashMap<String, String> params = new HashMap<>();
        String url = UrlBuilder.buildUrl(ApiUrls.userStatusUrl, params,
                true);

        BaseGsonRequest<UserBabyListResponse> request = new MMResponseRequest<UserBabyListResponse>(
                url, UserBabyListResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull UserBabyListResponse userBabyListResponse) {
                super.onError(errorMsg, userBabyListResponse);

            }

            @Override
            protected void onSuccess(@NonNull UserBabyListResponse response) {
                super.onSuccess(response);
                if (response.data == null) {
                    return;
                }
                UserBabyListResponse.UserBabyList responseData = response.data;
                mUserInfoUtil.resetBabyInfoList(responseData.list);
                // The list is reset once above and again inside applyBabyListWithResult, with code
                // 10002 passed on to the repository update.
                applyBabyListWithResult(response.data, 10002);

                refreshItems();

                // Coming from the home screen's change entry jumps straight to the due-date picker
                // for the current baby. Any other source goes to the add prompt check.
                if ("type_from_home_change".equals(fromSource)) {
                    showBirthdayPicker(response.data.getCurrentBabyInfo());
                }  else {
                    scheduleAddBabyPrompt();
                }
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
            }

            @Override
            protected void onFinish() {
                super.onFinish();

                if (loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
            }
        };
        request.setShowToastOnUnexpected(true);
        addQueue(request);
    }

    /**
     * Every date pick goes through a new DatePickedListener that carries the optional baby record.
     * A null bean means a birthday edit or a new pregnancy entry.
     */
    private void showDatePicker(java.util.Calendar startDate, java.util.Calendar endDate,
                    java.util.Calendar selectedDate, String title, UserBabyInfoBean bean) {
        TimePickerHelper.showTimePicker(this, startDate, endDate, selectedDate,
                title, new DatePickedListener(this, bean));
    }

    /**
     * Runs after initView, since it uses recyclerView and loadDialog. userDao must be created
     * before loadItems, which reads the user from it.
     */
    private void initData() {
        fromSource = getIntent().getStringExtra(KEY_FROM);

        userDao = new LoginUserRepository(this);

        avatarUploader = new AvatarUploader(this);
        avatarUploader.setIconMode(true);
        // After an avatar upload, the callback stores the middle-size image in both the cached
        // user info and the repository. It always refreshes the rows and sets result 2, even when
        // the upload object is null.
        avatarUploader.setUploadCallback(new AvatarUploader.UploadCallback() {
            @Override
            public void onIconUploaded(UploadIcon uploadIcon) {
                if (uploadIcon != null) {
                    GoldCoinHelper.getInstance().showCoinReward(UserDetailInfoActivity.this,
                            uploadIcon.getGoldCoinDataBean());
                    final String pic = uploadIcon.getMiddle();

                    //更新头像
                    UserIndexInfoBean indexInfoBean = new UserIndexInfoBean();
                    indexInfoBean.setUid(mUserInfoUtil.getUid());
                    indexInfoBean.setIcon(pic);
                    mUserInfoUtil.setUAvatar(pic);

                    userDao.updateIcon(mUserInfoUtil.getUid(), indexInfoBean);

                    EventBus.getDefault().post(1, "mmq_mission_refresh");
                    EventBus.getDefault().post(1, "mmq_avatar_tag_update");
                }
                refreshItems();
                setResult(2);
            }
        });

        // The rows are filled from local data first so the screen is not empty while loadBabyList
        // runs at the end.
        loadItems();

        BaseRecyclerAdapter2<RecyclerViewBean> itemAdapter = new BaseRecyclerAdapter2<RecyclerViewBean>(this, items);
        itemAdapter.addItemType(new UserDetailItem(this));
        itemAdapter.addItemType(new BabyInfoItem(this));
        itemAdapter.addItemType(new BabyBirthdayItem(this));
        BabyAddItem babyAddItem = new BabyAddItem(this);
        babyAddItem.setListener(this);
        itemAdapter.addItemType(babyAddItem);

        // Clicks are dispatched by row type. Detail rows go to onDetailItemClick, status rows open
        // the status dialog, and date rows open the editor that fits the status.
        itemAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerViewHolder holder, int position) {
                RecyclerViewBean bean = items.get(position);
                if (bean != null) {
                    if (bean.getType() == RecyclerViewBean.TYPE_USER_DETAIL_INFO) {
                        onDetailItemClick(bean);

                    } else if (bean.getType() == RecyclerViewBean.TYPE_USER_BABY_INFO) {
                        UserBabyInfoBean intent = (UserBabyInfoBean) bean.getData();
                        if (intent != null) {
                            BabyStatusDialog dialog = new BabyStatusDialog(UserDetailInfoActivity.this, intent);
                            // The dialog gets the entry's own allowed options and current type,
                            // and reports back through the onXxxSelected callbacks below.
                            dialog.applyOptions(intent.getAllow(), intent.getBb_type());
                            dialog.setListener(UserDetailInfoActivity.this);
                        }
                    } else if (bean.getType() == RecyclerViewBean.TYPE_USER_BABY_BIRTHDAY) {
                        UserBabyInfoBean intent = (UserBabyInfoBean) bean.getData();
                        if (intent != null) {
                            // A pregnancy ("2") date opens the due-date picker for this entry. A
                            // baby ("3") date opens BaByInfoActivity, whose result returns under
                            // code 10001.
                            if ("2".equals(intent.getBb_type())) {
                                showBirthdayPicker(intent);

                            } else if ("3".equals(intent.getBb_type())) {
                                BaByInfoActivity.startForResultWithBean(
                                        UserDetailInfoActivity.this, true, intent, 10001);

                            }
                        }
                    }
                }
            }


            @Override
            public boolean onItemLongClick(View view, RecyclerViewHolder holder, int position) {

                // 长按删除宝宝信息
                final RecyclerViewBean item = items.get(position);
                if (item != null) {
                    if (item.getType() == RecyclerViewBean.TYPE_USER_BABY_INFO
                            || item.getType() == RecyclerViewBean.TYPE_USER_BABY_BIRTHDAY) {
                        // Long press deletes only status or date rows that carry data. A second
                        // press within 700 ms is ignored so that no duplicate confirm dialog
                        // opens.
                        if (item.getData() != null && !ClickThrottle.isFastClickWithin(700)) {
                            new ChoiceDialog(UserDetailInfoActivity.this).setListener(new ChoiceDialog.ConfirmListener() {
                                @Override public void onConfirm() {
                                    deleteBabyInfo((UserBabyInfoBean) item.getData());
                                }

                                @Override public void onCancel() {
                                }
                            });
                        }
                    }
                    // Any non-null row consumes the long press, even a detail row that gets no
                    // dialog.
                    return true;
                }


                return false;
            }
        });


        // The item adapter is wrapped in a HeaderFooterAdapter, and that wrapper is what
        // refreshItems notifies.
        adapter = new HeaderFooterAdapter<>(itemAdapter);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        loadBabyList();
    }

    /**
     * Must run before initData. It creates loadDialog, which every request method shows and
     * dismisses.
     */
    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.userDetailRecycler);
        backButton = (ImageView) findViewById(R.id.moduleIvLeft);

        loadDialog = new LoadingDialog(this);
        backButton.setOnClickListener(this);
    }

    /**
     * The field is set before the request because handleSubmitResult type 1 reads it to save the
     * city code and name.
     */
    private void updateCityName(String newCityName) {
        cityName = newCityName;
        loadDialog.show();
        loadDialog.setMessage("正在提交...");

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", mUserInfoUtil.getUid());
        params.put("cityname", cityName);

        postUserField(1, params);
    }

    /**
     * Sends a profile-field change. Type 1 POSTs the params to userModifyUrl. Type 2 appends them
     * to setBirthdayUrl and sends without a body. Any other type appends them to userModifyUrl.
     * The type is passed on so handleSubmitResult knows which field to save.
     */
    private void postUserField(final int type, HashMap<String, String> params) {
        String url = ApiUrls.userModifyUrl;
        if (type == 2) {
            url = ApiUrls.setBirthdayUrl;
        }

        boolean isPost = false;
        if (type == 1) {
            isPost = true;
        } else {
            url = UrlBuilder.appendParams(url, params);
        }
        HttpRequest<String> jsonRequest = new HttpRequest<>(
                isPost, url, String.class, new HttpCallback2<String>(this) {

            @Override
            public void onPtSucc(String requestCode, String t) {
                // The raw response is handled before the base callback runs. The dialog is
                // dismissed in onNetworkComplete, so it closes whatever the outcome.
                handleSubmitResult(t, type);
                super.onPtSucc(requestCode, t);
            }

            @Override
            public void onNetworkComplete() {
                loadDialog.dismiss();
                super.onNetworkComplete();
            }
        });

        if (isPost) {
            jsonRequest.setParams(params);
        }

        addQueue(jsonRequest);

    }

    /**
     * Saves the user's own birthday, given as the formatted date from DelayedDateTask. The value
     * is kept in pendingBirthday until the type 2 result is handled.
     */
    final void updateBirthday(String birthday) {
        pendingBirthday = birthday;

        loadDialog.show();
        loadDialog.setMessage("正在提交...");

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", mUserInfoUtil.getUid());
        params.put("birthday", birthday);

        postUserField(2, params);
    }

    /**
     * Applies a list from add, modify or delete responses and from BaByInfoActivity results, using
     * result code 0.
     */
    private void applyBabyList(UserBabyListResponse.UserBabyList list) {
        applyBabyListWithResult(list, 0);
    }

    /**
     * A null list changes nothing. Otherwise it stores the allowed options, resets the cached baby
     * list and updates the repository copy with the given result code.
     */
    private void applyBabyListWithResult(UserBabyListResponse.UserBabyList list, int requestCode) {
        if (list == null) {
            return;
        }
        allowList = list.allow;
        mUserInfoUtil.resetBabyInfoList(list.list);
        new LoginUserRepository(MMApplication.getAppContext()).updateBabyInfo(this, list, 0, requestCode);
    }

    /**
     * Opens the add-status dialog 500 ms after loading, but only when all three hold: the screen
     * came from the home add entry, status_add is "1" and the current type is not "4".
     */
    private void scheduleAddBabyPrompt() {
        if (!"type_from_home_add".equals(fromSource)) {
            return;
        }
        if (!"1".equals(mUserInfoUtil.getStatus_add())) {
            return;
        }
        if ("4".equals(mUserInfoUtil.getBB_type())) {
            return;
        }

        // Posting through the RecyclerView delays the dialog until after the rows just refreshed
        // are handled.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                onAddClick();
            }
        }, 500);
    }

    /**
     * Acts on the detail row id. The id 0 account row has no branch here either. 3 opens the city
     * chooser, 2 opens the birthday picker and 4 opens the username editor.
     */
    private void onDetailItemClick(RecyclerViewBean bean) {
        UserDetailInfoBean detail = (UserDetailInfoBean) bean.getData();
        // The avatar row (id 1) has no click action here
        if (detail != null && detail.getId() != 1) {
            if (detail.getId() == 3) {

                Intent intent = new Intent(this, ChooseCityYeahActivity.class);
                startActivityForResult(intent, 5);
                overridePendingTransition(2130771982, 2130771983);

            } else if (detail.getId() == 2) {
                // Set before the picker opens so that DelayedDateTask routes the picked date to
                // updateBirthday and not to a status update.
                isEditingBirthday = true;

                Calendar startDate = Calendar.getInstance();
                // Birthday range runs from 100 years ago to today, for example from 1925 to 2025
                // when the current year is 2025.
                startDate.add(Calendar.YEAR, -100);

                Calendar endDate = Calendar.getInstance();

                Calendar selectedDate = Calendar.getInstance();

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                // The stored birthday, in yyyy-MM-dd form, is preselected. If it is empty or fails
                // to parse, the picker starts on today.
                if (!TextUtils.isEmpty(mUserInfoUtil.getMamBirth())) {
                    try {
                        Date birthday = format.parse(mUserInfoUtil.getMamBirth());
                        selectedDate.setTime(birthday);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }

                showDatePicker(startDate, endDate, selectedDate, "请设置您的生日", null);
            } else if (detail.getId() == 4) {
                // The username row opens the editor only when IsRand is "1", the same case in
                // which loadItems shows the placeholder text.
                String isRand = mUserInfoUtil.IsRand();
                if (!"1".equals(isRand)) {
                    return;
                }
                Intent intent = new Intent(UserDetailInfoActivity.this, ModifyUserName.class);
                intent.putExtra("show_type", "1");
                ActivityStack.getInstance().startActivityForResultWithCode(
                        UserDetailInfoActivity.this, intent, 600);
            }
        }
    }

    private static final String KEY_FROM = "key_from";

    /**
     * Opens this screen with a source tag that fromSource reads in initData.
     */
    public static void start(Activity activity, String from) {
        Intent intent = new Intent(activity, UserDetailInfoActivity.class);
        intent.putExtra(KEY_FROM, from);
        activity.startActivity(intent);
        activity.overridePendingTransition(2130771982, 2130771983);
    }

    /**
     * Opens the due-date picker. A non-null bean is edited by updateBabyInfo; with null, a new
     * pregnancy entry is added.
     */
    private void showBirthdayPicker(UserBabyInfoBean bean) {
        // Clearing the flag makes sure a leftover birthday edit does not capture this date.
        isEditingBirthday = false;

        Calendar startDate = Calendar.getInstance();
        // The range runs from today to DateUtil.getMaxDueDate(), so past dates cannot be picked as
        // a due date.
        Calendar endDate = DateUtil.getMaxDueDate();

        Calendar selectedDate = Calendar.getInstance();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Only an existing entry preselects its stored date. For a new entry the picker starts on
        // today.
        if (bean != null) {

            try {
                Date birthday = format.parse(bean.getBb_birthday());
                selectedDate.setTime(birthday);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        showDatePicker(startDate, endDate, selectedDate, "您的预产期", bean);

    }

    /**
     * Passes a null source, so fromSource matches neither home case and loadBabyList opens nothing
     * by itself.
     */
    public static void startForResult(Activity activity, int requestCode) {
        startForResultWithFrom(activity, null, requestCode);
    }

    public static void startForResultWithFrom(Activity activity, String from, int requestCode) {
        Intent intent = new Intent(activity, UserDetailInfoActivity.class);
        intent.putExtra(KEY_FROM, from);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(2130771982, 2130771983);
    }


    /**
     * Rebuilds all rows in display order: avatar (id 1), username (4), account (0), the status
     * rows, my birthday (2) and city (3).
     */
    private void loadItems() {
        items.clear();

        LoginUserInfoBean loginUserInfoBean = userDao.getByUid(mUserInfoUtil.getUid());
        // With no stored user record the list stays empty, and the next refresh shows no rows.
        if (loginUserInfoBean == null) {
            return;
        }

        addDetailItem(1, "头像", loginUserInfoBean.getPic(), "", "");

        String userName = loginUserInfoBean.getUsername();
        String isRand = mUserInfoUtil.IsRand();
        // IsRand "1" shows a prompt in place of the username. That same value lets the row open
        // the editor.
        if ("1".equals(isRand)) {
            userName = "还没有设置用户名哦";
        }
        addDetailItem(4, "用户名", null, userName, null);

        // The account shown is the first non-empty of cellphone, email and account name, then
        // masked.
        String account = loginUserInfoBean.getCellphone();
        if (StringUtil.isEmpty(account)) {
            account = loginUserInfoBean.getEmail();
            if (StringUtil.isEmpty(account)) {
                account = loginUserInfoBean.getAccount();
            }
        }
        account = CommonUtil.maskPhoneNumber(account);
        addAccountItem("账户", null, account, null);

        addBabyItems();
        String mamBirth = mUserInfoUtil.getMamBirth();
        // The stored value "0000-00-00" is shown as a prompt that no birthday is set.
        addDetailItem(2, "我的生日", null, "0000-00-00".equals(mamBirth) ? "还没有设置生日哦" : mamBirth,  "");

        String currentCity = mUserInfoUtil.getCityName();
        addDetailItem(3, "当前城市", null, StringUtil.isBlank(currentCity) ? "" : currentCity, "");
    }

    /**
     * Adds one status row per entry, plus a date row for pregnancy ("2") or baby ("3") entries.
     * Both rows share one bean, so both show its changes. An add row comes last. For example,
     * entries of types "1" and "2" give 4 rows: status, status, date, add.
     */
    private void addBabyItems() {
        List<UserBabyInfoBean> list = mUserInfoUtil.getBabyInfoList();
        // With no entries, the method returns early and even the add row is left out.
        if (!StringUtil.isNotEmpty(list)) {
            return;
        }
        int i = 0;

        for (i = 0; i < list.size(); i++) {
            UserBabyInfoBean bean = list.get(i);
            // Only the first entry shows the section title bar.
            bean.setShowTitleBar(i == 0);
            // Titles are numbered from 1 and converted by ChineseNumberUtil. The first entry uses
            // "1" and the second uses "2".
            bean.setBb_status_title("状态" + ChineseNumberUtil.toChinese((i + 1) + ""));
            bean.setBb_status_name(getBabyStatusText(bean.getBb_type()));
            RecyclerViewBean item = new RecyclerViewBean();
            item.setType(RecyclerViewBean.TYPE_USER_BABY_INFO);
            item.setData(bean);
            items.add(item);

            if ("2".equals(bean.getBb_type()) || "3".equals(bean.getBb_type())) {
                bean.setBb_birthday_title(getBirthdayTitle(bean.getBb_type()));
                item = new RecyclerViewBean();
                item.setType(RecyclerViewBean.TYPE_USER_BABY_BIRTHDAY);
                item.setData(bean);
                items.add(item);
            }
        }

        // The add row's data is status_add, the same flag that scheduleAddBabyPrompt checks.
        RecyclerViewBean addItem = new RecyclerViewBean();
        addItem.setType(RecyclerViewBean.TYPE_USER_BABY_ADD);
        addItem.setData(mUserInfoUtil.getStatus_add());
        items.add(addItem);
    }

    /**
     * Gives the date row title: the due-date label for "2", the baby-birthday label for "3" and
     * empty for any other type.
     */
    private String getBirthdayTitle(String babyStatusType) {
        if ("2".equals(babyStatusType)) {
            return "预产期";
        } else if ("3".equals(babyStatusType)) {
            return "宝宝生日";
        }
        return "";
    }

    /**
     * Maps status type "1", "2" and "3" to the preparing, pregnant and has-baby labels. Any other
     * value, including null, gives an empty string.
     */
    private String getBabyStatusText(String babyStatusType) {
        String statusText = "";
        if ("1".equals(babyStatusType)) {
            statusText = "备孕中";

        } else if ("2".equals(babyStatusType)) {
            statusText = "怀孕中";

        } else if ("3".equals(babyStatusType)) {
            statusText = "有宝宝";

        }
        return statusText;
    }


    /**
     * Account rows use id 0, which onDetailItemClick does not act on.
     */
    private void addAccountItem(String title, String avatarUrl, String content, String arrowUrl) {
        addDetailItem(0, title, avatarUrl, content, arrowUrl);
    }

    /**
     * Every detail row wraps a UserDetailInfoBean, whose id onDetailItemClick uses to choose the
     * action.
     */
    private void addDetailItem(int id, String title, String avatarUrl, String content, String arrowUrl) {
        UserDetailInfoBean detailItem = new UserDetailInfoBean();
        detailItem.setId(id);
        detailItem.setName(title);
        detailItem.setAvatar(avatarUrl);
        detailItem.setDepict(content);
        detailItem.setArrow(arrowUrl);

        RecyclerViewBean recyclerViewBean = new RecyclerViewBean();
        recyclerViewBean.setType(RecyclerViewBean.TYPE_USER_DETAIL_INFO);
        recyclerViewBean.setData(detailItem);
        items.add(recyclerViewBean);
    }


    /**
     * Must be called after any change to cached user or baby data. Rows are rebuilt from that
     * cache, not from the response.
     */
    private void refreshItems() {
        loadItems();
        adapter.notifyDataSetChanged();
    }

    /**
     * Creates a status entry by POST from the bean's type, date (sent as bb_message) and sex.
     * Callers set only the fields their type needs, such as type "1" alone or type "3" with sex
     * and birthday.
     */
    final void addBaby(UserBabyInfoBean bean) {

        loadDialog.show();
        loadDialog.setMessage("正在提交...");

        Map<String, Object> params = new HashMap<>();
        params.put("bb_message", bean.getBb_birthday());
        params.put("bb_type", bean.getBb_type());
        params.put("bb_sex", bean.getBb_sex());

        BaseGsonRequest<UserBabyListResponse> request = new MMResponseRequest<UserBabyListResponse>(
                true, ApiUrls.addUserStatusUrl,
                UserBabyListResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull UserBabyListResponse userBabyListResponse) {
                super.onError(errorMsg, userBabyListResponse);
            }

            @Override
            protected void onSuccess(@NonNull UserBabyListResponse response) {
                super.onSuccess(response);
                if (response.data == null) {
                    return;
                }
                UserBabyListResponse.UserBabyList responseData = response.data;
                applyBabyList(responseData);
                refreshItems();
                EventBus.getDefault().post("", "MMQ_USER_STATUS_CHANGE");

            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
            }

            @Override
            protected void onFinish() {
                super.onFinish();

                if (loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
            }
        };
        request.setNewAPIRule(true);
        request.setPostParams(params);
        request.setShowToastOnUnexpected(true);
        addQueue(request);
    }


    /**
     * Handles a profile-field response by editing the stored user record for the given type. It
     * then saves the record, reloads the cached user info, sets result 2, shows a success toast
     * and rebuilds the rows.
     */
    public void handleSubmitResult(String t, int type) {
        LoginUserRepository repository = new LoginUserRepository(this);
        LoginUserInfoBean bean = repository.getByUid(mUserInfoUtil.getUid());
        // Without a stored user record, only a failure toast is shown.
        if (bean == null) {
            ToastUtil.showMessage("提交失败");
            return;
        }
        // Type 0 reads a BabyInfoBean from the response's "data" object. An empty body, missing
        // data or a blank or "0" type returns without saving anything.
        if (type == 0) {
            if (StringUtil.isEmpty(t)) {
                return;
            }
            JsonUtil<BabyInfoBean> jsonUtil = new JsonUtil<>(BabyInfoBean.class);
            BabyInfoBean responseBean = jsonUtil.parseBean(t, "data");
            if (responseBean == null) {
                return;
            }
            int bb_type;

            String strBbType = responseBean.getBb_type();

            if (StringUtil.isBlank(strBbType) || "0".equals(strBbType)) {
                bb_type = -1;
            } else {
                // The shifted value is only compared with -1. For example, "3" gives 2 and "1"
                // gives 0, and both still save.
                bb_type = Integer.parseInt(strBbType) - 1;
            }

            if (bb_type != -1) {

                bean.setBb_type(responseBean.getBb_type());
                bean.setBb_birthday(responseBean.getBb_birthday());
                bean.setBb_status(responseBean.getBb_status());
                bean.setBaby_sex(responseBean.getBb_sex());

                bean.setIs_rand(responseBean.getIs_rand());

            } else {
                return;
            }

        } else if (type == 1) {

            // Uses the cityName field set in updateCityName. The site code is derived from the
            // name.
            bean.setSite(CityListManager.toCityCode(cityName));
            bean.setCityname(cityName);

            PassportUtil.fetchCode(this);

        } else if (type == 2) {
            EventUtil.onEvent(this, "myBirthday");
            // pendingBirthday was set by updateBirthday before the request was sent.
            bean.setMama_birth(pendingBirthday);

        }
        repository.saveUser(bean);

        // The cached user info is cleared and reloaded so that loadItems below reads the saved
        // values.
        mUserInfoUtil.clearUser();
        mUserInfoUtil.resetUserInfo();

        setResult(2);
        ToastUtil.showToast(this, "提交成功");
        refreshItems();
    }

    /**
     * Parenting status opens BaByInfoActivity. An existing entry is edited with its bean;
     * otherwise the activity starts with option 1. Either way the result returns under 10001.
     */
    @Override public void onParentingSelected(UserBabyInfoBean bean) {
        if (bean != null) {
            BaByInfoActivity.startForResultWithBean(this, true, bean, 10001);
        } else {
            BaByInfoActivity.startForResult(this, 1, 10001);

        }
    }

    /**
     * Pregnant status goes to the due-date picker, and the picked date saves the entry as type
     * "2".
     */
    @Override public void onPregnantSelected(UserBabyInfoBean bean) {
        showBirthdayPicker(bean);
    }

    /**
     * Opens the status dialog with no entry and the allowed options from the latest list, which
     * are null if no list has been applied yet.
     */
    @Override public void onAddClick() {
        EventUtil.onEvent(this, "myedit_addstate");
        BabyStatusDialog dialog = new BabyStatusDialog(this, null);
        dialog.setOptions(allowList);
        dialog.setListener(this);

    }

    /**
     * Preparing needs no date. An existing entry is switched to "1" with an empty message;
     * otherwise a new "1" entry is added.
     */
    @Override public void onPrepareSelected(UserBabyInfoBean bean) {

        if (bean != null) {
            updateBabyInfo(bean, "1", "");

        } else {
            bean = new UserBabyInfoBean();
            bean.setBb_type("1");
            addBaby(bean);

        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The avatar uploader sees every result before the result code is checked, so its own
        // request codes are handled here too.
        avatarUploader.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            if (requestCode == 10001) {
                if (data != null) {
                    int opt = data.getIntExtra("opt", 0);

                    // Option 1 adds a new baby ("3") entry from the returned sex and birthday and
                    // returns early, so result 2 is not set on this path.
                    if (opt == 1) {
                        String sex = data.getStringExtra("bb_sex");
                        String birthday = data.getStringExtra("bb_birthday");

                        UserBabyInfoBean bean = new UserBabyInfoBean();
                        bean.setBb_sex(sex);
                        bean.setBb_birthday(birthday);
                        bean.setBb_type("3");

                        addBaby(bean);
                        return;
                    }
                    // Otherwise the activity returns a ready baby-list response, which is applied
                    // directly without another request.
                    UserBabyListResponse babyListResponse = (UserBabyListResponse) data.getSerializableExtra("data");

                    UserBabyListResponse.UserBabyList responseData = babyListResponse.data;
                    if (responseData == null) {
                        return;
                    }
                    applyBabyList(responseData);
                    refreshItems();
                }

                // Set for any OK result under 10001 that does not take the option 1 path,
                // including one with null data.
                setResult(2);

            } else if (requestCode == 10002) {
                // The rows are rebuilt from cached data first, then the list is fetched again from
                // the server.
                refreshItems();
                loadBabyList();

            } else if (requestCode == 5) {
                String city = data.getStringExtra("city");
                updateCityName(city);

                // This refresh runs before the city request completes, so it still shows the
                // cached city. handleSubmitResult refreshes again after success.
                refreshItems();

            } else if (requestCode == 600) {
                // After the username editor returns, the rows are rebuilt and RESULT_OK is passed
                // back to the caller.
                refreshItems();

                setResult(RESULT_OK);

            } else if (requestCode == 10012) {
                LoginUserInfoBean userInfoBean = userDao.getByUid(mUserInfoUtil.getUid());
                if (userInfoBean != null && userInfoBean.getBind() != 0) {
                }
            }

        }
    }

    /**
     * Only the back button is handled here; other views go through the base class.
     */
    @Override public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.moduleIvLeft) {
            finish();
        }
    }

    /**
     * initView must come before initData, because initData uses the views and loading dialog it
     * creates.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427444);
        initView();
        initData();
    }

    /**
     * Closes any dialog DialogSystemUtils still shows when the screen goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogSystemUtils.INSTANCE.dismissDialog();
    }

}
