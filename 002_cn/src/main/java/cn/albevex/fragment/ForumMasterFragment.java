/*
 * Shows a paged, pull-to-refresh list of masters for one forum, given by the fid argument.
 * onActivityCreated reads the current user, builds the list with a header and an adapter over the
 * shared masters list, wires listeners and resets to page 1; the first request is sent from
 * onLazyLoad. requestMasters signs a URL and queues a MasterBeanRequest, whose callbacks call
 * onMastersLoaded or showState and then hide the loading body. The package-level fields page,
 * masters, listView, bodyLayout and uid are shared with the refresh, click, reload and request
 * helper classes, which read or reset them.
 */
package cn.albevex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.albevex.activity.R;
import app.adapter.MasterListAdapter;
import cn.albevex.bean.MasterBean;
import cn.albevex.http.UrlSigner;
import cn.albevex.response.MasterBeanResponse;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.header.MasterPlateHeader;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForumMasterFragment extends BaseFragment {
   private String forumId;
   private ErrorViewHelper stateHelper;
   private MasterPlateHeader headerView;
   private MasterListAdapter adapter;
   /**
    * Page size sent as perpage with every request.
    */
   private int perPage = 100;
   private View errorView;
   LinearLayout bodyLayout;
   PullToRefreshListView listView;
   ViewStub errorStub;
   List<MasterBean> masters;
   String uid;
   /**
    * Next page to request; it starts at 1, advances only after a non-empty response, and is set
    * back to 1 by pull-down and by the error-view reload.
    */
   int page = 1;

   /**
    * Stores the forum id under fid, which onCreate reads back; without that argument forumId stays
    * null.
    */
   public static ForumMasterFragment newInstance(String fid) {
      ForumMasterFragment fragment = new ForumMasterFragment();
      Bundle args = new Bundle();
      args.putString("fid", fid);
      fragment.setArguments(args);
      return fragment;
   }

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle args = this.getArguments();
      if(args != null && args.containsKey("fid")) {
         this.forumId = args.getString("fid");
      }

   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_base_list, container, false);
      this.initViews(view);
      return view;
   }

   private void initViews(View view) {
      this.bodyLayout = (LinearLayout)view.findViewById(R.id.dialogbody);
      this.listView = (PullToRefreshListView)view.findViewById(R.id.listView);
      // One w_6 dimension serves both as the gap between rows and as the left and right list
      // padding.
      int spacing = (int)this.getContext().getResources().getDimension(R.dimen.w_6);
      this.listView.getRefreshableView().setDividerHeight(spacing);
      this.listView.getRefreshableView().setPadding(spacing, 0, spacing, 0);
      this.errorStub = (ViewStub)view.findViewById(R.id.vs_error);
   }

   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // Both flags are set before any request; onLazyLoad clears the first-load flag after sending
      // page 1.
      this.setUserVisibleHint(true);
      this.setFirstLoad(true);
      this.loadUserInfo();
      this.initList();
      this.bindListeners();
      this.resetPage();
   }

   public void onLazyLoad() {
      super.onLazyLoad();
      this.requestMasters(true);
      this.setFirstLoad(false);
   }

   private void loadUserInfo() {
      this.uid = this.userManager.getUid();
      this.nickname = this.userManager.getHash();
      this.username = this.userManager.getUsername();
   }

   private void initList() {
      this.masters = new ArrayList<MasterBean>();
      this.listView.setVisibility(View.GONE);
      this.bodyLayout.setVisibility(View.VISIBLE);
      // The header is added before setAdapter, and it stays hidden until the first response binds
      // it.
      this.listView.getRefreshableView().addHeaderView(this.createHeader());
      this.headerView.setVisibility(View.GONE);
      this.adapter = new MasterListAdapter(this.getActivity(), this.masters);
      this.listView.setAdapter(this.adapter);
      this.stateHelper = new ErrorViewHelper(this.getActivity());
      this.stateHelper.setResultCallback(new FragmentReloadCallback(this));
   }

   private View createHeader() {
      this.headerView = new MasterPlateHeader(this.getActivity(), this.userManager.getUsername());
      return this.headerView;
   }

   private void bindListeners() {
      // BOTH enables pull-down to reload from page 1 and pull-up to fetch the current page.
      this.listView.setMode(PullToRefreshBase.Mode.BOTH);
      this.listView.setOnRefreshListener(new ForumRefreshListener(this));
      this.listView.setOnItemClickListener(new ForumItemClickListener(this));
   }

   private void resetPage() {
      this.page = 1;
      this.bodyLayout.setVisibility(View.VISIBLE);
   }

   void requestMasters(boolean showLoading) {
      this.showList(showLoading);
      Map params = new HashMap();
      params.put("siteflag", "mmq");
      params.put("fid", this.forumId);
      params.put("page", this.page + "");
      params.put("perpage", "" + this.perPage);
      String url = UrlSigner.signUrl(ApiUrls.FORUM_MASTERS, params);
      this.addRequest(new MasterBeanRequest(this, url, MasterBeanResponse.class));
   }

   void onMastersLoaded(MasterBeanResponse response) {
      // The header is bound to every response and shown, even when the reply has no rows.
      List<MasterBean> data = (List)response.data;
      this.headerView.bindItem(response);
      this.headerView.setVisibility(View.VISIBLE);
      if(StringUtil.isNotEmpty(data)) {
         // Page 1 replaces the rows, so a pull-down refresh does not duplicate them; later pages
         // append.
         if(this.page == 1) {
            this.masters.clear();
         }

         this.masters.addAll(data);
         ++this.page;
         this.listView.setMode(PullToRefreshBase.Mode.BOTH);
         this.adapter.notifyDataSetChanged();
      } else {
         if(this.page == 1) {
            this.masters.clear();
            this.adapter.notifyDataSetChanged();
         }

         ToastUtil.show(R.string.no_message_more);
         // An empty reply leaves page unchanged and turns off pull-up, so no further page is
         // requested until a pull-down resets to page 1.
         this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
      }

      // Runs after either branch: an empty list shows the error view with state 2, and a filled
      // list hides any inflated error view.
      this.showState(2);
   }

   /**
    * The error view is inflated from the stub once, the first time the list is empty, and reused
    * afterwards; when masters has rows, an existing error view is hidden.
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

   /**
    * showLoading also reveals the loading body; MasterBeanRequest.onFinish hides it again.
    */
   private void showList(boolean showLoading) {
      this.listView.setVisibility(View.VISIBLE);
      if(showLoading) {
         this.bodyLayout.setVisibility(View.VISIBLE);
      }

   }
}
