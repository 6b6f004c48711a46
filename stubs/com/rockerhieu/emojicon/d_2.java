// Stand-in for the missing classes of the customised Emojicon fork (com.rockerhieu.emojicon), which no registry serves:
// the emoji panel controller under the names the other part of the app uses: j() hides the panel,
// q(visible) shows or hides it, g() hides it for the back key; m(boolean) and l(int) are told the panel's
// state and height.
package com.rockerhieu.emojicon;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.rockerhieu.emojicon.view.FaceRelativeLayout;

public class d_2 extends d {
    /** Set by callers after construction; the stand-in's panel does not depend on it. */
    public boolean f;

    public d_2(Activity activity, ViewGroup root, FaceRelativeLayout faceLayout, View faceView,
               Pair<EditText, Integer> input) {
        super(activity, root, faceLayout, faceView, input);
    }

    public boolean g() {
        return d();
    }

    protected void j() {
        super.a();
    }

    @Override
    protected void a() {
        j();
    }

    protected void q(boolean visible) {
        super.b(visible);
    }

    @Override
    protected void b(boolean visible) {
        q(visible);
    }

    protected void m(boolean shown) {
    }

    @Override
    protected void a(boolean shown) {
        m(shown);
    }

    protected void l(int height) {
    }

    @Override
    protected void a(int height) {
        l(height);
    }
}
