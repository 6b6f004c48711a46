/*
 * Shows a paged master list that loads 20 rows a page and opens a user profile on tap.
 * onActivityCreated reads a stored timestamp as dateline and loads page 1. Pull-down resets page
 * to 1, while pull-up and reaching the last row load the current page, and MasterListCallback
 * feeds results to onMastersLoaded or showState. A tap remembers the row index and starts the
 * profile for a result; onActivityResult uses that index to flip the row's follow flag when the
 * profile reports a change.
 */
package cn.albevex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.albevex.activity.R;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.adapter.MasterListAdapter2;
import cn.albevex.bean.MasterListBean;
import cn.albevex.bean.OnesInfoBean;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.UrlSigner;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.MMApplication;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MasterListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
   private ViewStub errorStub;
   private View errorView;
   /**
    * Index into masters, not the adapter position, of the last tapped row; onActivityResult uses
    * it to find the row to update.
    */
   private int clickedPosition;
   private ErrorViewHelper stateHelper;
   /**
    * Timestamp sent with every request; it is read once in onActivityCreated, so later pages send
    * the same value as page 1.
    */
   private String dateline;
   LinearLayout bodyLayout;
   PullToRefreshListView listView;
   List<MasterListBean> masters;
   MasterListAdapter2 adapter;
   /**
    * Next page to request; it advances only after a non-empty response.
    */
   public int page = 1;

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.nearly_mama, container, false);
      this.initViews(view);
      return view;
   }

   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      this.dateline = PrefUtil.getTimestamp(MMApplication.getInstance());
      this.loadMasters(true);
   }

   private void initViews(View view) {
      this.bodyLayout = (LinearLayout)view.findViewById(R.id.dialogbody);
      this.listView = (PullToRefreshListView)view.findViewById(R.id.listview);
      // The list stays hidden until a load starts.
      this.listView.setVisibility(View.GONE);
      this.masters = new ArrayList<MasterListBean>();
      this.adapter = new MasterListAdapter2(this.getActivity(), this.masters);
      this.listView.setAdapter(this.adapter);
      this.errorStub = (ViewStub)view.findViewById(R.id.vs_error);
      this.listView.setMode(PullToRefreshBase.Mode.BOTH);
      this.listView.setOnRefreshListener(new MasterListRefreshListener(this));
      // Reaching the last row loads the current page, in addition to pull-up.
      this.listView.setOnLastItemVisibleListener(new MasterListLoadMoreListener(this));
      this.listView.setOnItemClickListener(this);
      this.stateHelper = new ErrorViewHelper(this.getActivity());
      this.stateHelper.setResultCallback(new ReloadCallback(this));
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      NBSEventTraceEngine.onItemClickEnter(view, position, this);
      // Header views come first in adapter positions, so subtracting their count gives the masters
      // index.
      int index = position - this.listView.getRefreshableView().getHeaderViewsCount();
      this.clickedPosition = index;
      MasterListBean bean = this.masters.get(index);
      Intent intent = new Intent(this.getActivity(), UserInfoActivity.class);
      intent.putExtra("onesuid", bean.getUid());
      intent.putExtra("onesname", bean.getUsername());
      // from carries this class's simple name, MasterListFragment.
      intent.putExtra("from", this.getClass().getSimpleName());
      ActivityNavigator.getInstance().checkExpertThenStart(this.getActivity(), intent, this.getRequestTag(), new LoginResultCallback(this, intent));
      NBSEventTraceEngine.onItemClickExit();
   }

   private void showContent(boolean showLoading) {
      this.listView.setVisibility(View.VISIBLE);
      if(showLoading) {
         this.bodyLayout.setVisibility(View.VISIBLE);
      }

   }

   final void loadMasters(boolean showLoading) {
      this.showContent(showLoading);
      HashMap params = new HashMap();
      params.put("page", this.page + "");
      // Page size is fixed at 20 rows per request.
      params.put("perpage", "20");
      params.put("dateline", this.dateline);
      String url = UrlSigner.signUrl(ApiUrls.MASTER_LIST, params);
      this.addRequest(new ApiRequest(url, MasterListBean.class, new MasterListCallback(this, this.getActivity())));
   }

   void onMastersLoaded(List<MasterListBean> list) {
      if(StringUtil.isNotEmpty(list)) {
         // Page 1 replaces the rows, so a pull-down does not duplicate them; later pages append.
         if(this.page == 1) {
            this.masters.clear();
         }

         this.masters.addAll(list);
         this.adapter.notifyDataSetChanged();
         ++this.page;
         this.listView.setMode(PullToRefreshBase.Mode.BOTH);
      } else {
         // An empty first page shows no toast, while an empty later page reports there is nothing
         // more; either way pull-up is turned off until a pull-down resets.
         if(this.page != 1) {
            ToastUtil.show(R.string.no_message_more);
         }

         this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
      }

      // showState(26) shows the error view only while masters is still empty, such as after an
      // empty first page; otherwise it hides an inflated error view.
      this.showState(26);
   }

   /**
    * The error view is inflated from the stub once, the first time the list is empty, and then
    * reused.
    */
   void showState(int state) {
      if(!StringUtil.isNotEmpty(this.masters)) {
         if(this.errorStub != null && this.errorView == null) {
            this.errorView = this.errorStub.inflate();
         }

         if(this.errorView != null) {
            this.stateHelper.showErrorView(this.listView, this.bodyLayout, this.errorView, state);
         }
      } else if(this.errorView != null) {
         this.errorView.setVisibility(View.GONE);
      }

   }

   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // The profile screen returns the updated follow state of the clicked user
      if(requestCode == 500 && resultCode == 200 && data != null) {
         OnesInfoBean info = (OnesInfoBean)data.getSerializableExtra("return");
         if(info != null) {
            String attention = info.getIs_attention();
            MasterListBean bean = this.masters.get(this.clickedPosition);
            // When the returned is_attention differs, the stored value is toggled rather than
            // copied: a stored 1 becomes 0, and any other value becomes 1.
            if(!bean.getIs_attention().equals(attention)) {
               boolean following = bean.getIs_attention().equals("1");
               bean.setIs_attention(following?"0":"1");
               // The same bean object is set back in place, and notifyDataSetChanged redraws the
               // row.
               this.masters.set(this.clickedPosition, bean);
               this.adapter.notifyDataSetChanged();
            }
         }
      }

   }
}
