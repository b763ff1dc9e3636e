// Stand-in for the image loader's configuration that the ad SDK bundles under a shortened name;
// hands on to Universal Image Loader.
package com.b.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class e_2 {

    public static ImageLoaderConfiguration a(Context context) {
        return ImageLoaderConfiguration.createDefault(context);
    }
}
