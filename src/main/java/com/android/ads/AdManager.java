/*
 * Reads a cached list of ad entries and hands each matching one to a loader chosen by its
 * unionType. init starts a request whose AdInfoCallback writes responseData and resultCode back on
 * this object and caches the adInfos list through AdSP. Each show method rereads that cache,
 * filters by adType and isValid == 1, and records ad and union ids in the shared adCount. It then
 * builds a new loader per union. The loader fields keep the last loader built of each kind, so
 * that preloadAds, closeAds and destroyAds can reach it.
 */
package com.android.ads;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.ads.bean.AdCountEntity;
import com.android.ads.bean.AdInfoEntity;
import com.android.ads.bean.AdSP;
import com.android.ads.request.RequestBuilder;
import com.android.ads.request.parser.ResponseParser;
import com.android.ads.union.UnionSevenAdLoader;
import com.android.ads.union.four.UnionFourAdLoader;
import com.android.ads.union.one.UnionOneAdLoader;
import com.android.ads.union.two.UnionTwoAdLoader;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.Iterator;
import java.util.List;

public class AdManager {

  /**
   * Package-private because AdInfoCallback writes them. They hold the Data and ResultCode text of
   * the last response, reset to empty before each parse.
   */
  String responseData = "";
  String resultCode = "";
  private List<AdInfoEntity> adInfos = null;
  /**
   * One object serves every call. Each entry and union overwrites its adId and unionId before it
   * is passed on, so all loaders share this instance.
   */
  private AdCountEntity adCount = new AdCountEntity();
  /**
   * Each field holds only the most recent loader of its type, since every show call builds a new
   * one.
   */
  private UnionOneAdLoader unionOneAdLoader;
  private UnionTwoAdLoader unionTwoAdLoader;
  private UnionFourAdLoader unionFourAdLoader;

  private static AdManager instance;

  /**
   * Builds the instance on first use. The second null check inside the lock stops a thread that
   * waited on the lock from building another.
   */
  public static AdManager getInstance() {
    if (instance == null) {
      synchronized(AdManager.class){
        if (instance == null) {
          instance = new AdManager();
        }
      }
    }
    return instance;
  }

  /**
   * Nothing is shown here; the callback fills the cache that the show methods read later.
   */
  public void init(final Application application) {
    new RequestBuilder()
      .setParser(new ResponseParser())
      .setCallback(new AdInfoCallback(this,application))
      .request();
  }

  /**
   * Shows the first valid splash entry (adType 3) through its first union only. Returns false when
   * the cache is empty, no valid splash entry has a union, or its unionType matches no loader.
   */
  public boolean showSplashAd(Context context, final Class<?> cls) {
    adInfos = AdSP.getADInfo(context);

    if (CheckUtils.isEmpty(adInfos) || adInfos.size() == 0) {
      //缓存中无数据
      return false;
    }

    for (AdInfoEntity entity : adInfos) {
      //0浮层 1banner 2插屏 3开屏
      if (entity.getAdType() != 3) {
        continue;
      }

      //广告删除
      if (entity.getIsValid() != 1) {
        continue;
      }

      //记录
      adCount.setAdId(String.valueOf(entity.getAdId()));

      // 只使用第一个联盟
      Iterator<AdInfoEntity.AdUnionsBean> iterator = entity.getAdUnions().iterator();
      // Only the first valid splash entry is tried. It either returns from inside this block or,
      // with no unions, hits the break below.
      if (iterator.hasNext()) {
        AdInfoEntity.AdUnionsBean bean = iterator.next();

        //记录
        adCount.setUnionId(bean.getUnionId());

        // Only types 1, 4 and 7 can show a splash. Type 2, which the other show methods accept,
        // gives false here.
        switch (bean.getUnionType()) {
          case 1:
            unionOneAdLoader = new UnionOneAdLoader(context);
            unionOneAdLoader.showSplash(cls, bean.getUnionAppKey(), bean.getUnionPlaceId(), bean.getHasLogoCover(), adCount);
            return true;
          case 4:
            unionFourAdLoader = new UnionFourAdLoader(context);
            unionFourAdLoader.showSplash(cls, bean.getUnionAppKey(), bean.getUnionPlaceId(), bean.getHasLogoCover(), adCount);
            return true;
          case 7:
            // This loader stays local, so destroyAds never reaches it.
            UnionSevenAdLoader unionSevenAdLoader = new UnionSevenAdLoader(context, cls);
            unionSevenAdLoader.showSplash(bean.getUnionAppKey(), bean.getUnionPlaceId(), bean.getHasLogoCover(), adCount);
            return true;
          default:
            break;
        }
        // A unionType that matches no loader shows nothing, so the caller moves on itself.
        return false;
      }
      // Reached when the first valid splash entry has no unions; later splash entries are not
      // looked at.
      break;
    }

    return false;
  }

  /**
   * There is no early stop. Every union of every valid banner entry is shown into the same
   * adLayout in list order, so two entries with two unions each make four loader calls.
   */
  public void showBannerAd(Context context, final ViewGroup adLayout) {
    adInfos = AdSP.getADInfo(context);

    if (CheckUtils.isEmpty(adInfos) || adInfos.size() == 0) {
      //缓存中无数据
      return;
    }

    if (CheckUtils.isEmpty(adLayout)) {
      return;
    }

    for (AdInfoEntity entity : adInfos) {
      //0浮层 1banner 2插屏 3开屏
      if (entity.getAdType() != 1) {
        continue;
      }

      //广告删除
      if (entity.getIsValid() != 1) {
        continue;
      }

      //记录
      adCount.setAdId(String.valueOf(entity.getAdId()));

      // After this loop, adCount holds the last union's id.
      for (AdInfoEntity.AdUnionsBean bean : entity.getAdUnions()) {
        //记录
        adCount.setUnionId(bean.getUnionId());

        switch (bean.getUnionType()) {
          case 1:
            unionOneAdLoader = new UnionOneAdLoader(context);
            unionOneAdLoader.showBanner(adLayout, bean.getUnionAppKey(), bean.getUnionPlaceId(), adCount);
            break;
          case 2:
            unionTwoAdLoader = new UnionTwoAdLoader(context);
            unionTwoAdLoader.showBanner(adLayout, bean.getUnionPlaceId(), adCount);
            break;
          case 4:
            unionFourAdLoader = new UnionFourAdLoader(context);
            // Only the type-4 banner also receives the entry's display interval.
            unionFourAdLoader.showBanner(adLayout, bean.getUnionAppKey(), bean.getUnionPlaceId(), entity.getDisplayInterval(), adCount);
            break;
          default:
            break;
        }
      }
    }
  }

  /**
   * Every union of every valid interstitial entry is handed to a loader. Type 2 gets no app key,
   * and type 4 gets a fixed 1 ahead of its key.
   */
  public void showInterstitialAd(Context context) {
    adInfos = AdSP.getADInfo(context);

    if (CheckUtils.isEmpty(adInfos) || adInfos.size() == 0) {
      //缓存中无数据
      return;
    }

    for (AdInfoEntity entity : adInfos) {
      //0浮层 1banner 2插屏 3开屏
      if (entity.getAdType() != 2) {
        continue;
      }

      //广告删除
      if (entity.getIsValid() != 1) {
        continue;
      }

      //记录
      adCount.setAdId(String.valueOf(entity.getAdId()));

      for (AdInfoEntity.AdUnionsBean bean : entity.getAdUnions()) {
        //记录
        adCount.setUnionId(bean.getUnionId());

        switch (bean.getUnionType()) {
          case 1:
            unionOneAdLoader = new UnionOneAdLoader(context);
            unionOneAdLoader.showInterstitial(bean.getUnionAppKey(), bean.getUnionPlaceId(), adCount);

            break;
          case 2:
            unionTwoAdLoader = new UnionTwoAdLoader(context);
            unionTwoAdLoader.showInterstitial(bean.getUnionPlaceId(), adCount);

            break;
          case 4:
            unionFourAdLoader = new UnionFourAdLoader(context);
            unionFourAdLoader.showInterstitial(1, bean.getUnionAppKey(), bean.getUnionPlaceId(), adCount);

            break;
          default:
            break;
        }
      }
    }
  }

  /**
   * Only type 4 uses adLayout, which is not checked here as it is for banners. Types 1 and 2 are
   * not given adCount, though its ids are still overwritten.
   */
  public void showFloatAd(Context context, final ViewGroup adLayout) {
    adInfos = AdSP.getADInfo(context);

    if (CheckUtils.isEmpty(adInfos) || adInfos.size() == 0) {
      //缓存中无数据
      return;
    }

    for (AdInfoEntity entity : adInfos) {
      //0浮层 1banner 2插屏 3开屏
      if (entity.getAdType() != 0) {
        continue;
      }

      //广告删除
      if (entity.getIsValid() != 1) {
        continue;
      }

      //记录
      adCount.setAdId(String.valueOf(entity.getAdId()));

      for (AdInfoEntity.AdUnionsBean bean : entity.getAdUnions()) {
        //记录
        adCount.setUnionId(bean.getUnionId());

        switch (bean.getUnionType()) {
          case 1:
            unionOneAdLoader = new UnionOneAdLoader(context);
            unionOneAdLoader.showFloat(bean.getUnionAppKey(), bean.getUnionPlaceId());

            break;
          case 2:
            unionTwoAdLoader = new UnionTwoAdLoader(context);
            unionTwoAdLoader.showFloat(bean.getUnionPlaceId());

            break;
          case 4:
            unionFourAdLoader = new UnionFourAdLoader(context);
            unionFourAdLoader.showNativeAd(bean.getUnionAppKey(), bean.getUnionPlaceId(), adLayout, adCount);

            break;
          default:
            break;
        }
      }
    }
  }

  /**
   * Only index 7 builds a view, through the type-4 loader with a null count; any other index
   * returns null. The new loader replaces the stored one.
   */
  public View createNativeView(Context context, ViewGroup parent, int index, String appKey, String placeId) {
    View view = null;
    switch (index) {
      case 7:
        unionFourAdLoader = new UnionFourAdLoader(context);
        view = unionFourAdLoader.showNativeAd(appKey, placeId, parent, null);
        break;
      default:
        break;
    }
    return view;
  }

  public View createNativeListView(Context context, ViewGroup parent, int index, String appKey, String placeId, BaseAdapter adapter, List list, int itemNum) {
    View view = null;
    switch (index) {
      case 7:
        unionFourAdLoader = new UnionFourAdLoader(context);
        // The adapter, list and item count go to the loader unchanged.
        view = unionFourAdLoader.showNativeListAd(appKey, placeId, parent, null, adapter, list, itemNum);
        break;
      default:
        break;
    }
    return view;
  }

  /**
   * 预加载广告
   *
   * @param context Context
   */
  public void preloadAds(Context context) {
    // Only union type 2 is preloaded.
    if (unionTwoAdLoader == null) {
      // An existing type-2 loader is reused. A later show call for type 2 replaces it with a new
      // one on which preload has not been called.
      unionTwoAdLoader = new UnionTwoAdLoader(context);
    }
    unionTwoAdLoader.preload();
  }

  /**
   * 关闭广告
   *
   * @param context Context
   */
  public void closeAds(Context context) {
    // The context is not used. Only the stored type-2 loader is closed, and nothing happens if
    // none was built.
    if (unionTwoAdLoader != null) {
      unionTwoAdLoader.close();
    }
  }

  /**
   * 销毁广告
   *
   * @param context Context
   */
  public void destroyAds(Context context) {
    // The fields stay set after destroy, so calling this again, or calling preloadAds afterwards,
    // reaches the same loaders.
    if (unionOneAdLoader != null) {
      unionOneAdLoader.destroy();
    }
    if (unionTwoAdLoader != null) {
      unionTwoAdLoader.destroy();
    }
    if (unionFourAdLoader != null) {
      unionFourAdLoader.destroy();
    }
  }
}
