/*
 * Shows a byte array as text in a Fragment. setData keeps the decoded string and pushes it to the
 * TextView once the view exists, and onCreateView applies the kept string, so the text is shown
 * whichever of the two runs first.
 */
package cn.albevex.framework.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albevex.framework.R;

public class ShowContentFragment extends Fragment {

    private TextView mTvContent;
    private String content = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_content, container, false);
        mTvContent = (TextView) view.findViewById(R.id.content);
        mTvContent.setText(content);
        return view;
    }

    public void setData(byte[] datas) {
        // Decoded with the platform default charset.
        String str = new String(datas);
        content = str;
        if (mTvContent != null)
            mTvContent.setText(str);
    }
}
