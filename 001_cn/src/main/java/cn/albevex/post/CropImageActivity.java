/*
 * Shows one image in a CropView for cropping and hands the cropped file's path back to the caller.
 * launchForResult passes the source path under the "PATH" extra, and onCreate gives it to the
 * CropView. The apply button reads the cropped path back and returns it under the same "PATH" key
 * with RESULT_OK. The lifecycle overrides only wrap the base calls with ActivityInfo tracing
 * calls.
 */
package cn.albevex.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.albevex.activity.BaseActivity3;
import cn.albevex.activity.R;
import cn.albevex.post.view.CropView;
import cn.albevex.util.StatusBarConfig;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

import java.io.File;

@Instrumented
public class CropImageActivity extends BaseActivity3 implements View.OnClickListener {
    private CropView cropView;

    /**
     * @param activity
     * @param path        裁剪的图片的路径
     * @param requestCode 这个Activity返回的requestCode
     */
    public static void launchForResult(Activity activity, String path, int requestCode) {
        // A missing source file stops here with a toast, so the crop screen never opens and the
        // caller gets no result for this requestCode.
        if (!new File(path).exists()) {
            Toast.makeText(activity, R.string.post_image_not_exists, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra("PATH", path);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crop_image);

        cropView = (CropView) findViewById(R.id.cropView);
        // The path comes only from the extra that launchForResult sets, and the CropView gets it
        // with no further existence check here.
        cropView.setImagePath(getIntent().getStringExtra("PATH"));

        findViewById(R.id.bt_cancel).setOnClickListener(this);
        findViewById(R.id.bt_apply).setOnClickListener(this);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onEnableSystemBarTintFinish(StatusBarConfig mStatusBarHelper) {
        mStatusBarHelper.setStatusBarTintResource(R.color.crop_image_system_bar_bg);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, CropImageActivity.this);
        switch (v.getId()) {
            case R.id.bt_cancel:
                // Finishing without setResult leaves the result as RESULT_CANCELED, so the caller
                // receives no path.
                finish();
                break;
            case R.id.bt_apply:
                // The caller reads this under "PATH", the same key used for the input path;
                // PostsActivity reads it back this way for request code 9288.
                String path = cropView.getCroppedImagePath();
                Intent intent = new Intent();
                intent.putExtra("PATH", path);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
	public void finish() {
		super.finish();
		// The trace is reported after super.finish(), so it runs on both the cancel and the apply
		// path, since each ends in finish().
		ActivityInfo.finishActivity(getClass().getName());
	}

    @Override
	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}
    
    @Override
	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}
	
	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
