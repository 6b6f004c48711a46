/*
 * Lists circle entries, each row showing the bean's name and threads text. A section header
 * appears above rows whose bean has isShow set, reading one of two labels chosen by is_mm. Section
 * starts are therefore decided by whichever beans the caller flags with isShow.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albevex.bean.SameAgeCircleBean;

import com.alipay.sdk.R;

import java.util.List;

/**
 * 妈妈圈和宝宝圈的显示
 */
public class SameAgeAdapter extends BaseAdapter {

    private List<SameAgeCircleBean> beans;
    private LayoutInflater inflater;

    public SameAgeAdapter(Context context,List<SameAgeCircleBean> beans) {
        this.beans = beans;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int i) {
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A row is inflated only when there is none to recycle; a recycled row is rebound in full
        // below.
        if(view == null){
            view = inflater.inflate(2131427460,null);
        }
        TextView titleTitle = (TextView) ViewFinder.findCachedView(view,R.id.title);
        TextView tv_title = (TextView)ViewFinder.findCachedView(view,2131297631);
        TextView tv_content = (TextView)ViewFinder.findCachedView(view,2131298260);
        SameAgeCircleBean bean = beans.get(i);
        // The header shows only when isShow is true and is_mm is "1" or "0". Any other
        // combination, including a null is_mm, hides it with GONE, so a recycled row loses a stale
        // header.
        if(bean.isShow() && "1".equals(bean.getIs_mm())){
            titleTitle.setText("准妈圈");
            titleTitle.setVisibility(View.VISIBLE);
        }else if(bean.isShow() && "0".equals(bean.getIs_mm())){
            titleTitle.setText("宝宝圈");
            titleTitle.setVisibility(View.VISIBLE);
        }else
            titleTitle.setVisibility(View.GONE);

        tv_title.setText(bean.getName());
        tv_content.setText(bean.getThreads());

        return view;
    }
}
