/*
 * Callback contract receiving a success flag with a Tencent location result.
 */
package app.callback;

import com.tencent.map.geolocation.TencentLocation;

public interface LocationListener2 {
  public void onLocation(boolean success, TencentLocation tencentLocation);
}
