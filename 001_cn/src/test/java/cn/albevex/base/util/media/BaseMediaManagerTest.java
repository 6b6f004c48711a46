package cn.albevex.base.util.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Saving an image, to a file or through MediaStore, reports the bytes written to the progress listener. */
@RunWith(RobolectricTestRunner.class)
public class BaseMediaManagerTest {

    @Test
    public void savingReportsTheBytesWritten() {
        for (boolean legacy : new boolean[] {true, false}) {
            ShadowEnvironment.setIsExternalStorageLegacy(legacy);
            final long[] reported = {-1};
            BaseMediaManager manager = new ImageMediaManager(RuntimeEnvironment.getApplication());
            assertNotNull(manager.save(new ByteArrayInputStream(new byte[20000]), legacy + ".jpg", null, null,
                    new BaseMediaManager.ProgressListener() {
                        @Override
                        public void onProgress(long length) {
                            reported[0] = length;
                        }
                    }));
            assertEquals("legacy storage " + legacy, 20000, reported[0]);
        }
    }
}
