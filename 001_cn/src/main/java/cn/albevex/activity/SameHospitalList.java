package cn.albevex.activity;

import android.content.Intent;

import java.net.URLDecoder;

/**
 * The posts of one hospital circle: the circle of the "fid" (or the stored "hospital_fid"), titled
 * with the hospital's name, which some callers send url-encoded.
 */
public class SameHospitalList extends SameCirclePosts {

	@Override
	void readExtras(Intent intent) {
		site = "mmq";
		fid = intent.getStringExtra("fid");
		if (fid == null) {
			fid = intent.getStringExtra("hospital_fid");
		}
		String hospital = intent.getStringExtra("hospital");
		try {
			sameTitle = hospital == null ? "" : URLDecoder.decode(hospital, "utf-8");
		} catch (Exception e) {
			sameTitle = hospital;
		}
	}
}
