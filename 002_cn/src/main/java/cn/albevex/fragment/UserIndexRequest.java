/*
 * Request for MineFragment's user info. Both onDataReceived and onSuccess pass the parsed
 * UserIndexInfoResponse to handleUserIndex. That method runs the base data handling, then gives
 * response.data to the fragment's onUserInfoLoaded.
 */
package cn.albevex.fragment;

import cn.albevex.bean.UserIndexInfoResponse;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;

class UserIndexRequest extends MMResponseRequest {
    final MineFragment userIndexFragment;

    UserIndexRequest(MineFragment fragment, String url, Class clazz) {
        super(url, clazz);
        userIndexFragment = fragment;
    }

    @Override
    protected void onDataReceived(MMResponse mmResponse){
        this.handleUserIndex((UserIndexInfoResponse) mmResponse);
    }

    @Override
    protected void onSuccess(Object response){
        this.handleUserIndex((UserIndexInfoResponse) response);
    }

    protected void handleUserIndex(UserIndexInfoResponse response){
        // Goes through super so this class's onDataReceived override is not entered again, which
        // would loop back here.
        super.onDataReceived(response);
        userIndexFragment.onUserInfoLoaded(response.data);
    }
}
