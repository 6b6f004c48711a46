package cn.albevex.activity;

/**
 * The categories came from the server: the picker opens.
 */
class OtherTabLoadedClassifyTask implements Runnable {

    final WritePosts4HotCityOtherTab activity;

    OtherTabLoadedClassifyTask(WritePosts4HotCityOtherTab activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showClassifyPopup();
    }
}
