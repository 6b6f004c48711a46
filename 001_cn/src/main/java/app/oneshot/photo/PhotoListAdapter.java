/*
 * List adapter for a daily photo timeline that groups rows by calendar day. getItemViewType maps
 * an entry's picture count to one of five view types, and createViewHolder inflates a layout with
 * one to four photo slots for it. bindViewHolder fills the slots from the thumbnail list and
 * compares the entry's shoot day with the previous entry's to decide whether to show the day
 * header. It also gives each day group one pair of corner icons. Tapping a photo opens
 * PhotoViewActivity on the entry's full picture list at that index.
 */
package app.oneshot.photo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.ViewHolder;
import app.adapter.ViewHolderAdapter;
import cn.albevex.activity.PhotoViewActivity;
import cn.albevex.http.ImageLoader;
import cn.albevex.jssdk.R;
import cn.albevex.module.oneShotPerDay.been.OneSPDListModel;
import cn.albevex.util.DensityUtil;
import cn.albevex.view.AdaptiveImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PhotoListAdapter extends ViewHolderAdapter<OneSPDListModel.ListBean, PhotoViewHolder> {

    /**
     * Corner icon pairs indexed by ListBean.position. leftIcons[i] and rightIcons[i] are always
     * set together, so both arrays must keep the same length and order.
     */
    public static final int[] leftIcons = {R.drawable.top_left, R.drawable.top_right, R.drawable.left_top, R.drawable.left_bottom};
    public static final int[] rightIcons = {R.drawable.top_right_02, R.drawable.right_top, R.drawable.bottom_right, R.drawable.right_bottom};
    /**
     * Formats a day as its year, month and day digits, so two timestamps on the same local
     * calendar day parse to the same long.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    public Context context;

    public PhotoListAdapter(Context mContext) {
        this.context = mContext;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, 0 to 4, so each photo layout is recycled
        // only among rows of its own type.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 0 pictures give type 0, 3 give type 3, and 6 give type 4, of which only the
        // first four are shown.
        int pics = getItemAt(position).getPics().size();
        if (pics <= 0) return 0;
        if (pics == 1) return 1;
        if (pics == 2) return 2;
        if (pics == 3) return 3;
        if (pics >= 4) return 4;
        return 0;
    }

    @Override
    public void bindViewHolder(PhotoViewHolder holder, final OneSPDListModel.ListBean bean, final int position) {

        // -1 marks an entry with no icon pair yet. The first bind assigns position mod 3, so row 7
        // gets 1. The value is stored on the bean and kept on later binds.
        if (bean.position == -1) {
            bean.position = position % 3;
        }

        // The count comes from getPics but the images come from getPics_thumb, so the thumbnail
        // list must hold at least as many entries, up to four. Type 0 is its own view type, so
        // hiding photo1 here does not reach rows with photos, even though types 0 and 1 share a
        // layout.
        int rrr = bean.getPics().size();
        if (rrr <= 0) holder.photo1.setVisibility(View.GONE);
        else if (rrr == 1) {
            ImageLoader.loadRoundedBitmap(context, holder.photo1, bean.getPics_thumb().get(0), 16.0F);
        } else if (rrr == 2) {
            ImageLoader.loadRoundedBitmap(context, holder.photo1, bean.getPics_thumb().get(0), 16.0F);
            ImageLoader.loadRoundedBitmap(context, holder.photo2, bean.getPics_thumb().get(1), 16.0F);
        } else if (rrr == 3) {
            ImageLoader.loadRoundedBitmap(context, holder.photo1, bean.getPics_thumb().get(0), 16.0F);
            ImageLoader.loadRoundedBitmap(context, holder.photo2, bean.getPics_thumb().get(1), 16.0F);
            ImageLoader.loadRoundedBitmap(context, holder.photo3, bean.getPics_thumb().get(2), 16.0F);
        } else if (rrr >= 4) {
            ImageLoader.loadRoundedBitmap(context, holder.photo1, bean.getPics_thumb().get(0), 16.0F);
            ImageLoader.loadRoundedBitmap(context, holder.photo2, bean.getPics_thumb().get(1), 16.0F);
            ImageLoader.loadRoundedBitmap(context, holder.photo3, bean.getPics_thumb().get(2), 16.0F);
            ImageLoader.loadRoundedBitmap(context, holder.photo4, bean.getPics_thumb().get(3), 16.0F);
        }


        if (TextUtils.isEmpty(bean.getContent())) {
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(bean.getContent());
        }
        holder.tipText.setText(bean.getTip_content());

        if (position > 0) {
            Calendar previousDay = Calendar.getInstance();
            OneSPDListModel.ListBean previousBean = items.get(position - 1);
            // shoot_time is in seconds and is multiplied by 1000 for milliseconds; a value that is
            // not a number throws NumberFormatException.
            previousDay.setTimeInMillis(Long.parseLong(previousBean.getShoot_time()) * 1000);
            long previous = Long.parseLong(dateFormat.format(previousDay.getTime()));
            Calendar currentDay = Calendar.getInstance();
            currentDay.setTimeInMillis(Long.parseLong(bean.getShoot_time()) * 1000);
            long current = Long.parseLong(dateFormat.format(currentDay.getTime()));
            // On the same day, the date header and left icon are hidden, so the row reads as a
            // continuation of the group above.
            if (previous == current) {
                holder.leftIcon.setVisibility(View.GONE);
                holder.dayText.setVisibility(View.GONE);
                holder.monthText.setVisibility(View.GONE);
                // The previous row's position is still -1 only if that row has not been bound yet;
                // this row then keeps its own pair.
                if (previousBean.position == -1) {
                    holder.leftIcon.setImageResource(leftIcons[bean.position]);
                    holder.rightIcon.setImageResource(rightIcons[bean.position]);

                } else {
                    // Copying the previous row's index makes the whole day share one pair. If row
                    // 3 has 0 and row 4, on the same day, started with 1, row 4 ends with 0.
                    holder.leftIcon.setImageResource(leftIcons[previousBean.position]);
                    holder.rightIcon.setImageResource(rightIcons[previousBean.position]);
                    bean.position = previousBean.position;
                }
            } else {
                // A new day shows its header and uses this row's own index.
                holder.leftIcon.setVisibility(View.VISIBLE);
                holder.dayText.setVisibility(View.VISIBLE);
                holder.monthText.setVisibility(View.VISIBLE);
                holder.leftIcon.setImageResource(leftIcons[bean.position]);
                holder.rightIcon.setImageResource(rightIcons[bean.position]);
            }
        } else {
            holder.leftIcon.setVisibility(View.VISIBLE);
            holder.dayText.setVisibility(View.VISIBLE);
            holder.monthText.setVisibility(View.VISIBLE);
            holder.leftIcon.setImageResource(leftIcons[bean.position]);
            holder.rightIcon.setImageResource(rightIcons[bean.position]);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(bean.getShoot_time()) * 1000);

        // Uses the default time zone, as the day comparison above does, so the shown day matches
        // the grouping.
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int year = calendar.get(Calendar.YEAR);//获取年份
        int month = calendar.get(Calendar.MONTH);//获取月份
        //注意： 1月的value是0，实际显示时应加1.
        holder.dayText.setText(day + "");
        holder.monthText.setText(year + "年" + (month + 1) + "月");
        // Only the first row gets 16dp of top padding on the spacer. Other rows reset it to zero
        // because holders are reused.
        if (position == 0) {
            holder.spacer.setPadding(0, DensityUtil.dpToPx(context, 16.0F), 0, 0);
        } else {
            holder.spacer.setPadding(0, 0, 0, 0);
        }

        bindPhotoClicks(holder, bean);
    }

    /**
     * Each photo slot present in the inflated layout gets a click that opens the picture viewer at
     * its index. Slots missing from smaller layouts are null and skipped.
     */
    private void bindPhotoClicks(PhotoViewHolder holder, final OneSPDListModel.ListBean bean) {

        if (holder.photo1 != null) {
            holder.photo1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes getPics, the full pictures, not the thumbnails shown in the row.
                    PhotoViewActivity.launch(context, bean.getPics(), 0);
                }
            });
            holder.photo1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
        if (holder.photo2 != null) {
            holder.photo2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoViewActivity.launch(context, bean.getPics(), 1);
                }
            });
            holder.photo2.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
        }
        if (holder.photo3 != null) {
            holder.photo3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoViewActivity.launch(context, bean.getPics(), 2);
                }
            });
            holder.photo3.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
        }
        if (holder.photo4 != null) {
            holder.photo4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PhotoViewActivity.launch(context, bean.getPics(), 3);
                }
            });
            holder.photo4.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
        }
    }

    @Override
    public PhotoViewHolder createViewHolder(Context mContext, ViewGroup parent, int viewType) {

        // Types 0 and 1 share the one-photo layout, and any unexpected type falls back to it.
        int layoutId;
        switch (viewType) {
            case 0:
            case 1:
                layoutId = R.layout.view_photo_list_item_view_type_1;
                break;
            case 2:
                layoutId = R.layout.view_photo_list_item_view_type_2;
                break;
            case 3:
                layoutId = R.layout.view_photo_list_item_view_type_3;
                break;
            case 4:
                layoutId = R.layout.view_photo_list_item_view_type_4;
                break;
            default:
                layoutId = R.layout.view_photo_list_item_view_type_1;
        }
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params without adding it to the parent.
        return new PhotoViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }
}

/**
 * Holds the views of one inflated row, looked up once when the row is created. Photo fields for
 * slots the layout lacks stay null, which bindPhotoClicks checks.
 */
class PhotoViewHolder extends ViewHolder {
    TextView dayText;
    TextView monthText;
    ImageView spacer;
    ImageView leftIcon;
    ImageView rightIcon;
    ImageView photo1;
    ImageView photo2;
    ImageView photo3;
    ImageView photo4;
    TextView tipText;
    TextView contentText;

    public PhotoViewHolder(View view) {
        super(view);
        dayText = (TextView) view.findViewById(R.id.day);
        monthText = (TextView) view.findViewById(R.id.month);
        spacer = (ImageView) view.findViewById(R.id.spacer);
        leftIcon = (ImageView) view.findViewById(R.id.left_icon);
        rightIcon = (ImageView) view.findViewById(R.id.right_icon);
        ImageView logo = (ImageView) view.findViewById(R.id.logo);
        // Each slot is cast to AdaptiveImageView, so any layout that includes a photo id must use
        // that class for it.
        photo1 = (AdaptiveImageView) view.findViewById(R.id.photo1);
        photo2 = (AdaptiveImageView) view.findViewById(R.id.photo2);
        photo3 = (AdaptiveImageView) view.findViewById(R.id.photo3);
        photo4 = (AdaptiveImageView) view.findViewById(R.id.photo4);
        tipText = (TextView) view.findViewById(R.id.tip);
        contentText = (TextView) view.findViewById(R.id.content);

    }
}
