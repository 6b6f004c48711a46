/*
 * Header for the baby or pregnancy home circle. It parses the "data" node of a JSON response into
 * a FindBean or a PregnancyHeaderBean, fills the cover image, title and intro from it, and sets a
 * click listener on the header for that mode. A null parse result hides the content area. The baby
 * path also writes the baby's nickname and sex into the user session and the stored login user
 * record. The view registers itself on the default event bus while building its views.
 */
package cn.albevex.header;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.FindBean;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.db2.LoginUserDao;
import cn.albevex.http.ImageLoader;
import cn.albevex.pregnancy.bean.PregnancyHeaderBean;
import cn.albevex.util.JsonParser;
import cn.albevex.util.UserSession;

import org.simple.eventbus.EventBus;

/**
 * 宝宝/怀孕头部
 */
public class HomeCircleHeaderView extends CustomLinearLayout {
    public LinearLayout headContent;
    public ImageView coverImage;
    public TextView birthdayText;
    public TextView titleText;
    public ImageButton closeButton;
    LinearLayout headerContainer;


    public HomeCircleHeaderView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        EventBus.getDefault().register(this);
        inflate(context, R.layout.home_circle_header,this);

        headerContainer = (LinearLayout) findViewById(R.id.home_circle_header);
        headContent = (LinearLayout) findViewById(R.id.head_content);
        coverImage = (ImageView) findViewById(R.id.img_cover);
        birthdayText = (TextView) findViewById(R.id.bb_birthday_str);
        titleText = (TextView) findViewById(R.id.title);
        closeButton = (ImageButton) findViewById(R.id.close_bbtype);

    }

    @Override
    public void bindItem(Object item) {
        super.bindItem(item);
    }

    public FindBean parseHappyChild(String result, FindBean babyBean, PregnancyHeaderBean preganceyBean) {
        babyBean = new JsonParser<FindBean>(FindBean.class).parse(result, "data");
        // When parsing yields null, the content is hidden and null is returned to the caller.
        if (babyBean == null) {
            headContent.setVisibility(GONE);
        } else {
            setHappyChild(babyBean);
        }
        return babyBean;
    }

    public void setHappyChild(final FindBean babyBean) {
        // The corner radius comes from the item_ico_radius dimension, whereas the pregnancy path
        // loads the image without a radius.
        ImageLoader.loadImage(context, coverImage, babyBean.getAvatar(), context.getResources().getDimension(R.dimen.item_ico_radius));
        birthdayText.setVisibility(View.VISIBLE);
        birthdayText.setText(babyBean.getTitle());
        titleText.setText(babyBean.getIntro());
        headContent.setVisibility(VISIBLE);
        if (babyBean.getInfo() != null) {
            String name = babyBean.getInfo().getBb_nickname();
            String sex = babyBean.getInfo().getBb_sex();
            UserSession.getInstance(context).setBabyName(name);
            // Only the exact string "1" maps to true, and any other sex value stores false.
            UserSession.getInstance(context).setBabySex(sex.equals("1") ? true : false);

            // The same name and the raw sex string are written to the stored login user for the
            // session uid, so the session and the database record agree.
            LoginUserDao user = new LoginUserDao(context);
            LoginUserInfoBean userinfo = user.getUserByUid(UserSession.getInstance(context).getUid());
            userinfo.setBaby_name(name);
            userinfo.setBaby_sex(sex);
            user.updateUser(userinfo);
        }

        // Set on every call, which replaces any listener that setHappyPreganceyContent installed,
        // so a tap uses this baby bean.
        headerContainer.setOnClickListener(new PregnancyHomeClickListener(this, babyBean));
    }

    public PregnancyHeaderBean parsePregnancyHeader(String result, FindBean.Breed breedBean, PregnancyHeaderBean preganceyBean) {
        PregnancyHeaderBean parsedBean = new JsonParser<PregnancyHeaderBean>(PregnancyHeaderBean.class).parse(result, "data");
        if (parsedBean == null) {
            headContent.setVisibility(GONE);
        } else {
            setHappyPreganceyContent(parsedBean);
            preganceyBean = parsedBean;
        }
        // Returns the new bean when parsing succeeds, and otherwise the preganceyBean passed in.
        // For example, a failed parse with a non-null old bean returns that old bean while the
        // content is hidden.
        return preganceyBean;
    }

    public void setHappyPreganceyContent(PregnancyHeaderBean preganceyBean) {
        // Null input changes nothing and leaves the previous content and listener in place.
        if (preganceyBean != null) {
            ImageLoader.loadImage(context, coverImage, preganceyBean.getAvatar());
            birthdayText.setVisibility(View.VISIBLE);
            birthdayText.setText(preganceyBean.getTitle());
            titleText.setText(preganceyBean.getIntro());
            headContent.setVisibility(VISIBLE);
            // Unlike the baby path, this also forces the outer container visible.
            headerContainer.setVisibility(VISIBLE);
            headerContainer.setOnClickListener(new PregnancyInfoClickListener(this));
        }
    }

}
