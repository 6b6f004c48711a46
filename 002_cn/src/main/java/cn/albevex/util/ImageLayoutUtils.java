/*
 * Builds FrameLayout layout params that size an image against 90% of the screen width, and pulls a
 * height string out of an image URL; both builders fall back to WRAP_CONTENT if any step throws.
 */
package cn.albevex.util;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout.LayoutParams;

public class ImageLayoutUtils {
	/**
     * 按屏幕宽度的90%等比设置图片布局，小图保持原始大小
     */
    public static LayoutParams createImageLayoutParams(Bitmap bp) {
        LayoutParams lp;
        try {
            int width = (int) (DeviceInfo.screenWidth * 0.9);
            int bmwidth = bp.getWidth();
            int bmheight = bp.getHeight();
            
            // Bitmaps up to 140 pixels wide keep their own size and get no gravity.
            if(bmwidth <= 140){// suoluetu
            	lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }else{
            	// Keeps the aspect ratio: with a 972 target (90% of a 1080 screen), a 1000x500
            	// bitmap gets 500 * 972 / 1000 = 486.
            	int height = bmheight * width / bmwidth;
                lp = new LayoutParams(width, height);
                lp.gravity = Gravity.CENTER;
            }
        } catch (Exception e) {
            e.printStackTrace();
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        return lp;
    }
    /**
     * 宽度为屏幕的90%，高度按300宽等比缩放
     */
    public static LayoutParams createLayoutParamsByHeight(int height){
    	LayoutParams lp;
    	try {
    		int sw = (int) (DeviceInfo.screenWidth * 0.9);//默认宽度为屏幕的90%
    		// Height 200 on a 972 target gives 200 * 972 / 300 = 648.
    		int sh = height * sw / 300;
    		lp = new LayoutParams(sw,sh);
    		lp.gravity = Gravity.CENTER;
		} catch (Exception e) {
			e.printStackTrace();
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
    	return lp;
    }
    /**
     * 从形如 img_w1024X768_w/n.jpg 的地址中取出X后的高度
     */
    public static String extractSize(String url){
    	String sizeStr = "";
    	// For img_w1024X768_w/n.jpg the text after the first _w is 1024X768_w/n.jpg, the part
    	// before the next _w is 1024X768, and what follows its first X is 768; a missing marker or
    	// X returns "".
    	int start = url.indexOf("_w");
    	if(start != -1){
    		String dt = url.substring(start + "_w".length(), url.length());
    		int end = dt.indexOf("_w");
    		if(end != -1){
    			String size = dt.substring(0,end);
    			int lastxIndex = size.indexOf("X");
    			if(lastxIndex != -1){
    				sizeStr = size.substring(lastxIndex + 1, size.length());
    			}
    		}
    	}
    	return sizeStr;
    }
}
