package cn.albevex.pregnancy.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.pregnancy.activity.KnowledgeDetailActivity;
import cn.albevex.pregnancy.bean.KnowledLibraryBean;
import cn.albevex.pregnancy.bean.KnowledLibraryTitleResponse;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.UserInfoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One identity's page of the knowledge library: the tags filed under it; a tapped tag opens its
 * threads.
 */
public class KnowledgeFragment extends Fragment {
	private static final String ARG_IDENTITY = "identity_id";
	private String identityId;
	private final List<String> tags = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	public static KnowledgeFragment newInstance(String identityId) {
		KnowledgeFragment fragment = new KnowledgeFragment();
		Bundle args = new Bundle();
		args.putString(ARG_IDENTITY, identityId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		identityId = getArguments() == null ? "0" : getArguments().getString(ARG_IDENTITY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, tags);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				KnowledgeDetailActivity.start(getActivity(), 0, tags.get(position));
			}
		});
		loadTags();
		return listView;
	}

	private void loadTags() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("identity_id", identityId);
		params.put("bb_message", UserInfoManager.getInstance(getActivity()).getBbMessage());
		params.put("bb_type", UserInfoManager.getInstance(getActivity()).getBbType());
		String url = UrlBuilder.buildUrl(ApiUrls.KNOWLEDGE_LIBRARY_TITLES, params, true);
		RequestManager2.getInstance(getActivity()).add(
				new MMResponseRequest<KnowledLibraryTitleResponse>(url, KnowledLibraryTitleResponse.class) {
					@Override
					protected void onDataReceived(KnowledLibraryTitleResponse response) {
						bindTags(response.data);
					}
				}, this);
	}

	final void bindTags(KnowledLibraryBean info) {
		tags.clear();
		if (info != null && info.getTag() != null) {
			for (KnowledLibraryBean.TagBean tag : info.getTag()) {
				tags.add(tag.getName());
			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
