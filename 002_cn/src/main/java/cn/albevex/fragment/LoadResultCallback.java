/*
 * Retry hook for the error view. When ErrorViewHelper reports its Result action, the message
 * fragment reloads the list with the loading panel shown.
 */
package cn.albevex.fragment;

import cn.albevex.util.ErrorViewHelper;

class LoadResultCallback implements ErrorViewHelper.ResultCallback {
    final MessageListFragment messageFragment;

    LoadResultCallback(MessageListFragment fragment) {
        messageFragment = fragment;
    }

    /* (non-Javadoc)
     * @see cn.albevex.util.ErrorViewHelper.ResultCallback#Result()
     */
    @Override
    public void Result(){
        messageFragment.loadMessages(true);
    }

}
