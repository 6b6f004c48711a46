/*
 * Pages through local photos full screen, with one zoomable PhotoView per page. Each page decodes
 * its file at a sample size that fits the screen, and the page view is recorded in the public
 * imageViews map by position. destroyItem removes the view and its map entry.
 */
package cn.albevex.activityparts.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.albevex.activity.R;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.view.HackyViewPager;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {
	private Context context;
	private List<PhotoBean> photos;
	/**
	 * Maps each position to its page view; entries are added in instantiateItem and removed in
	 * destroyItem.
	 */
	public Map<Integer,ImageView> imageViews;
	
	public PhotoPagerAdapter(Context context,List<PhotoBean> photos)
	{
		super();
		this.context = context;
		
		imageViews = new HashMap<Integer,ImageView>();
		this.photos = photos;
		
	}
	
	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so equality with the view
		// identifies the page.
		return view.equals(object);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		PhotoView v = new PhotoView(context);
		v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		v.setBackgroundColor(Color.BLACK);
		v.setFocusableInTouchMode(true);
		File f = new File(photos.get(position).getLocalPath());
		
		// If the file is missing, the page stays an empty view on black.
		if(f.exists())
		{
			Bitmap b = decodeSampledBitmap(f);
			v.setImageBitmap(b);
			if(b != null && b.isRecycled())
			{
				b.recycle();
				System.gc();
			}
		}
		
		((ViewPager)container).addView(v);
		imageViews.put(position, v);
		return v;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((HackyViewPager)container).removeView((View)object);
		ImageView subView = (ImageView)object;
		notifyDataSetChanged();
		((ViewPager)container).removeView(imageViews.get(position));
		imageViews.remove(position);
	}
	
	
	/**
	 * 按屏幕尺寸对图片进行采样解码，出错时返回默认图
	 */
	private Bitmap decodeSampledBitmap(File picturePath){

		// 先只解码边界，获取图片的宽和高
		Bitmap bitmap = null;
		try{
			BitmapFactory.Options options=new BitmapFactory.Options();
			// The bounds-only pass fills outWidth and outHeight without decoding pixels.
			options.inJustDecodeBounds=true;
			NBSBitmapFactoryInstrumentation.decodeFile(picturePath.getAbsolutePath(),options);
			options.inJustDecodeBounds=false;
			int sampleSize = 1;
			
			DisplayMetrics dMetrics = new DisplayMetrics();
			dMetrics = context.getResources().getDisplayMetrics();
		    float y = dMetrics.heightPixels;
		    float x = dMetrics.widthPixels;
		    
		    int imageHeight = options.outHeight;
		    int imageWidth = options.outWidth;
		    
		    // Halving continues while both halves are at least the screen size. For a 1080x1920
		    // screen and a 4320x7680 image: the halves 2160x3840 qualify (sample 2), then
		    // 1080x1920 qualify (sample 4), then 540 is below 1080, so the loop stops and
		    // inSampleSize is 4.
		    while(!((imageWidth/2 < x) || (imageHeight/2 < y))){
		    	imageWidth = imageWidth/2;
		    	imageHeight = imageHeight/2;
		    	sampleSize *= 2;
		    }
		    options.inSampleSize=sampleSize;
			
			bitmap=NBSBitmapFactoryInstrumentation.decodeFile(picturePath.getAbsolutePath(),options);
			
			}
		catch (Exception e) {
			// Any exception during decoding falls back to the default activity image from
			// resources.
			bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.huodong_img_default);
		}
		return bitmap;
	}

}
