/*
 * A Fragment whose setUserVisibleHint calls getData each time it becomes visible while the
 * isInitLoad flag, set through setInitLoad, is true; subclasses can override getData.
 */
package cn.albevex.view.widget;

import android.support.v4.app.Fragment;

public class BaseLazyFragment extends Fragment {

    private boolean isInitLoad;

    public void getData(){
        if(!isInitLoad){
            //获取数据
        }
    }

    public boolean isInitLoad() {
        return isInitLoad;
    }

    public void setInitLoad(boolean initLoad) {
        isInitLoad = initLoad;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && isInitLoad){// 如果fragment可见,且已经被初始化
            getData();// 获取数据
        }
    }
}
