/*
 * Keeps search history for each key as one comma-joined string in the "search_file" preferences,
 * newest first. It also reads comma-joined seen-tip markers from "find_tab_new_tip". Adding and
 * removing both go through loadSearchHistory, which drops the given word and anything past the
 * first five stored entries, and then rewrite the string.
 */
package cn.albevex.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 各页面搜索帮助类
 */
public class SearchHistory {
	private static final String SEARCH_FILE = "search_file";

	// 保存搜索历史记录
	public static void addSearchHistory(Context context, String curWord,String key) {
		if (StringUtils.isEmpty(curWord))
			return;
		StringBuilder strBuilder = new StringBuilder();
		// curWord is non-empty at this point, so this is the filtered, writable ArrayList that the
		// remove call below needs.
		List<String> searchHistory = loadSearchHistory(context, curWord,key);

		if (StringUtils.isNotEmpty(searchHistory)) {
			strBuilder.append(curWord).append(",");
			// Example: adding "f" to stored "a,b,c,d,e" loads five entries, drops "e" and saves
			// "f,a,b,c,d". Adding "c" instead loads "a,b,d,e" and saves "c,a,b,d,e".
			if (searchHistory.size() >= 5) {
				// 至多保留5条历史，删除最后一条
				searchHistory.remove(searchHistory.size() - 1);
			}
			for (String history : searchHistory) {
				strBuilder.append(history).append(",");
			}
			strBuilder.deleteCharAt(strBuilder.lastIndexOf(","));
			PreferenceUtils.putString(context, SEARCH_FILE, key,
					strBuilder.toString());
		} else {
			// No other entries remain, so the word is written on its own with no comma.
			PreferenceUtils.putString(context, SEARCH_FILE, key, curWord);
		}
	}

	// 删除搜索历史
	public static void removeSearchHistory(Context context, String curWord,String key) {
		if (StringUtils.isEmpty(curWord)) return;
		String strHistory = loadSearchHistory(context, curWord,key).toString();
		if (StringUtils.isEmpty(strHistory)) 
			return;

		// Stores the list without curWord via List.toString minus brackets and separator spaces,
		// so "[a, b]" becomes "a,b".
		String newHistory = strHistory.replace("[", "").replace("]", "").replace(", ", ",");
		PreferenceUtils.putString(context, SEARCH_FILE, key, newHistory);
	}
	
	// 读取搜索历史列表
	public static List<String> loadSearchHistory(Context context,String curWord,String key)  {
		List<String> list=new ArrayList<String>();
		if (context!=null){
			SharedPreferences pref = context.getSharedPreferences(SEARCH_FILE,Activity.MODE_PRIVATE);
			String strHistory = pref.getString(key, "");
			
			if (!"".equals(strHistory)){
				String[] array = strHistory.split(",");
				if (StringUtils.isEmpty(curWord)) {
					// With an empty curWord, every stored entry is returned untrimmed in a
					// fixed-size list, which rejects add and remove.
					list= Arrays.asList(array);
				}else if (array.length > 0) { // 过滤与当前记录相同的纪录
					for (int i = 0; i < array.length; i++) {
						// Only the first five stored positions count, so an entry at index 5 or
						// later is lost. A matching word among the first five leaves four entries.
						if (i < 5) {
							if (!array[i].equals(curWord)) {
								list.add(array[i].trim());
							}
						}
					}
				}
			}
		}
		return list;
	}
	
	//判断新手提示是否已加载过
	public static boolean hasSeenTip(Context context,String param,String sharedKey){
		boolean hasSeen=false;
		if (StringUtils.isEmpty(param))
			hasSeen= true ;
		else {
			SharedPreferences pref = context.getSharedPreferences("find_tab_new_tip",Activity.MODE_PRIVATE);
			String str = pref.getString(sharedKey, "");
			// An empty stored value splits into a single empty string, which never matches the
			// non-empty param.
			String[] array = str.split(",");
			if (array!=null && array.length>0) {
				for (int i = 0; i < array.length; i++) {
						if (array[i].equals(param)) {
							return true;
						}
					}
			}
		}
		return hasSeen;
	}
}
