package cn.albevex.activity;

/**
 * The categories came from the cache: the picker opens.
 */
class OtherTabCachedClassifyTask implements Runnable {

    final WritePosts4HotCityOtherTab activity;

    OtherTabCachedClassifyTask(WritePosts4HotCityOtherTab activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showClassifyPopup();
    }
}
