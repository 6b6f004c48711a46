/*
 * Shows a paged list of nutrition articles for one type id, with pull-down to reload and pull-up
 * to fetch the next page. loadList signs a request with the birthday, type and page, and
 * NutritionListCallback fills the shared items list that the adapter reads. Praise taps go through
 * NutritionHitListener to recordHit, whose NutritionHitsCallback updates the NutritionHelper
 * store; item taps open the article through NutritionItemClickListener. The page field is shared
 * with NutritionRefreshListener, which sets it before each load.
 */
package cn.albevex.pregnancy.eatwhat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.fragment.BaseFragment;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlSigner;
import cn.albevex.pregnancy.adapter.NutritionListAdapter;
import cn.albevex.pregnancy.bean.NutritionHitsBean;
import cn.albevex.pregnancy.bean.NutritionListBean;
import cn.albevex.pregnancy.nutrition.NutritionHelper;
import cn.albevex.pregnancy.nutrition.NutritionHelperImpl;
import cn.albevex.util.UserSession;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NutritionFragment extends BaseFragment {
   /**
    * Type id sent as type_id; it comes from saved state or from the TYPE argument set by
    * newInstance.
    */
   private String type;
   PullToRefreshListView listView;
   LoadingDialog progressDialog;
   /**
    * Backing list owned here and shared with the adapter; the callbacks change it in place and
    * then notify the adapter.
    */
   List<NutritionListBean.NutritionItem> items = new ArrayList();
   NutritionListAdapter adapter;
   NutritionHelper hitsStore;
   private NutritionHelper.NutritionListener hitsListener;
   /**
    * One-based page number sent with each list request; when it is 1, NutritionListCallback
    * replaces items instead of appending to them.
    */
   int page = 1;

   public static NutritionFragment newInstance(String type) {
      Bundle bundle = new Bundle();
      bundle.putString("TYPE", type);
      NutritionFragment fragment = new NutritionFragment();
      fragment.setArguments(bundle);
      return fragment;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // An empty type is not written at save time, so restoring in that case yields null here.
      if(savedInstanceState != null) {
         this.type = savedInstanceState.getString("TYPE");
      } else {
         this.type = this.getArguments().getString("TYPE");
      }

   }

   public void loadList() {
      Map map = new HashMap();
      map.put("bb_birthday", UserSession.getInstance(this.getActivity()).getBirthday());
      map.put("type_id", this.type);
      map.put("page", "" + this.page);
      String url = UrlSigner.signUrlMode15("http://api.parenting.example" + "/api/open/api/quan/get_nutrition_list.php", map);
      ApiRequest request = new ApiRequest(url, NutritionListBean.class, new NutritionListCallback(this, this.getActivity()));
      RequestManager2.getInstance(this.getActivity()).addWithTag(request, this.getRequestTag());
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      if(!TextUtils.isEmpty(this.type)) {
         outState.putString("TYPE", this.type);
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.nutrition_fragment, null);
      this.listView = (PullToRefreshListView)view.findViewById(R.id.listView);
      this.progressDialog = new LoadingDialog(this.getActivity());
      this.adapter = new NutritionListAdapter(this.getActivity(), this.items);
      this.listView.setAdapter(this.adapter);
      this.adapter.setPraiseListener(new NutritionHitListener(this));
      this.hitsStore = NutritionHelperImpl.getInstance(this.getActivity());
      this.hitsListener = new HitsStoreListener(this);
      this.hitsStore.registerListener(this.hitsListener);
      // The refresh indicator is shown before the first page-1 load, and NutritionListCallback
      // stops it when the request completes.
      this.listView.setRefreshing();
      this.loadList();
      // BOTH enables pull-down (reload page 1) and pull-up (next page) in
      // NutritionRefreshListener.
      this.listView.setMode(PullToRefreshBase.Mode.BOTH);
      this.listView.setOnRefreshListener(new NutritionRefreshListener(this));
      this.listView.setOnItemClickListener(new NutritionItemClickListener(this));
      return view;
   }

   final void recordHit(String id, String title) {
      // The dialog is shown here and dismissed by NutritionHitsCallback.onNetworkComplete.
      if (this.progressDialog != null) {
         this.progressDialog.show();
      }

      Map map = new HashMap();
      map.put("id", id);
      String url = UrlSigner.signUrlMode15("http://api.parenting.example" + "/api/open/api/quan/nutritionhit.php", map);
      ApiRequest request = new ApiRequest(url, NutritionHitsBean.class, new NutritionHitsCallback(this, this.getActivity(), id, title));
      RequestManager2.getInstance(this.getActivity()).addWithTag(request, this.getRequestTag());
   }
}
