package cn.albevex.adapter;

/**
 * What a row of the apps lists asks its screen to do: count the app's use on the server, and
 * download its package.
 */
public interface AppActionListener {

    void uploadCount(String appid);

    void download(String url, String appid, String name);
}
