/*
 * Builds a module page from five arguments that newInstance packs into a Bundle. onCreateView
 * reads them back to show or hide the title bar, set the title, and make the back button close the
 * host activity. On first creation only, it puts one child fragment into the content area: a
 * CommunityNewTabFragment bound to the module's uuid or, when there is no uuid, a
 * WebSrcViewFragment that loads the url.
 */
package com.veldania.priritor.ydypt.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.activeshow.fragment.CommunityNewTabFragment;
import com.veldania.priritor.fragment.BaseFragment;

/**
 * A module's page (news, headlines ...) under its title: the module's own tab (by its uuid),
 * or, for a module that has none, its web page.
 */
public class MixedModuleFragment extends BaseFragment {

	/**
	 * The values travel in the arguments bundle rather than in fields, so a fragment the framework
	 * recreates still has them.
	 */
	public static MixedModuleFragment newInstance(String url, String moduleUuid, String title, String type, boolean titleBarHind) {
		MixedModuleFragment fragment = new MixedModuleFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		args.putString("ModuleUuid", moduleUuid);
		args.putString("ModuleTitle", title);
		args.putString("Type", type);
		args.putBoolean("titleBarHind", titleBarHind);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ydypt_mixed_module, container, false);
		Bundle args = getArguments();
		view.findViewById(R.id.mixed_module_title_bar).setVisibility(args.getBoolean("titleBarHind") ? View.GONE : View.VISIBLE);
		((TextView) view.findViewById(R.id.mixed_module_title)).setText(args.getString("ModuleTitle"));
		view.findViewById(R.id.mixed_module_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		// After a restore, the child fragment manager brings the content fragment back by itself,
		// and replacing it again would build a second copy.
		if (savedInstanceState == null) {
			getChildFragmentManager().beginTransaction().replace(R.id.mixed_module_content, createContent(args)).commit();
		}
		return view;
	}

	private static Fragment createContent(Bundle args) {
		String moduleUuid = args.getString("ModuleUuid");
		// A null or empty uuid selects the web page; any other uuid selects the module's own tab.
		if (TextUtils.isEmpty(moduleUuid)) {
			WebSrcViewFragment web = new WebSrcViewFragment();
			Bundle webArgs = new Bundle();
			// The inner page hides its own bar, because this fragment's bar already shows the
			// module title.
			webArgs.putBoolean("titleBarHind", true);
			web.setArguments(webArgs);
			// The view does not exist yet, so setUrl only stores the url, and the page loads it in
			// its onCreateView.
			web.setUrl(args.getString("url"));
			return web;
		}
		CommunityNewTabFragment tab = new CommunityNewTabFragment();
		Bundle tabArgs = new Bundle();
		tabArgs.putString("ModuleUuid", moduleUuid);
		tab.setArguments(tabArgs);
		return tab;
	}
}
