/*
 * Shows a native image-and-text ad as a fragment laid over the host activity's content. All state
 * is static and shared across instances. A host must first be set with setHostActivity; after
 * that, show() adds the fragment once and records that the ad should be visible. onCreateView
 * builds the view, the image loader and the NativeAd. The SDK then calls onAdSuccess, which keeps
 * the first ad, fills the views through renderAd and applies the latest show or hide request.
 * onDestroyView clears the ad and the view, so a later show() starts over.
 */
package com.pribenix.daojiandazhan.nearme.gamecenter.ad.nativead;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.androidquery.AQuery;
import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pribenix.daojiandazhan.nearme.gamecenter.R;

import java.util.List;

public class NativeAdFragment extends Fragment implements INativeAdListener {

    private static final String TAG = "NativeAdFragment";

    /**
     * Holds the first ad from the latest successful load. renderAd and the click handlers read it.
     */
    private static INativeAdData adData;
    private static NativeAd nativeAd;
    private static Activity hostActivity;

    private AQuery query;
    private static View containerView;
    /**
     * Holds the last visibility requested by show() or hide(). onAdSuccess applies it after
     * rendering.
     */
    private static boolean shown=false;
    private static boolean addPending=false;

    public static void setHostActivity(Activity hostActivity)
    {
        NativeAdFragment.hostActivity=hostActivity;
    }

    private void loadImage(String url,ImageView imageView)
    {
        ImageLoader.getInstance().displayImage(url,imageView);
    }

    public static boolean hasValidAd()
    {
        // True only when an ad has been loaded and the SDK still reports it valid.
        return adData!=null&&adData.isAdValid();
    }

    public static void loadAd()
    {
        // nativeAd is null until onCreateView creates it and again after onDestroyView; in those
        // cases no request is made.
        if(nativeAd!=null)
        {
            nativeAd.loadAd();
        }
    }

    /**
     * setHostActivity must be called first. commit() only schedules the add, so nativeAd exists
     * only after onCreateView runs; until then loadAd() does nothing and addPending keeps a second
     * show() from adding another fragment.
     */
    public static void show()
    {
        if(containerView==null&&!addPending)
        {
            Fragment fragment=new NativeAdFragment();

            FragmentTransaction ft=hostActivity.getFragmentManager().beginTransaction();
            ft.add(android.R.id.content,fragment);

            ft.commit();
            addPending=true;
        }

        shown=true;
        loadAd();
    }

    public static void hide()
    {
        // Before the view exists only the flag changes, so an ad that arrives later stays hidden.
        if(containerView!=null)
            containerView.setVisibility(View.GONE);
        shown=false;

    }


    private void initViews()
    {
        // AQuery is bound to the activity, so id lookups such as show_native_ad_bn search the
        // host's whole view tree, not only this fragment's views.
        query = new AQuery(hostActivity);

        containerView.setVisibility(View.GONE);
    }

    private void initNativeAd()
    {

        nativeAd = new NativeAd(hostActivity,"YOUR_NATIVE_POS_ID",this);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.activity_native_text_img_640_320,null);
        containerView=v.findViewById(R.id.native_ad_container);
        // The scheduled add has now run. From here on, a non-null containerView is what stops
        // show() from adding another fragment.
        addPending=false;


        // The image loader is configured here, before initNativeAd, so it is ready before any ad
        // can be rendered.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(hostActivity));

        initNativeAd();

        initViews();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the next show() add the fragment to a new host, and releases the ad and its listener.
        nativeAd.destroyAd();
        nativeAd=null;
        containerView=null;
    }


    public void renderAd()
    {
        // Skips rendering when no ad is held or the SDK no longer reports it valid.
        if(adData==null||!adData.isAdValid())
            return;

        containerView.setVisibility(View.VISIBLE);

        // Only the first image is shown. A missing or empty list leaves the image view as
        // inflated.
        if(adData.getImgFiles()!=null&&adData.getImgFiles().size()>0)
        {
            loadImage(adData.getImgFiles().get(0).getUrl(),containerView.findViewById(R.id.img_iv));
        }

        if(adData.getLogoFile()!=null)
        {
            loadImage(adData.getLogoFile().getUrl(),containerView.findViewById(R.id.logo_iv));
        }

        query.id(R.id.title_tv).text(adData.getTitle()!=null?adData.getTitle():"");
        query.id(R.id.desc_tv).text(adData.getDesc()!=null?adData.getDesc():"");

        query.id(R.id.close_iv).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // findViewById on a view matches the view itself, so this hides containerView. The
                // show button is also disabled until the next successful load.
                containerView.findViewById(R.id.native_ad_container).setVisibility(View.GONE);
                query.id(R.id.show_native_ad_bn).enabled(false);
            }
        });

        query.id(R.id.img_iv).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adData.onAdClick(v);
            }
        });

        query.id(R.id.click_bn).text(adData.getClickBnText()!=null?adData.getClickBnText():"").clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adData.onAdClick(v);
            }
        });

        // Reports the impression to the SDK against the filled container.
        adData.onAdShow(containerView.findViewById(R.id.native_ad_container));
    }

    @Override
    public void onAdError(NativeAdError error, INativeAdData nativeAdData) {
        Log.e("onNativeAdError","调用原生广告统计方法出错,错误码："+error.toString());

    }

    @Override
    public void onAdFailed(NativeAdError error) {
        Log.e("onNativeAdFailed","加载原生广告失败,错误码："+error.toString());
    }

    @Override
    public void onAdSuccess(List<INativeAdData> adDataList) {
        Log.i("onNativeAdSuccess","加载原生广告成功");
        if (adDataList != null && adDataList.size() > 0) {
            adData=adDataList.get(0);
            query.id(R.id.show_native_ad_bn).enabled(true);

            renderAd();
            // renderAd made the container visible. This line applies the show/hide flag again, so
            // a hide() called during loading keeps the ad hidden.
            containerView.setVisibility(shown?View.VISIBLE:View.GONE);
        }
    }
}
