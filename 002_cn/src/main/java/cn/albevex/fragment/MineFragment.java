/*
 * Builds the "mine" screen: a list whose header shows avatar, user name and level, and whose rows
 * come from matching icon and title resource arrays. onResume drives loading through refresh,
 * guarded by the loading flag. refresh first binds cached info and preferences from
 * loadCachedData, then sends a signed user-center request whose result reaches onUserInfoLoaded.
 * That method writes the cache, preferences and the local user table and redraws the header.
 * onActivityResult forwards every result to the avatar uploader and updates the name, avatar or
 * data for request codes 600 and 300.
 */
package cn.albevex.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.bean.MineBean;
import cn.albevex.bean.UserIndexInfoBean;
import cn.albevex.bean.UserIndexInfoResponse;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.AvatarUploadHelper;
import cn.albevex.util.MMApplication;
import cn.albevex.util.RemindDialog;
import cn.albevex.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MineFragment extends BaseFragment implements cn.albevex.util.UserSession.ResetListener,
		cn.albevex.util.UserSession.UidListener{

	/**
	 * Static, so one value is shared by all instances; onCreate sets it false after building the
	 * menu.
	 */
	private static boolean firstLoad = true;
    View rootView;
	ListView listView;
    private final int requestCode = 600;
    String avatarUrl;
    String uid;
    /**
     * Created in loadCachedData, which refresh runs before requesting user info, so
     * onUserInfoLoaded can use it.
     */
    cn.albevex.db2.LoginUserDao userDao;
	/**
	 * Set in onPause and cleared by updateResumeState.
	 */
	private boolean wasPaused;
    private View headerView;
	private cn.albevex.adapter.MineAdapter adapter;
    private ImageView avatarView;
    private TextView nameView;
	UserIndexInfoBean userInfo;
    private TextView levelView;
    /**
     * Stops refresh from starting a second full load: fetchUserInfo sets it, and within this class
     * only onUidChanged and a 301 result clear it.
     */
    private boolean loading = false;
    /**
     * Rows backing the adapter; loadMenuItems refills this same list in place.
     */
    private ArrayList<MineBean> menuItems = new ArrayList();

	String[] itemTitles;
	AvatarUploadHelper iconUploader;
    private RemindDialog remindDialog;
    /**
     * Passed to each user-info request through setShowToastOnUnexpected.
     */
    private boolean showToast = true;
    private boolean attached = false;
    /**
     * Copy of the "is_rand" preference, read in onResume. "1" makes the name label show a prompt
     * and become clickable.
     */
    private String randName = "";

    public MineFragment(){
    }

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Rows are built before onCreateView creates the adapter over menuItems.
		loadMenuItems();
		firstLoad = false;
	}

	@Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        rootView = layoutinflater.inflate(R.layout.fragment_my_layout, null);
        initViews(rootView);
		// bindUserInfo does nothing while userInfo is null, so on a first view this mostly
		// registers the session listeners.
		registerCallbacks();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        cn.albevex.util.AnalyticsUtil.onEvent(getActivity(),"my_intomy");
         attached = true;
        // The uploader is needed by onActivityResult, which forwards every result to it.
        iconUploader = new AvatarUploadHelper(getActivity());
        iconUploader.setFragment(this);
        iconUploader.setCallback(new AvatarUploadListener(this));
    }

    private void initViews(View view) {
        listView = (ListView)view.findViewById(R.id.listview);
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_my_layout_head_layout,null);
        bindHeader();
        // The header takes list position 0, so menu rows start at position 1 in item clicks.
        // Adding it before setAdapter keeps older Android list views working.
        listView.addHeaderView(headerView);
        listView.setOnItemClickListener(new UserIndexMenuClickListener(this));
		listView.setVisibility(View.VISIBLE);
		adapter = new cn.albevex.adapter.MineAdapter(getActivity(), menuItems);
		 listView.setAdapter(adapter);
    }

    /**
     * Only when not paused and firstLoad is still true is the menu rebuilt. When paused and
     * firstLoad is false, only wasPaused is cleared.
     */
    private void updateResumeState(){
    	if (!wasPaused && firstLoad){
            firstLoad = false;
    		loadMenuItems();
    	} else if (wasPaused && !firstLoad){
    		wasPaused = false;
    	}
    }
    
    private void loadMenuItems(){
    	// Icons and titles share an index; a missing icon falls back to woicon2, and row 0 also
    	// shows the bb type name.
    	TypedArray typedarray = getResources().obtainTypedArray(R.array.myfragment_item_icos);
        itemTitles = getResources().getStringArray(R.array.myfragment_item_titles);
        // Clearing first keeps a rebuild from duplicating rows.
        menuItems.clear();
        for(int i = 0;i<itemTitles.length;i++){
			MineBean bean = new MineBean(i, itemTitles[i], typedarray.getResourceId(i, R.drawable.woicon2));
        	if(i == 0){
        		bean.setMyValue(getBbTypeName());
        	}
			menuItems.add(bean);
		}
        typedarray.recycle();
    }
	
	private void registerCallbacks(){
        userManager.addUidListener(this);
        userManager.addResetListener(this);
 		bindUserInfo();
	}
	
	@Override
	public void onDestroyView() {
        super.onDestroyView();
        attached = false;
    }

	private void loadCachedData(){
		userDao = new cn.albevex.db2.LoginUserDao(getActivity());
        uid = userManager.getUid();
        avatarUrl = cn.albevex.util.PrefUtil.getString(getActivity(),"pic");
        userInfo = (UserIndexInfoBean)cn.albevex.util.CacheHelper.getCache("cache_mine_info");
	}

	private void bindUserInfo(){
		// Nothing is bound until userInfo comes from the cache or the server.
		if(userInfo != null){
			levelView.setText(userInfo.getLeveltitle());
			// Row 1 shows the credits.
			if(menuItems.size() >=2){
				menuItems.get(1).setScroe(userInfo.getCredits());
			}
			if("1".equals(randName)){
				nameView.setText("还没有设置用户名哦");
				nameView.setClickable(true);
				nameView.setOnClickListener(new ModifyUserNameClickListener(this));
			}else{
				nameView.setText(userInfo.getUsername());
			}
			// An is_avatar of "0" shows the default face; any other value loads avatarUrl.
			if ("0".equals(userInfo.getIs_avatar())){
				avatarView.setImageResource(R.drawable.noface);
			}else{
				loadAvatar();
			}
		}
	}
	
	private void bindHeader(){
        avatarView = (ImageView)headerView.findViewById(R.id.my_item_user_head);
        avatarView.setOnClickListener(new RefreshClickListener(this));
        nameView = (TextView)headerView.findViewById(R.id.user_name);
        levelView = (TextView)headerView.findViewById(R.id.leveltitle);
    }

	@Override
    public void onActivityResult(int requestcode, int resultcode, Intent intent) {
        super.onActivityResult(requestcode, resultcode, intent);
        // The uploader sees every result first, whatever the request code.
        iconUploader.onActivityResult(requestcode, resultcode, intent);
        // For 600, only result -1 (Activity.RESULT_OK) clears randName and shows the stored
        // username.
        if (requestcode == 600) {
			getActivity();
            if (resultcode == -1) {
                randName = "";
                updateNameView(cn.albevex.util.PrefUtil.getString(getActivity(),"username"));
            }
        }
        // For 300, result 2 reloads the avatar from the "pic" preference and -1 shows the stored
        // username. 301 clears loading so refresh runs the full cached-then-network path.
        if (requestcode == 300){
            if (resultcode == 2) {
                this.avatarUrl = cn.albevex.util.PrefUtil.getString(getActivity(), "pic");
                loadAvatar();
            } else {
				getActivity();
                if (resultcode == -1) {
                    randName = "";
                    updateNameView(cn.albevex.util.PrefUtil.getString(getActivity(), "username"));
                }
            }
            
            if (resultcode == 301) {
                loading = false;
                refresh();
            }
        }
    }

	/**
	 * uid, detail "1" and the session hash are signed into the user-center URL; UserIndexRequest
	 * delivers the response.
	 */
	private void requestUserInfo(boolean flag){
        Map map = new HashMap();
        map.put("uid", uid);
        map.put("detail", "1");
        map.put("hash", this.userManager.getHash());
        String url = cn.albevex.http.UrlSigner.signUrl(cn.albevex.util.ApiUrls.userCenterUrl, map);
        cn.albevex.http.request.MMResponseRequest<UserIndexInfoResponse> userinforequest =
                new UserIndexRequest(this, url, UserIndexInfoResponse.class);
        userinforequest.setShowToastOnUnexpected(showToast);
        this.addRequest(userinforequest);
    }

    public void onUserInfoLoaded(UserIndexInfoBean userindexinfobean) {
        if (userindexinfobean != null) {
            // Cache and preferences are written before the header is redrawn, so a later refresh
            // binds the same data.
            cn.albevex.util.CacheHelper.putCache("cache_mine_info", userindexinfobean);
            cn.albevex.util.PrefUtil.saveUserIndexInfo(getActivity(), userindexinfobean);
            cn.albevex.util.PrefUtil.put(getActivity(), "pic", userindexinfobean.getIcon());
            applyUserInfo(userindexinfobean);
            if ("0".equals(userindexinfobean.getIs_avatar())) {
                // The remind dialog appears at most while MMApplication.enabled is true. It is
                // shown only if the fragment is visible, but enabled is cleared either way, so a
                // hidden fragment skips it for good.
                if(MMApplication.enabled){
                    remindDialog = new RemindDialog(getActivity(), new UserIndexRefreshCallback(this), R.style.dialogremind);
                    remindDialog.bindActivity(getActivity());
                	if(!this.isHidden()){
                		remindDialog.show();
                	}
                	MMApplication.enabled = false;
                }
                avatarView.setImageResource(R.drawable.noface);
            } else{
            	loadAvatar();
            }
            // If the stored row's username differs, the new name, icon and an is_rand of "0" are
            // written to the row and the preference. Otherwise only the city (when it differs from
            // the session) and the picture are updated.
            LoginUserInfoBean loginuserinfobean = userDao.getUserByUid(uid);
            if (loginuserinfobean != null && !userindexinfobean.getUsername().equals(loginuserinfobean.getUsername())) {
                loginuserinfobean.setUsername(userindexinfobean.getUsername());
                loginuserinfobean.setIs_rand("0");
                loginuserinfobean.setPic(userindexinfobean.getIcon());
                userDao.updateUser(loginuserinfobean);
                cn.albevex.util.PrefUtil.put(getActivity(), "is_rand", "0");
				nameView.setText(userindexinfobean.getUsername());
            } else{
				if(!userindexinfobean.getCityname().equals(userManager.getCityName())){
						userManager.clearCityCache();
						userDao.updateColumn(uid, "cityname", userindexinfobean.getCityname());
				}
            	userDao.updatePic(uid, userindexinfobean);
            }
            // Assigned last, so the next refresh binds and requests with the new data.
            userInfo = userindexinfobean;
        }
	}
    
    private void applyUserInfo(UserIndexInfoBean userindexinfobean) {
        levelView.setText(userindexinfobean.getLeveltitle());
        avatarUrl = userindexinfobean.getIcon();
		updateNameView(userindexinfobean.getUsername());
        updateBbTypeItem();
        updateScore(userindexinfobean.getCredits());
    }

    private void updateBbTypeItem() {
        // Row 0 is updated only when there are at least two rows.
        if (StringUtil.isNotEmpty(menuItems) && menuItems.size() > 1)
            menuItems.get(0).setMyValue(getBbTypeName());
    }
    
    public void updateScore(String s) {
        // With three or more rows, row 1 takes the credits; otherwise only the adapter is
        // notified.
        if (StringUtil.isNotEmpty(menuItems) && menuItems.size() > 2) {
            menuItems.get(1).setScroe(s);
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

	private void updateNameView(String username){
		// Reset first so the label stops responding once a real name is shown.
		nameView.setClickable(false);
        if ("1".equals(randName)) {
            nameView.setText("还没有设置用户名哦");
            nameView.setClickable(true);
            nameView.setOnClickListener(new EditUserNameClickListener(this));
        } else if (!StringUtil.isEmpty(username)) {
            nameView.setText(username);
        } else{
            nameView.setText(cn.albevex.util.PrefUtil.getString(getActivity(),"username"));
		}
	}
    
    private String getBbTypeName() {
        // An empty or "0" bb_type picks index 0; any other value picks the stored number minus 1,
        // so "3" picks entry 2 of bb_type_string.
        String s = cn.albevex.util.PrefUtil.getString(getActivity(),"bb_type");
        int i = 0;
        if (!StringUtil.isEmpty(s) && !"0".equals(s))
            i = Integer.parseInt(s) - 1;
        String as[] = getResources().getStringArray(R.array.bb_type_string);
        return as[i];
    }
    
    final void loadAvatar() {
        // Corners are rounded with the item_bigico_radius dimension.
        ImageLoader.loadImage(getActivity(), avatarView, avatarUrl, getResources().getDimension(R.dimen.item_bigico_radius));
    }

    @Override
    public void onResume() {
        super.onResume();
        if(firstLoad){
        	showToast = true;
        	firstLoad = false;
        }
        // randName is read before updateNameView and refresh so both use the current flag.
        randName = cn.albevex.util.PrefUtil.getString(getActivity(),"is_rand");
        updateNameView(null);
        refresh();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        if(!wasPaused){
        	// updateResumeState later reads this to tell a return from pause apart from a first
        	// show.
        	wasPaused = true;
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onReset() {
    }
    
    @Override
    public void onUidChanged(String s) {
        // Clearing loading lets the next refresh run a full load for the new user.
        loading = false;
    }
    
    private void fetchUserInfo(){
        // loading is set before the request, so a refresh during the request takes the other
        // branch instead of starting the cache steps again.
        if (!loading) {
            loading = true;
            if(userInfo != null && userInfo.getUid() != null){
                requestUserInfo(false);
            }else {
                requestUserInfo(true);
            }
        }
    }

    private void refresh(){
        // When idle, cached data is loaded and bound at once before the network request. While a
        // load is running, a request is sent directly without the cache steps.
        if (!loading) {
			loadCachedData();
			updateResumeState();
			bindUserInfo();
            fetchUserInfo();
        } else{
        	requestUserInfo(false);
		}
	}
}
