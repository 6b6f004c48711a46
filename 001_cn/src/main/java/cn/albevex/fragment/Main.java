/*
 * Runs the app's bottom-tab home screen: a bar of four tabs (circle, mine, hot point, same city)
 * plus a write button, with the chosen tab's fragment placed in the main_fram_body container
 * through the host's fragment manager. onCreateView reads the stored uid and city, wires the bar
 * in init, registers a broadcast receiver and adds the fragment for MMApplication.targetTab. Tab
 * clicks, the child fragments' GoToCity/GoToHot/GoToCircle callbacks and the main.change broadcast
 * then switch tabs: they hide the other fragments, on most paths remove the mine fragments, and
 * show, add or rebuild the target one. Four dirty flags shared by all these paths record which
 * tabs must be rebuilt on their next visit; a user.change broadcast rebuilds the current tab and
 * sets the flags for the others. MMApplication.currentTab holds the one-based selected tab while
 * changBg takes a zero-based index, and onResume reapplies the SkinManager skin to the bar.
 */
package cn.albevex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import cn.albevex.activity.ChooseCity;
import cn.albevex.activity.CircleWritePosts;
import cn.albevex.member.activity.Login;
import cn.albevex.activity.MainFrame;
import cn.albevex.activity.R;
import cn.albevex.util.MMApplication;
import cn.albevex.util.Navigator;
import cn.albevex.util.SiteUtil;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.SkinManager;
import cn.albevex.util.StatisticsUtil;

import com.slidingmenu.lib.SlidingMenu;

/**
 * Implements OnClickListener itself, so init registers this fragment on the four tab layouts and
 * the write button, and onClick dispatches on the clicked view's id.
 */
public class Main extends Fragment implements View.OnClickListener {
	View rootView;
	/**
	 * icon1_lay to icon4_lay are the tab containers for circle, mine, hot point and same city in
	 * that order; the zero-based changBg index follows the same order.
	 */
	LinearLayout icon1_lay, icon2_lay, icon3_lay, icon4_lay, icon5_lay;
	/**
	 * tx1 to tx4 are the four tab labels; tx4 also shows the current city name, shortened by the
	 * length rule used throughout this class.
	 */
	public TextView tx1, tx2, tx3, tx4, tx5;
	/**
	 * icon1 to icon4 are the tab icons swapped by the changeIcon methods; notice is the badge
	 * toggled by the trends.change broadcast, and write_img is the write button whose background
	 * follows the skin.
	 */
	ImageView icon1, icon2, icon3, icon4, notice, write_img;
	/**
	 * Set in onCreate from getFragmentManager; every tab fragment is added to main_fram_body
	 * through it, and the mine branch of onCreateView needs it to be set already.
	 */
	FragmentManager fragmentManager;
	/**
	 * Current city name: from general prefs when logged out, or from user prefs with my_local_city
	 * as fallback when logged in; re-read on each user.change broadcast.
	 */
	String city;
	String citynum;
	/**
	 * Cached uid, refreshed in onCreateView and on user.change; an empty value means logged out.
	 * initCity and the come.city branch read this cache, while other paths query PrefUtil again.
	 */
	String uid;
	/**
	 * One field per tab fragment. A field can hold an instance that was removed or never added, so
	 * the switch paths check isAdded before showing. mnf and myf are the logged-out and logged-in
	 * variants of the mine tab.
	 */
	SameCityFragment ic;
	HotPointFragment hpf;
	MineNoLoadFragment mnf;
	MineYesLoadFragment myf;
	CircleFragment cl;
	ChooseCity cc;
	/**
	 * Dirty flags, one per tab: set when a user.change broadcast arrives while another tab is
	 * current, and cleared when that tab is next rebuilt. A set flag makes the next visit replace
	 * a hidden instance with a new one.
	 */
	boolean iscircleneedupdate = false;
	boolean issamecityneedupdate = false;
	boolean ismineupdate = false;
	boolean ishotpointneedupdate = false;
	/**
	 * Help overlay stub, looked up at the end of onCreateView and inflated in onActivityCreated
	 * only while the find_help pref is empty.
	 */
	ViewStub viewStub;
	public ViewAnimator bodyLayout;
	SkinManager skManager;
	/**
	 * Last skin style read by changeSkin. Before the first onResume it is still 0, so changBg
	 * calls made during onCreateView take the non-gooday branch; changeSkin then repaints the bar
	 * with the real skin.
	 */
	int theme;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so no layout params from the container are applied to the
		// root view.
		rootView = inflater.inflate(R.layout.main, null);
		// equals is called on the result, so PrefUtil.getUserValue has to return a non-null
		// string; an empty uid means logged out.
		uid = PrefUtil.getUserValue(getActivity(), "uid");
		// Logged out: city from general prefs. Logged in: city from user prefs, falling back to
		// my_local_city when that is empty.
		if (uid.equals("")) {
			city = PrefUtil.getValue(getActivity(), "cityname");
		} else {
			city = PrefUtil.getUserValue(getActivity(), "cityname");
			if ("".equals(city)) {
				city = PrefUtil.getValue(getActivity(), "my_local_city");
			}
		}

		// init needs city for the tab label, and it must run before changBg because changBg uses
		// the views that init finds.
		init();
		// targetTab is zero-based: 0 circle, 1 mine, 2 hot point, 3 same city; any other value
		// adds no fragment. Only the mine branch commits with commitAllowingStateLoss, the others
		// with commit.
		if (MMApplication.targetTab == 0) {
			changBg(0);
			// The two callbacks let the circle fragment switch the bar to the same city or hot
			// point tab through this fragment's initCity and initHot.
			cl = new CircleFragment(new CircleFragment.GoToCity() {
				@Override
				public void go() {
					initCity();
				}
			}, new CircleFragment.GoToHot() {
				@Override
				public void goHot() {
					initHot();
				}
			});
			getFragmentManager().beginTransaction()
					.add(R.id.main_fram_body, cl).commit();
		} else if (MMApplication.targetTab == 1) {
			changBg(1);
			// Login state is read from prefs again here rather than from the uid field set above.
			if ("".equals(PrefUtil.getUserValue(getActivity(), "uid"))) {
				// myf and mnf are still null on a first view creation; these checks matter when
				// the view is recreated while the fields still hold earlier instances.
				if (myf != null) {
					fragmentManager.beginTransaction().remove(myf)
							.commitAllowingStateLoss();
				}

				if (mnf == null) {
					mnf = new MineNoLoadFragment();
					fragmentManager.beginTransaction()
							.add(R.id.main_fram_body, mnf)
							.commitAllowingStateLoss();
				} else {
					// An existing logged-out instance is removed and replaced, so the tab opens
					// with a fresh fragment.
					fragmentManager.beginTransaction().remove(mnf)
							.commitAllowingStateLoss();
					mnf = new MineNoLoadFragment();
					fragmentManager.beginTransaction()
							.add(R.id.main_fram_body, mnf)
							.commitAllowingStateLoss();
				}
			} else {
				if (myf == null) {
					myf = new MineYesLoadFragment(new MineYesLoadFragment.GoToCity() {
						@Override
						public void go() {
							initCity();
						}
					});
					fragmentManager.beginTransaction()
							.add(R.id.main_fram_body, myf)
							.commitAllowingStateLoss();
				} else {
					fragmentManager.beginTransaction().remove(myf)
							.commitAllowingStateLoss();
					myf = new MineYesLoadFragment(new MineYesLoadFragment.GoToCity() {
						@Override
						public void go() {
							initCity();
						}
					});
					fragmentManager.beginTransaction()
							.add(R.id.main_fram_body, myf)
							.commitAllowingStateLoss();
				}
			}
		} else if (MMApplication.targetTab == 2) {
			changBg(2);
			hpf = new HotPointFragment(new HotPointFragment.GoToCity() {
				@Override
				public void go() {
					initCity();
				}
			}, new HotPointFragment.GoToCircle() {
				@Override
				public void goCircle() {
					initCircle();
				}
			});
			getFragmentManager().beginTransaction()
					.add(R.id.main_fram_body, hpf).commit();
		} else if (MMApplication.targetTab == 3) {
			changBg(3);
			ic = new SameCityFragment();
			getFragmentManager().beginTransaction()
					.add(R.id.main_fram_body, ic).commit();
		}
		// Looked up here so that onActivityCreated, which runs after onCreateView, can inflate it.
		viewStub = (ViewStub) rootView.findViewById(R.id.vp);
		return rootView;
	}
	/**
	 * Reads the skin theme, repaints the body and bottom bar backgrounds and the write button,
	 * then re-highlights the current tab. currentTab is one-based, so currentTab 3 gives
	 * changBg(2), the hot point tab; a value outside 1 to 4 matches no changBg case and leaves the
	 * highlight as it was.
	 */
	private void changeSkin(){
		theme = skManager.getSkinTheme();
		if (theme == R.style.gooday_skin) {
			rootView.findViewById(R.id.main_fram_body).setBackgroundResource(
					R.drawable.down_title_w);
			rootView.findViewById(R.id.main_lin_bottom)
					.setBackgroundResource(R.drawable.bot_sel_w);
			
			write_img.setBackgroundResource(R.drawable.circle_write_w);
		} else {
			rootView.findViewById(R.id.main_fram_body)
					.setBackgroundColor(
							getResources().getColor(R.color.text_green_login));
			rootView.findViewById(R.id.main_lin_bottom)
					.setBackgroundResource(R.drawable.bot_sel);
			write_img.setBackgroundResource(R.drawable.circle_write);
		}

		changBg(MMApplication.currentTab - 1);
		
	}
	/**
	 * Background for the selected tab layout: bot_down for the gooday skin, bot_down_w otherwise.
	 * It reads the theme field, so it reflects the skin as of the last changeSkin call.
	 */
	private int getDownResoure(){
		return theme == R.style.gooday_skin ?  R.drawable.bot_down :  R.drawable.bot_down_w;
	}

	/**
	 * Registers the receiver for the four app actions handled below; onDestroy holds the matching
	 * unregister call.
	 */
	private void initAction() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.albevex.user.change");
		filter.addAction("cn.albevex.come.city");
		filter.addAction("cn.albevex.trends.change");
		filter.addAction("cn.albevex.main.change");
		getActivity().registerReceiver(userChangeReceiver, filter);
	}

	/**
	 * Handles the four actions registered in initAction, choosing a branch by exact action string.
	 */
	BroadcastReceiver userChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Both flags default to false when absent; they only decide, in the user.change
			// branch, which other tabs get marked dirty.
			boolean isChangeCircle = intent.getBooleanExtra("isChangeCircle",
					false);
			boolean isChangeCity = intent.getBooleanExtra("isChangeCity", false);
			// Login state changed: re-read uid and city, update the city labels, rebuild the
			// current tab's fragment and mark the other tabs dirty.
			if (action.equals("cn.albevex.user.change")) {
				uid = PrefUtil.getUserValue(getActivity(), "uid");
				if (!uid.equals("")) {
					city = PrefUtil.getUserValue(getActivity(), "cityname");
					if ("".equals(city)) {
						city = PrefUtil.getValue(getActivity(), "my_local_city");
					}
				} else {
					city = PrefUtil.getValue(getActivity(), "cityname");
				}

				// City label rule used across this class: a name of 1 to 3 characters is shown
				// with every 市 removed, so 北京市 becomes 北京 and the circle header 北京生活圈; an empty
				// name, or one longer than 3 such as 哈尔滨市, falls back to the fixed 同城 labels.
				if (city != null) {
					// The circle header is only touched when the circle fragment exists and its
					// circle_name view is set.
					if (cl != null && cl.circle_name != null) {
						if (city.length() > 0 && city.length() <= 3)
							cl.circle_name.setText(city.replace("市", "")
									+ "生活圈");
						else
							cl.circle_name.setText("同城生活圈");
					}
					// The tab label follows the same length rule as the circle header.
					if (tx4 != null && city.length() <= 0 || city.length() > 3)
						tx4.setText("同城");
					else
						tx4.setText(city.replace("市", ""));
				}
				// 切换方位
				switch (MMApplication.currentTab) {
				case 1:
					if (cl == null) {
						cl = new CircleFragment(new CircleFragment.GoToCity() {
							@Override
							public void go() {
								initCity();
							}
						}, new CircleFragment.GoToHot() {
							@Override
							public void goHot() {
								initHot();
							}
						});
						fragmentManager.beginTransaction()
								.add(R.id.main_fram_body, cl)
								.commitAllowingStateLoss();
					} else {
						// Removing before adding keeps a single circle fragment in the container.
						fragmentManager.beginTransaction().remove(cl)
								.commitAllowingStateLoss();
						cl = new CircleFragment(new CircleFragment.GoToCity() {
							@Override
							public void go() {
								initCity();
							}
						}, new CircleFragment.GoToHot() {
							@Override
							public void goHot() {
								initHot();
							}
						});
						fragmentManager.beginTransaction()
								.add(R.id.main_fram_body, cl)
								.commitAllowingStateLoss();
					}

					// The same city tab is marked dirty unless the sender set isChangeCircle; hot
					// point and mine are always marked. iscircleneedupdate is left alone because
					// the circle was just rebuilt.
					if (!isChangeCircle)
						issamecityneedupdate = true;
					ishotpointneedupdate = true;
					ismineupdate = true;
					break;
				case 2:
					// Records a stats event when the mine tab is rebuilt for a login change.
					StatisticsUtil.onEvent(getActivity(), "my_intomy");
					// Logged in: replace any logged-in instance. Logged out: drop the logged-in
					// instance and replace the logged-out one.
					if (!PrefUtil.getUserValue(getActivity(), "uid").equals("")) {
						if (myf == null) {
							myf = new MineYesLoadFragment(new MineYesLoadFragment.GoToCity() {
								@Override
								public void go() {
									initCity();
								}
							});
							fragmentManager.beginTransaction()
									.add(R.id.main_fram_body, myf)
									.commitAllowingStateLoss();
						} else {
							fragmentManager.beginTransaction().remove(myf)
									.commitAllowingStateLoss();
							myf = new MineYesLoadFragment(new MineYesLoadFragment.GoToCity() {
								@Override
								public void go() {
									initCity();
								}
							});
							fragmentManager.beginTransaction()
									.add(R.id.main_fram_body, myf)
									.commitAllowingStateLoss();
						}
					} else {
						if (myf != null) {
							fragmentManager.beginTransaction().remove(myf)
									.commitAllowingStateLoss();
						}

						if (mnf == null) {
							mnf = new MineNoLoadFragment();
							fragmentManager.beginTransaction()
									.add(R.id.main_fram_body, mnf)
									.commitAllowingStateLoss();
						} else {
							fragmentManager.beginTransaction().remove(mnf)
									.commitAllowingStateLoss();
							mnf = new MineNoLoadFragment();
							fragmentManager.beginTransaction()
									.add(R.id.main_fram_body, mnf)
									.commitAllowingStateLoss();
						}

					}
					// ismineupdate is left as it is since the mine fragment was just rebuilt;
					// circle and same city are flagged only when the matching extra is false, hot
					// point always.
					if (!isChangeCircle)
						issamecityneedupdate = true;
					if (!isChangeCity)
						iscircleneedupdate = true;
					ishotpointneedupdate = true;
					break;
				case 3:

					// Both mine fragments are removed first, as on the other switches to the hot
					// point tab.
					if (myf != null) {
						fragmentManager.beginTransaction().remove(myf).commitAllowingStateLoss();
					}
					if (mnf != null) {
						fragmentManager.beginTransaction().remove(mnf).commitAllowingStateLoss();
					}

					if (hpf == null) {
						hpf = new HotPointFragment(new HotPointFragment.GoToCity() {
							@Override
							public void go() {
								initCity();
							}
						}, new HotPointFragment.GoToCircle() {
							@Override
							public void goCircle() {
								initCircle();
							}
						});
						fragmentManager.beginTransaction()
								.add(R.id.main_fram_body, hpf)
								.commitAllowingStateLoss();
					} else {
						fragmentManager.beginTransaction().remove(hpf)
								.commitAllowingStateLoss();
						hpf = new HotPointFragment(new HotPointFragment.GoToCity() {
							@Override
							public void go() {
								initCity();
							}
						}, new HotPointFragment.GoToCircle() {
							@Override
							public void goCircle() {
								initCircle();
							}
						});
						fragmentManager.beginTransaction()
								.add(R.id.main_fram_body, hpf)
								.commitAllowingStateLoss();
					}
					// Cleared because hpf was just rebuilt, so its next visit needs no rebuild.
					ishotpointneedupdate = false;

					if (!isChangeCircle)
						issamecityneedupdate = true;
					if (!isChangeCity)
						iscircleneedupdate = true;
					ismineupdate = true;
					break;
				case 4:
					// The same city fragment is rebuilt; iscitychanged is neither read nor reset
					// on this path.
					if (ic == null) {
						ic = new SameCityFragment();
						fragmentManager.beginTransaction()
								.add(R.id.main_fram_body, ic)
								.commitAllowingStateLoss();
					} else {
						fragmentManager.beginTransaction().remove(ic)
								.commitAllowingStateLoss();
						ic = new SameCityFragment();
						fragmentManager.beginTransaction()
								.add(R.id.main_fram_body, ic)
								.commitAllowingStateLoss();
					}

					// Circle is flagged only when isChangeCity is false; mine and hot point are
					// always flagged.
					if (!isChangeCity)
						iscircleneedupdate = true;
					ismineupdate = true;
					ishotpointneedupdate = true;
					break;
				}
			} else if (action.equals("cn.albevex.come.city")) {
				// Defaults to empty when the extra is missing, which gives the 同城 label; an extra
				// present with a null value skips the whole update.
				String cityName = "";
				if (intent.hasExtra("cityname")) {
					cityName = intent.getStringExtra("cityname");
				}
				if (cityName != null) {
					// The circle header is renamed only when logged out, judged by the cached uid
					// field; the tab label is renamed either way.
					if (uid.equals("")) {
						if (cl != null && cl.circle_name != null) {
							if (cityName.length() > 0 && cityName.length() <= 3)
								cl.circle_name.setText(cityName.replace("市", "")
										+ "生活圈");
							else
								cl.circle_name.setText("同城生活圈");
						}
					}
					if (cityName.length() > 0 && cityName.length() <= 3)
						tx4.setText(cityName.replace("市", ""));
					else
						tx4.setText("同城");
				}

			} else if (action.equals("cn.albevex.trends.change")) {
				// Counts arrive as strings, and a count shows the badge when it is neither empty
				// nor 0. A missing extra reads as null, which passes both checks and also shows
				// the badge. Example: pmnum 0, feeds empty, noticenum 2 gives isn true.
				String feeds = intent.getStringExtra("feeds");
				String pmnum = intent.getStringExtra("pmnum");
				String noticenum = intent.getStringExtra("noticenum");
				boolean isn = false;
				if (!"".equals(pmnum) && !"0".equals(pmnum)) {
					isn = true;
				}
				if (!"".equals(feeds) && !"0".equals(feeds)) {

					isn = true;
				}
				if (!"".equals(noticenum) && !"0".equals(noticenum)) {
					isn = true;
				}
				// Saved in the order pmnum, feeds, noticenum, whatever the badge outcome.
				PrefUtil.saveNoticeCounts(context, new String[] { pmnum, feeds, noticenum });

				if (isn) {
					notice.setVisibility(View.VISIBLE);
				} else {
					notice.setVisibility(View.GONE);
				}
			} else if (action.equals("cn.albevex.main.change")) {
				// Switches to MMApplication.targetTab, chosen by the sender, with the same steps
				// as the matching tab click but with commitAllowingStateLoss, since a broadcast
				// may arrive after the host has saved its state.
				if (MMApplication.targetTab == 0) {
					changBg(0);
					MMApplication.currentTab = 1;
					// Other tab fragments are hidden, not removed, except the mine fragments,
					// which are also removed so that returning to that tab builds a new instance.
					hidden(ic);
					hidden(hpf);
					hidden(mnf);
					hidden(myf);
					if (myf != null) {
						fragmentManager.beginTransaction().remove(myf)
								.commitAllowingStateLoss();
					}
					if (mnf != null) {
						fragmentManager.beginTransaction().remove(mnf)
								.commitAllowingStateLoss();
					}

					if (cl == null) {
						cl = new CircleFragment(new CircleFragment.GoToCity() {
							@Override
							public void go() {
								initCity();
							}
						}, new CircleFragment.GoToHot() {
							@Override
							public void goHot() {
								initHot();
							}
						});
					}

					// Dirty: a hidden instance is replaced by a new one and the flag cleared; a
					// visible one is only shown, and one not yet added is added as it is.
					if (iscircleneedupdate) {
						if (cl.isAdded()) {
							if (cl.isHidden()) {
								fragmentManager.beginTransaction().remove(cl)
										.commitAllowingStateLoss();
								cl = new CircleFragment(new CircleFragment.GoToCity() {
									@Override
									public void go() {
										initCity();
									}
								}, new CircleFragment.GoToHot() {
									@Override
									public void goHot() {
										initHot();
									}
								});
								fragmentManager.beginTransaction()
										.add(R.id.main_fram_body, cl)
										.commitAllowingStateLoss();
							} else {
								fragmentManager.beginTransaction().show(cl)
										.commitAllowingStateLoss();
							}
						} else {
							fragmentManager.beginTransaction()
									.add(R.id.main_fram_body, cl)
									.commitAllowingStateLoss();
						}
						iscircleneedupdate = false;
					} else {
						if (cl.isAdded()) {
							if (cl.isHidden()) {
								fragmentManager.beginTransaction().show(cl)
										.commitAllowingStateLoss();
							}
						} else {
							cl = new CircleFragment(new CircleFragment.GoToCity() {
								@Override
								public void go() {
									initCity();
								}
							}, new CircleFragment.GoToHot() {
								@Override
								public void goHot() {
									initHot();
								}
							});
							fragmentManager.beginTransaction()
									.add(R.id.main_fram_body, cl)
									.commitAllowingStateLoss();
						}
					}
				} else if (MMApplication.targetTab == 1) { // 我的
					// Mine tab: the variant is picked by login state read from prefs, and the
					// other tab fragments are only hidden.
					changBg(1);
					MMApplication.currentTab = 2;
					hidden(ic);
					hidden(cl);
					hidden(hpf);
					if (!PrefUtil.getUserValue(getActivity(), "uid").equals("")) {
						if (myf == null) {
							myf = new MineYesLoadFragment(new MineYesLoadFragment.GoToCity() {
								@Override
								public void go() {
									initCity();
								}
							});
						}
						// The dirty and clean branches act the same: a hidden instance is rebuilt,
						// a visible one shown, a non-added one replaced; only the dirty branch
						// clears ismineupdate.
						if (ismineupdate) {
							if (myf.isAdded()) {
								if (myf.isHidden()) {
									fragmentManager.beginTransaction()
											.remove(myf)
											.commitAllowingStateLoss();
									myf = new MineYesLoadFragment(
											new MineYesLoadFragment.GoToCity() {
												@Override
												public void go() {
													initCity();
												}
											});
									fragmentManager.beginTransaction()
											.add(R.id.main_fram_body, myf)
											.commitAllowingStateLoss();
								} else {
									fragmentManager.beginTransaction()
											.show(myf).commitAllowingStateLoss();
								}
							} else {
								myf = new MineYesLoadFragment(new MineYesLoadFragment.GoToCity() {
									@Override
									public void go() {
										initCity();
									}
								});
								fragmentManager.beginTransaction()
										.add(R.id.main_fram_body, myf)
										.commitAllowingStateLoss();
							}
							ismineupdate = false;
						} else {
							if (myf.isAdded()) {
								if (myf.isHidden()) {
									fragmentManager.beginTransaction()
											.remove(myf)
											.commitAllowingStateLoss();
									myf = new MineYesLoadFragment(
											new MineYesLoadFragment.GoToCity() {
												@Override
												public void go() {
													initCity();
												}
											});
									fragmentManager.beginTransaction()
											.add(R.id.main_fram_body, myf)
											.commitAllowingStateLoss();
								} else {
									fragmentManager.beginTransaction()
											.show(myf).commitAllowingStateLoss();
								}
							} else {
								myf = new MineYesLoadFragment(new MineYesLoadFragment.GoToCity() {
									@Override
									public void go() {
										initCity();
									}
								});
								fragmentManager.beginTransaction()
										.add(R.id.main_fram_body, myf)
										.commitAllowingStateLoss();
							}
						}
					} else {
						if (mnf == null) {
							mnf = new MineNoLoadFragment();
						}

						// Same scheme for the logged-out variant: the flag changes nothing but its
						// own reset.
						if (ismineupdate) {
							if (mnf.isAdded()) {
								if (mnf.isHidden()) {
									fragmentManager.beginTransaction()
											.remove(mnf)
											.commitAllowingStateLoss();
									mnf = new MineNoLoadFragment();
									fragmentManager.beginTransaction()
											.add(R.id.main_fram_body, mnf)
											.commitAllowingStateLoss();
								} else {
									fragmentManager.beginTransaction()
											.show(mnf).commitAllowingStateLoss();
								}
							} else {
								mnf = new MineNoLoadFragment();
								fragmentManager.beginTransaction()
										.add(R.id.main_fram_body, mnf)
										.commitAllowingStateLoss();
							}
							ismineupdate = false;
						} else {
							if (mnf.isAdded()) {
								if (mnf.isHidden()) {
									fragmentManager.beginTransaction()
											.remove(mnf)
											.commitAllowingStateLoss();
									mnf = new MineNoLoadFragment();
									fragmentManager.beginTransaction()
											.add(R.id.main_fram_body, mnf)
											.commitAllowingStateLoss();
								} else {
									fragmentManager.beginTransaction()
											.show(mnf).commitAllowingStateLoss();
								}
							} else {
								mnf = new MineNoLoadFragment();
								fragmentManager.beginTransaction()
										.add(R.id.main_fram_body, mnf)
										.commitAllowingStateLoss();
							}
						}
					}
				} else if (MMApplication.targetTab == 2) { // 热点
					// Hot point tab: hide the others and remove both mine fragments before
					// choosing what to do with hpf.
					changBg(2);
					MMApplication.currentTab = 3;
					hidden(ic);
					hidden(cl);
					hidden(mnf);
					hidden(myf);

					if (myf != null) {
						fragmentManager.beginTransaction().remove(myf)
								.commitAllowingStateLoss();
					}
					if (mnf != null) {
						fragmentManager.beginTransaction().remove(mnf)
								.commitAllowingStateLoss();
					}

					if (hpf == null) {
						hpf = new HotPointFragment(new HotPointFragment.GoToCity() {
							@Override
							public void go() {
								initCity();
							}
						}, new HotPointFragment.GoToCircle() {
							@Override
							public void goCircle() {
								initCircle();
							}
						});
					}

					// A hidden hot point instance is shown, unless its dirty flag asks for a new one.
					if (hpf.isAdded() && !ishotpointneedupdate) {
						if (hpf.isHidden()) {
							fragmentManager.beginTransaction().show(hpf)
									.commitAllowingStateLoss();
						}

					} else {
						// Reached when hpf is not added or its flag is set; a visible but dirty
						// instance is rebuilt here too, unlike in initHot.
						if (hpf.isAdded()) {
							fragmentManager.beginTransaction().remove(hpf)
									.commitAllowingStateLoss();
						}
						hpf = new HotPointFragment(new HotPointFragment.GoToCity() {
							@Override
							public void go() {
								initCity();
							}
						}, new HotPointFragment.GoToCircle() {
							@Override
							public void goCircle() {
								initCircle();
							}
						});
						fragmentManager.beginTransaction()
								.add(R.id.main_fram_body, hpf)
								.commitAllowingStateLoss();
					}
					// Cleared on both branches, since either the kept instance was current or a
					// new one was just added.
					ishotpointneedupdate = false;
				} else if (MMApplication.targetTab == 3) { // 同城
					// Same city tab: hide the others, remove both mine fragments, then apply the
					// flag and iscitychanged checks to ic.
					changBg(3);
					MMApplication.currentTab = 4;

					hidden(hpf);
					hidden(cl);
					hidden(mnf);
					hidden(myf);
					if (myf != null) {
						fragmentManager.beginTransaction().remove(myf)
								.commitAllowingStateLoss();
					}
					if (mnf != null) {
						fragmentManager.beginTransaction().remove(mnf)
								.commitAllowingStateLoss();
					}

					if (ic == null) {
						ic = new SameCityFragment();
					}

					// Dirty: handled like the circle tab; iscitychanged is left as it is on this
					// path.
					if (issamecityneedupdate) {
						if (ic.isAdded()) {
							if (ic.isHidden()) {
								fragmentManager.beginTransaction().remove(ic)
										.commitAllowingStateLoss();
								ic = new SameCityFragment();
								fragmentManager.beginTransaction()
										.add(R.id.main_fram_body, ic)
										.commitAllowingStateLoss();
							} else {
								fragmentManager.beginTransaction().show(ic)
										.commitAllowingStateLoss();
							}
						} else {
							fragmentManager.beginTransaction()
									.add(R.id.main_fram_body, ic)
									.commitAllowingStateLoss();
						}
						issamecityneedupdate = false;
					} else {
						// Clean: a hidden instance is rebuilt only when the user pref
						// iscitychanged is 1, and the pref is then reset to 0 so a later visit
						// just shows it. A visible instance is left alone.
						if (ic.isAdded()) {
							if (ic.isHidden()) {
								String iscitychanged = PrefUtil.getUserValue(getActivity(),
										"iscitychanged");
								if ("1".equals(iscitychanged)) {
									fragmentManager.beginTransaction()
											.remove(ic)
											.commitAllowingStateLoss();
									ic = new SameCityFragment();
									fragmentManager.beginTransaction()
											.add(R.id.main_fram_body, ic)
											.commitAllowingStateLoss();
									PrefUtil.putStrings(getActivity(), new String[] {
											"iscitychanged", "0" });
								} else {
									fragmentManager.beginTransaction().show(ic)
											.commitAllowingStateLoss();
								}
							}
						} else {
							ic = new SameCityFragment();
							fragmentManager.beginTransaction()
									.add(R.id.main_fram_body, ic)
									.commitAllowingStateLoss();
						}
					}
				}
			}
		}
	};

	/**
	 * Switches to the circle tab; passed as the GoToCircle callback to the hot point fragment. It
	 * repeats the circle click steps with commitAllowingStateLoss, since a callback may fire
	 * outside a click.
	 */
	public void initCircle() {
		changBg(0);
		MMApplication.currentTab = 1;
		hidden(ic);
		hidden(hpf);
		hidden(mnf);
		hidden(myf);
		if (myf != null) {
			fragmentManager.beginTransaction().remove(myf)
					.commitAllowingStateLoss();
		}
		if (mnf != null) {
			fragmentManager.beginTransaction().remove(mnf)
					.commitAllowingStateLoss();
		}

		if (cl == null) {
			cl = new CircleFragment(new CircleFragment.GoToCity() {
				@Override
				public void go() {
					initCity();
				}
			}, new CircleFragment.GoToHot() {
				@Override
				public void goHot() {
					initHot();
				}
			});
		}

		if (iscircleneedupdate) {
			if (cl.isAdded()) {
				if (cl.isHidden()) {
					fragmentManager.beginTransaction().remove(cl)
							.commitAllowingStateLoss();
					cl = new CircleFragment(new CircleFragment.GoToCity() {
						@Override
						public void go() {
							initCity();
						}
					}, new CircleFragment.GoToHot() {
						@Override
						public void goHot() {
							initHot();
						}
					});
					fragmentManager.beginTransaction()
							.add(R.id.main_fram_body, cl)
							.commitAllowingStateLoss();
				} else {
					fragmentManager.beginTransaction().show(cl)
							.commitAllowingStateLoss();
				}
			} else {
				fragmentManager.beginTransaction()
						.add(R.id.main_fram_body, cl).commitAllowingStateLoss();
			}
			iscircleneedupdate = false;
		} else {
			if (cl.isAdded()) {
				if (cl.isHidden()) {
					fragmentManager.beginTransaction().show(cl)
							.commitAllowingStateLoss();
				}
			} else {
				cl = new CircleFragment(new CircleFragment.GoToCity() {
					@Override
					public void go() {
						initCity();
					}
				}, new CircleFragment.GoToHot() {
					@Override
					public void goHot() {
						initHot();
					}
				});
				fragmentManager.beginTransaction()
						.add(R.id.main_fram_body, cl).commitAllowingStateLoss();
			}
		}
	}

	/**
	 * Switches to the same city tab; passed as the GoToCity callback to the circle, hot point and
	 * logged-in mine fragments. It ends by refreshing the tab label from the city field.
	 */
	public void initCity() {
		hidden(hpf);
		hidden(cl);
		hidden(mnf);
		hidden(myf);
		changBg(3);
		MMApplication.currentTab = 4;

		// Logged out, judged by the cached uid: the mine fragments are removed and the usual
		// dirty-flag and iscitychanged handling applies to ic.
		if (uid.equals("")) {
			if (myf != null) {
				fragmentManager.beginTransaction().remove(myf)
						.commitAllowingStateLoss();
			}
			if (mnf != null) {
				fragmentManager.beginTransaction().remove(mnf)
						.commitAllowingStateLoss();
			}

			if (ic == null) {
				ic = new SameCityFragment();
			}

			if (issamecityneedupdate) {
				if (ic.isAdded()) {
					if (ic.isHidden()) {
						fragmentManager.beginTransaction().remove(ic)
								.commitAllowingStateLoss();
						ic = new SameCityFragment();
						fragmentManager.beginTransaction()
								.add(R.id.main_fram_body, ic)
								.commitAllowingStateLoss();
					} else {
						fragmentManager.beginTransaction().show(ic)
								.commitAllowingStateLoss();
					}
				} else {
					fragmentManager.beginTransaction()
							.add(R.id.main_fram_body, ic)
							.commitAllowingStateLoss();
				}
				issamecityneedupdate = false;
			} else {
				if (ic.isAdded()) {
					if (ic.isHidden()) {
						String iscitychanged = PrefUtil.getUserValue(getActivity(),
								"iscitychanged");
						if ("1".equals(iscitychanged)) {
							fragmentManager.beginTransaction().remove(ic)
									.commitAllowingStateLoss();
							ic = new SameCityFragment();
							fragmentManager.beginTransaction()
									.add(R.id.main_fram_body, ic)
									.commitAllowingStateLoss();
							PrefUtil.putStrings(getActivity(), new String[] {
									"iscitychanged", "0" });
						} else {
							fragmentManager.beginTransaction().show(ic)
									.commitAllowingStateLoss();
						}
					}
				} else {
					ic = new SameCityFragment();
					fragmentManager.beginTransaction()
							.add(R.id.main_fram_body, ic)
							.commitAllowingStateLoss();
				}
			}
		} else {
			// Logged in: any same city instance is removed and a new one added on each call,
			// without reading or clearing issamecityneedupdate or iscitychanged; the mine
			// fragments are only hidden, not removed.
			if (ic != null) {
				fragmentManager.beginTransaction().remove(ic)
						.commitAllowingStateLoss();
			}
			ic = new SameCityFragment();
			getFragmentManager().beginTransaction()
					.add(R.id.main_fram_body, ic).commitAllowingStateLoss();
		}
		// city comes from prefs, so the label update is skipped when it is null; the length rule
		// matches the one in the receiver.
		if (city != null) {
			if (city.length() > 0 && city.length() <= 3)
				tx4.setText(city.replace("市", ""));
			else
				tx4.setText("同城");
		}
	}

	/**
	 * Shows the hot point tab; this is passed as a callback to the circle fragment. A hidden
	 * instance is shown, or replaced when its dirty flag is set, and a non-added one is replaced
	 * by a new instance.
	 */
	public void initHot() {
		changBg(2);
		MMApplication.currentTab = 3;
		hidden(ic);
		hidden(cl);
		hidden(mnf);
		hidden(myf);

		if (myf != null) {
			fragmentManager.beginTransaction().remove(myf)
					.commitAllowingStateLoss();
		}
		if (mnf != null) {
			fragmentManager.beginTransaction().remove(mnf)
					.commitAllowingStateLoss();
		}

		if (hpf == null) {
			hpf = new HotPointFragment(new HotPointFragment.GoToCity() {
				@Override
				public void go() {
					initCity();
				}
			}, new HotPointFragment.GoToCircle() {
				@Override
				public void goCircle() {
					initCircle();
				}
			});
		}

		// Trace: added and visible keeps hpf whatever the flag; added, hidden and clean shows it;
		// added, hidden and dirty, or not added at all, builds a new instance.
		if (hpf.isAdded() && !(hpf.isHidden() && ishotpointneedupdate)) {
			if (hpf.isHidden()) {
				fragmentManager.beginTransaction().show(hpf)
						.commitAllowingStateLoss();
			}
		} else {
			if (hpf.isAdded()) {
				fragmentManager.beginTransaction().remove(hpf)
						.commitAllowingStateLoss();
			}
			hpf = new HotPointFragment(new HotPointFragment.GoToCity() {
				@Override
				public void go() {
					initCity();
				}
			}, new HotPointFragment.GoToCircle() {
				@Override
				public void goCircle() {
					initCircle();
				}
			});
			fragmentManager.beginTransaction()
					.add(R.id.main_fram_body, hpf).commitAllowingStateLoss();
		}
		// Cleared on every path, including when a visible dirty instance was kept.
		ishotpointneedupdate = false;
	}

	/**
	 * Finds the bar views and wires the clicks; it must run after rootView is inflated and city is
	 * set, and before any changBg call.
	 */
	void init() {
		icon1_lay = (LinearLayout) rootView.findViewById(R.id.main_circle);
		icon1_lay.setOnClickListener(this);
		icon2_lay = (LinearLayout) rootView.findViewById(R.id.main_me);
		icon2_lay.setOnClickListener(this);
		icon3_lay = (LinearLayout) rootView.findViewById(R.id.main_hotpoint);
		icon3_lay.setOnClickListener(this);
		icon4_lay = (LinearLayout) rootView.findViewById(R.id.main_city);
		icon4_lay.setOnClickListener(this);

		tx1 = (TextView) rootView.findViewById(R.id.main_circle_tx);
		tx2 = (TextView) rootView.findViewById(R.id.main_me_tx);
		tx3 = (TextView) rootView.findViewById(R.id.main_hotpoint_tx);
		tx4 = (TextView) rootView.findViewById(R.id.main_city_tx);

		// city must be non-null here, since length is called on it; onCreateView sets it from
		// prefs first.
		if (city.length() > 0 && city.length() <= 3)
			tx4.setText(city.replace("市", ""));
		else
			tx4.setText("同城");

		icon1 = (ImageView) rootView.findViewById(R.id.main_circle_img);
		icon2 = (ImageView) rootView.findViewById(R.id.main_me_img);
		icon3 = (ImageView) rootView.findViewById(R.id.main_hotpoint_img);
		icon4 = (ImageView) rootView.findViewById(R.id.main_city_img);

		write_img = (ImageView) rootView.findViewById(R.id.action_bar);
		write_img.setOnClickListener(this);

		notice = (ImageView) rootView.findViewById(R.id.icon_notice);

		// Registering here ties the receiver to view creation; onDestroy unregisters it.
		initAction();

		// Starts the remind service by action with minRefresh set; setPackage limits the intent to
		// this app's package, which newer Android releases require when a service is started by
		// action.
		Intent intent = new Intent();
		intent.setAction("cn.albevex.REMIND_SERVICE");
		intent.setPackage(getActivity().getPackageName());
		intent.putExtra("minRefresh", true);
		getActivity().startService(intent);

	}

	/**
	 * Highlights one tab by zero-based index: 0 circle, 1 mine, 2 hot point, 3 same city. The
	 * chosen layout gets the skin's selected background, the other three lose theirs, and the
	 * matching changeIcon call swaps icons and label colors. Any other index changes nothing.
	 */
	void changBg(int index) {
		switch (index) {
		case 0:
			icon1_lay.setBackgroundResource(getDownResoure());
			icon2_lay.setBackgroundDrawable(null);
			icon3_lay.setBackgroundDrawable(null);
			icon4_lay.setBackgroundDrawable(null);
			changeIcon0();
			break;
		case 1:
			icon2_lay.setBackgroundResource(getDownResoure());
			icon1_lay.setBackgroundDrawable(null);
			icon3_lay.setBackgroundDrawable(null);
			icon4_lay.setBackgroundDrawable(null);
			changeIcon1();
			break;
		case 2:
			icon3_lay.setBackgroundResource(getDownResoure());
			icon2_lay.setBackgroundDrawable(null);
			icon1_lay.setBackgroundDrawable(null);
			icon4_lay.setBackgroundDrawable(null);
			changeIcon2();
			break;
		case 3:
			icon4_lay.setBackgroundResource(getDownResoure());
			icon3_lay.setBackgroundDrawable(null);
			icon2_lay.setBackgroundDrawable(null);
			icon1_lay.setBackgroundDrawable(null);
			changeIcon3();
			break;
		}

	}

	/**
	 * Same city selected: icon4 gets its down drawable and tx4 the selected color, while the other
	 * three take the plain drawables and a shared second color. The drawables ending in _w and the
	 * other color pair are used when the skin is not gooday.
	 */
	private void changeIcon3() {
		if (theme == R.style.gooday_skin) {
			icon1.setBackgroundResource(R.drawable.main_circle);
			icon2.setBackgroundResource(R.drawable.main_me);
			icon3.setBackgroundResource(R.drawable.main_hotpoint);
			icon4.setBackgroundResource(R.drawable.main_city_down);

			tx4.setTextColor(0xff6487b1);
			tx1.setTextColor(0xff253045);
			tx2.setTextColor(0xff253045);
			tx3.setTextColor(0xff253045);
		} else {
			icon1.setBackgroundResource(R.drawable.main_circle_w);
			icon2.setBackgroundResource(R.drawable.main_me_w);
			icon3.setBackgroundResource(R.drawable.main_hotpoint_w);
			icon4.setBackgroundResource(R.drawable.main_city_down_w);

			tx4.setTextColor(0xffffffff);
			tx1.setTextColor(0xff4c5467);
			tx2.setTextColor(0xff4c5467);
			tx3.setTextColor(0xff4c5467);
		}

	}

	/**
	 * Hot point variant of the same scheme, with icon3 and tx3 as the highlighted pair.
	 */
	private void changeIcon2() {
		if (theme == R.style.gooday_skin) {
			icon1.setBackgroundResource(R.drawable.main_circle);
			icon2.setBackgroundResource(R.drawable.main_me);
			icon3.setBackgroundResource(R.drawable.main_hotpoint_down);
			icon4.setBackgroundResource(R.drawable.main_city);

			tx3.setTextColor(0xff6487b1);
			tx1.setTextColor(0xff253045);
			tx2.setTextColor(0xff253045);
			tx4.setTextColor(0xff253045);
		} else {
			icon1.setBackgroundResource(R.drawable.main_circle_w);
			icon2.setBackgroundResource(R.drawable.main_me_w);
			icon3.setBackgroundResource(R.drawable.main_hotpoint_down_w);
			icon4.setBackgroundResource(R.drawable.main_city_w);

			tx3.setTextColor(0xffffffff);
			tx1.setTextColor(0xff4c5467);
			tx2.setTextColor(0xff4c5467);
			tx4.setTextColor(0xff4c5467);
		}

	}

	/**
	 * Mine variant of the same scheme, with icon2 and tx2 as the highlighted pair.
	 */
	private void changeIcon1() {
		if (theme == R.style.gooday_skin) {
			icon1.setBackgroundResource(R.drawable.main_circle);
			icon2.setBackgroundResource(R.drawable.main_me_down);
			icon3.setBackgroundResource(R.drawable.main_hotpoint);
			icon4.setBackgroundResource(R.drawable.main_city);

			tx2.setTextColor(0xff6487b1);
			tx1.setTextColor(0xff253045);
			tx3.setTextColor(0xff253045);
			tx4.setTextColor(0xff253045);
		} else {
			icon1.setBackgroundResource(R.drawable.main_circle_w);
			icon2.setBackgroundResource(R.drawable.main_me_down_w);
			icon3.setBackgroundResource(R.drawable.main_hotpoint_w);
			icon4.setBackgroundResource(R.drawable.main_city_w);

			tx2.setTextColor(0xffffffff);
			tx1.setTextColor(0xff4c5467);
			tx3.setTextColor(0xff4c5467);
			tx4.setTextColor(0xff4c5467);
		}

	}

	/**
	 * Circle variant of the same scheme, with icon1 and tx1 as the highlighted pair.
	 */
	private void changeIcon0() {
		if (theme == R.style.gooday_skin) {
			icon1.setBackgroundResource(R.drawable.main_circle_down);
			icon2.setBackgroundResource(R.drawable.main_me);
			icon3.setBackgroundResource(R.drawable.main_hotpoint);
			icon4.setBackgroundResource(R.drawable.main_city);

			tx1.setTextColor(0xff6487b1);
			tx2.setTextColor(0xff253045);
			tx3.setTextColor(0xff253045);
			tx4.setTextColor(0xff253045);
		} else {
			icon1.setBackgroundResource(R.drawable.main_circle_down_w);
			icon2.setBackgroundResource(R.drawable.main_me_w);
			icon3.setBackgroundResource(R.drawable.main_hotpoint_w);
			icon4.setBackgroundResource(R.drawable.main_city_w);

			tx1.setTextColor(0xffffffff);
			tx2.setTextColor(0xff4c5467);
			tx3.setTextColor(0xff4c5467);
			tx4.setTextColor(0xff4c5467);
		}

	}

	/**
	 * Each click first sets the sliding menu to full-screen touch mode, then switches tabs like
	 * the broadcast paths but with commit, which throws IllegalStateException if the host has
	 * already saved its state.
	 */
	@Override
	public void onClick(View v) {
		MainFrame.sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		switch (v.getId()) {
		case R.id.main_circle:
			changBg(0);
			MMApplication.currentTab = 1;
			hidden(ic);
			hidden(hpf);
			hidden(mnf);
			hidden(myf);

			// The mine fragments are removed on this path, so the next mine visit builds new
			// instances.
			if (myf != null) {
				fragmentManager.beginTransaction().remove(myf).commit();
			}
			if (mnf != null) {
				fragmentManager.beginTransaction().remove(mnf).commit();
			}

			if (cl == null) {
				cl = new CircleFragment(new CircleFragment.GoToCity() {
					@Override
					public void go() {
						initCity();
					}
				}, new CircleFragment.GoToHot() {
					@Override
					public void goHot() {
						initHot();
					}
				});
			}

			// Dirty: a hidden circle instance is replaced and a visible one shown; clean: a hidden
			// one is shown as it was and only a non-added one is replaced.
			if (iscircleneedupdate) {
				if (cl.isAdded()) {
					if (cl.isHidden()) {
						fragmentManager.beginTransaction().remove(cl).commit();
						cl = new CircleFragment(new CircleFragment.GoToCity() {
							@Override
							public void go() {
								initCity();
							}
						}, new CircleFragment.GoToHot() {
							@Override
							public void goHot() {
								initHot();
							}
						});
						fragmentManager.beginTransaction()
								.add(R.id.main_fram_body, cl).commit();
					} else {
						fragmentManager.beginTransaction().show(cl).commit();
					}
				} else {
					fragmentManager.beginTransaction()
							.add(R.id.main_fram_body, cl).commit();
				}
				iscircleneedupdate = false;
			} else {
				if (cl.isAdded()) {
					if (cl.isHidden()) {
						fragmentManager.beginTransaction().show(cl).commit();
					}
				} else {
					cl = new CircleFragment(new CircleFragment.GoToCity() {
						@Override
						public void go() {
							initCity();
						}
					}, new CircleFragment.GoToHot() {
						@Override
						public void goHot() {
							initHot();
						}
					});
					fragmentManager.beginTransaction()
							.add(R.id.main_fram_body, cl).commit();
				}
			}
			break;
		case R.id.main_me:
			changBg(1);
			MMApplication.currentTab = 2;
			hidden(ic);
			hidden(cl);
			hidden(hpf);
			// Login state is read from prefs here, not from the cached uid field.
			if (!PrefUtil.getUserValue(getActivity(), "uid").equals("")) {
				if (myf == null) {
					myf = new MineYesLoadFragment(new MineYesLoadFragment.GoToCity() {
						@Override
						public void go() {
							initCity();
						}
					});
				}
				// Both branches below act the same; only the first clears ismineupdate.
				if (ismineupdate) {
					if (myf.isAdded()) {
						if (myf.isHidden()) {
							fragmentManager.beginTransaction().remove(myf)
									.commit();
							myf = new MineYesLoadFragment(new MineYesLoadFragment.GoToCity() {
								@Override
								public void go() {
									initCity();
								}
							});
							fragmentManager.beginTransaction()
									.add(R.id.main_fram_body, myf).commit();
						} else {
							fragmentManager.beginTransaction().show(myf)
									.commit();
						}
					} else {
						myf = new MineYesLoadFragment(new MineYesLoadFragment.GoToCity() {
							@Override
							public void go() {
								initCity();
							}
						});
						fragmentManager.beginTransaction()
								.add(R.id.main_fram_body, myf).commit();
					}
					ismineupdate = false;
				} else {
					if (myf.isAdded()) {
						if (myf.isHidden()) {
							fragmentManager.beginTransaction().remove(myf)
									.commit();
							myf = new MineYesLoadFragment(new MineYesLoadFragment.GoToCity() {
								@Override
								public void go() {
									initCity();
								}
							});
							fragmentManager.beginTransaction()
									.add(R.id.main_fram_body, myf).commit();
						} else {
							fragmentManager.beginTransaction().show(myf)
									.commit();
						}
					} else {
						myf = new MineYesLoadFragment(new MineYesLoadFragment.GoToCity() {
							@Override
							public void go() {
								initCity();
							}
						});
						fragmentManager.beginTransaction()
								.add(R.id.main_fram_body, myf).commit();
					}
				}
			} else {
				if (mnf == null) {
					mnf = new MineNoLoadFragment();
				}

				// Logged-out variant with the same scheme: a hidden instance is rebuilt whether or
				// not the flag is set.
				if (ismineupdate) {
					if (mnf.isAdded()) {
						if (mnf.isHidden()) {
							fragmentManager.beginTransaction().remove(mnf)
									.commit();
							mnf = new MineNoLoadFragment();
							fragmentManager.beginTransaction()
									.add(R.id.main_fram_body, mnf).commit();
						} else {
							fragmentManager.beginTransaction().show(mnf)
									.commit();
						}
					} else {
						mnf = new MineNoLoadFragment();
						fragmentManager.beginTransaction()
								.add(R.id.main_fram_body, mnf).commit();
					}
					ismineupdate = false;
				} else {
					if (mnf.isAdded()) {
						if (mnf.isHidden()) {
							fragmentManager.beginTransaction().remove(mnf)
									.commit();
							mnf = new MineNoLoadFragment();
							fragmentManager.beginTransaction()
									.add(R.id.main_fram_body, mnf).commit();
						} else {
							fragmentManager.beginTransaction().show(mnf)
									.commit();
						}
					} else {
						mnf = new MineNoLoadFragment();
						fragmentManager.beginTransaction()
								.add(R.id.main_fram_body, mnf).commit();
					}
				}
			}
			break;
		case R.id.main_hotpoint:
			changBg(2);
			MMApplication.currentTab = 3;
			hidden(ic);
			hidden(cl);
			hidden(mnf);
			hidden(myf);

			if (myf != null) {
				fragmentManager.beginTransaction().remove(myf).commit();
			}
			if (mnf != null) {
				fragmentManager.beginTransaction().remove(mnf).commit();
			}

			if (hpf == null) {
				hpf = new HotPointFragment(new HotPointFragment.GoToCity() {
					@Override
					public void go() {
						initCity();
					}
				}, new HotPointFragment.GoToCircle() {
					@Override
					public void goCircle() {
						initCircle();
					}
				});
			}

			// Dirty: a hidden instance is replaced and a visible one shown; unlike the main.change
			// path, a dirty but visible instance is kept here.
			if (ishotpointneedupdate) {
				if (hpf.isAdded()) {
					if (hpf.isHidden()) {
						fragmentManager.beginTransaction().remove(hpf).commit();
						hpf = new HotPointFragment(new HotPointFragment.GoToCity() {
							@Override
							public void go() {
								initCity();
							}
						}, new HotPointFragment.GoToCircle() {
							@Override
							public void goCircle() {
								initCircle();
							}
						});
						fragmentManager.beginTransaction()
								.add(R.id.main_fram_body, hpf).commit();
					} else {
						fragmentManager.beginTransaction().show(hpf).commit();
					}

				} else {
					fragmentManager.beginTransaction()
							.add(R.id.main_fram_body, hpf).commit();
				}
				ishotpointneedupdate = false;
			} else {
				if (hpf.isAdded()) {
					if (hpf.isHidden()) {
						fragmentManager.beginTransaction().show(hpf).commit();
					}
				} else {
					hpf = new HotPointFragment(new HotPointFragment.GoToCity() {
						@Override
						public void go() {
							initCity();
						}
					}, new HotPointFragment.GoToCircle() {
						@Override
						public void goCircle() {
							initCircle();
						}
					});
					fragmentManager.beginTransaction()
							.add(R.id.main_fram_body, hpf).commit();
				}
			}
			break;
		case R.id.main_city:
			changBg(3);
			MMApplication.currentTab = 4;

			hidden(hpf);
			hidden(cl);
			hidden(mnf);
			hidden(myf);
			if (myf != null) {
				fragmentManager.beginTransaction().remove(myf).commit();
			}
			if (mnf != null) {
				fragmentManager.beginTransaction().remove(mnf).commit();
			}

			if (ic == null) {
				ic = new SameCityFragment();
			}

			// Dirty: a hidden instance is replaced, a visible one shown and a non-added one added.
			if (issamecityneedupdate) {
				if (ic.isAdded()) {
					if (ic.isHidden()) {
						fragmentManager.beginTransaction().remove(ic).commit();
						ic = new SameCityFragment();
						fragmentManager.beginTransaction()
								.add(R.id.main_fram_body, ic).commit();
					} else {
						fragmentManager.beginTransaction().show(ic).commit();
					}
				} else {
					fragmentManager.beginTransaction()
							.add(R.id.main_fram_body, ic).commit();
				}
				// Only the click path resets iscitychanged after a dirty rebuild; the broadcast
				// and initCity paths leave it as it is.
				PrefUtil.putStrings(getActivity(), new String[] { "iscitychanged", "0" });
				issamecityneedupdate = false;
			} else {
				// Clean: a hidden instance is rebuilt only when iscitychanged is 1, which is then
				// reset to 0; otherwise it is shown.
				if (ic.isAdded()) {
					if (ic.isHidden()) {
						String iscitychanged = PrefUtil.getUserValue(getActivity(),
								"iscitychanged");
						if ("1".equals(iscitychanged)) {
							fragmentManager.beginTransaction().remove(ic)
									.commit();
							ic = new SameCityFragment();
							fragmentManager.beginTransaction()
									.add(R.id.main_fram_body, ic).commit();
							PrefUtil.putStrings(getActivity(), new String[] {
									"iscitychanged", "0" });
						} else {
							fragmentManager.beginTransaction().show(ic).commit();
						}
					}
				} else {
					ic = new SameCityFragment();
					fragmentManager.beginTransaction()
							.add(R.id.main_fram_body, ic).commit();
				}
			}
			break;
		// The write button sends logged-out users to Login with show_type 1 and logged-in users to
		// CircleWritePosts.
		case R.id.action_bar:
			StatisticsUtil.onEvent(getActivity(), "write_clickmiddle");
			if (PrefUtil.getUserValue(getActivity(), "uid").equals("")) {
				Navigator.getInstance().open(
						getActivity(),
						new Intent(getActivity(), Login.class).putExtra(
								"show_type", "1"));
			} else {
				Navigator.getInstance().startActivity(getActivity(), CircleWritePosts.class);
			}
			break;

		default:
			break;
		}
		
	}

	/**
	 * Hides a tab fragment without removing it, so its state is kept for a later show.
	 */
	void hidden(Fragment fragment) {
		if (fragment != null) {
			// This does nothing for null. Each call commits its own transaction with
			// commitAllowingStateLoss, so it may also run after the host has saved its state.
			fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
		}
	}

	/**
	 * Unregisters the receiver registered in initAction; getActivity must still return the host at
	 * this point.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (userChangeReceiver != null)
			getActivity().unregisterReceiver(userChangeReceiver);
	}

	/**
	 * Runs before onCreateView, so fragmentManager and skManager are ready when the view is built.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentManager = getFragmentManager();
		skManager = new SkinManager(getActivity());
	}

	/**
	 * Reapplies the skin and the tab highlight on each resume, before the superclass call.
	 */
	@Override
	public void onResume() {
		changeSkin();
		super.onResume();
	}

	/**
	 * resultCode 1 carries a city name in the city extra; it is mapped to a site code and the same
	 * city fragment is placed in the body, with replace when ic is already added and add
	 * otherwise.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1) {
			// data must be non-null here, since getStringExtra is called on it.
			citynum = SiteUtil.getSiteCode(data.getStringExtra("city"));
			if (ic == null) {
				ic = new SameCityFragment();
			}
			if (ic.isAdded()) {
				fragmentManager.beginTransaction()
						.replace(R.id.main_fram_body, ic).commitAllowingStateLoss();
			} else {
				fragmentManager.beginTransaction()
						.add(R.id.main_fram_body, ic).commitAllowingStateLoss();
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The help overlay is shown only while the find_help pref is empty; tapping
		// main_find_controll stores 1, so later launches skip it. viewStub was set at the end of
		// onCreateView, which runs before this.
		if ("".equals(PrefUtil.getValue(getActivity(), "find_help"))) {
			viewStub.inflate().findViewById(R.id.main_find_controll)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							PrefUtil.putStrings(getActivity(), new String[] {
									"find_help", "1" });
							// After inflation, setVisibility on the stub applies to the inflated
							// overlay.
							viewStub.setVisibility(View.GONE);
						}
					});
		}
		super.onActivityCreated(savedInstanceState);
	}
}
