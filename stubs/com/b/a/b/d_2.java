// Stand-in for the image loader that the ad SDK bundles under a shortened name; hands on to
// Universal Image Loader.
package com.b.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class d_2 {

    private static final d_2 INSTANCE = new d_2();

    public static d_2 a() {
        return INSTANCE;
    }

    public void a(ImageLoaderConfiguration configuration) {
        ImageLoader.getInstance().init(configuration);
    }

    public void a(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}
