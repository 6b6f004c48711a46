package cn.albevex.activity;

/**
 * The category row was tapped with the categories loaded: the picker opens.
 */
class OtherTabShowClassifyTask implements Runnable {

    final WritePosts4HotCityOtherTab activity;

    OtherTabShowClassifyTask(WritePosts4HotCityOtherTab activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showClassifyPopup();
    }
}
