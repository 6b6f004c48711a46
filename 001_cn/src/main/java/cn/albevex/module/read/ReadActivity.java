/*
 * Screen that hosts ReadFragment in a plain container, with the status bar tinted by the top strip
 * of a background image. On a fresh start, subscribe type 100 first opens ReadSubscriptionActivity
 * with request 1000, and the fragment is shown only when that returns RESULT_OK. Any other type
 * shows the fragment at once.
 */
package cn.albevex.module.read;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import cn.albevex.activity.SwipeBackActivity;
import cn.albevex.pregnant.R;
import cn.albevex.util.StatusBarConfig;

public class ReadActivity extends SwipeBackActivity {


    /**
     * 显示read界面
     */
    private void showFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The fragment goes into the container created in onCreate, found by its assigned id.
        transaction.add(R.id.mLayoutContent, ReadFragment.newInstance(), "phoneRegisterFragment");

        transaction.commit();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            case 1000:
                // Any result other than RESULT_OK leaves the screen with an empty container.
                if(resultCode == RESULT_OK){
                    showFragment();
                }
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The container gets the mLayoutContent id so the fragment transaction can target it.
        container = new LinearLayout(this);

        container.setId(R.id.mLayoutContent);
        setContentView(container);

        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_background_actionbar);
        // Both branches require no saved state, because on recreation the fragment manager
        // restores the fragment that was already added.
        if(savedInstanceState == null && ReadFragment.subscribeType == 100){
            ReadSubscriptionActivity.start(this,ReadFragment.subscriptions, 1000);
        }else if(savedInstanceState == null){
            showFragment();
        }
    }





    @Override
    protected void onEnableSystemBarTintFinish(StatusBarConfig config) {
        /*
* 让背景bitmap只显示顶部（status bar的高度），
* 同时记住status bar的高度
*/
        statusBarHeight = config.getConfig().getStatusBarHeight();
        // Bitmap.createBitmap throws if statusBarHeight is 0 or greater than the image's height.
        Bitmap bitmap = Bitmap.createBitmap(backgroundBitmap, 0, 0, backgroundBitmap.getWidth(), statusBarHeight);
        config.setStatusBarTintDrawable(new BitmapDrawable(bitmap));
    }

    private LinearLayout container;
    private Bitmap backgroundBitmap;
    private int statusBarHeight;
}
