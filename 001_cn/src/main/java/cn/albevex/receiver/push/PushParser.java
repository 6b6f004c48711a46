/*
 * Parses push payload JSON. Gson maps a whole payload onto PushBean or RedPointBean, while
 * parsePushType reads only the integer "type" field.
 */
package cn.albevex.receiver.push;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送信息解析类。
 * 
 */
public class PushParser
{
	public static PushBean parsePushBean(String jsnoString)
	{
		return new Gson().fromJson(jsnoString, PushBean.class);
	}
	
	public static RedPointBean parseRedPointBean(String jsnoString)
	{
		return new Gson().fromJson(jsnoString,
				RedPointBean.class);
	}
	
	/**
	 * 推送消息分类解析。
	 * 
	 * @param messageString payload 内容
	 * @return int，type的值，解析失败时为-1
	 *        
	 */
	public static int parsePushType(String messageString)
	{
		JSONObject object;
		try
		{
			object = new JSONObject(messageString);
			// getInt throws JSONException when "type" is missing or not numeric, as well as for
			// text that is not JSON, and each of these cases returns -1.
			return object.getInt("type");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			return -1;
		}
	}
}
