/*
 * Pages through wallpapers. An ad entry becomes a VideoFlowFragment that is built once per
 * position and cached in a map, while any other entry gets a new PhotoPageFragment on each getItem
 * call. getVideoFragment lets callers reach a cached ad page by position, and getWallPaper returns
 * the bean behind a page.
 */
package defaultpackage;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.components.VideoFlowFragment;
import com.evvemex.camera.bean.WallPaperBean;
import com.evvemex.camera.mvp.view.fragment.wallpaper.PhotoPageFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WallPaperPagerAdapter extends FragmentStatePagerAdapter {

  private Context context;
  private List<WallPaperBean> wallPapers;
  /**
   * Keyed by page position; entries are only ever added, so a position keeps its first ad fragment
   * even if the list changes.
   */
  private Map<Integer, VideoFlowFragment> videoFragments;

  public WallPaperPagerAdapter(FragmentManager fm, Context context, List<WallPaperBean> wallPapers) {
    super(fm);
    this.context = context;
    this.wallPapers = wallPapers;
    this.videoFragments = new HashMap<>();
  }

  @Override
  public Fragment getItem(int position) {
    WallPaperBean wallPaper = wallPapers.get(position);
    if (wallPaper.isAd()) {
      // Reusing the cached fragment means repeated getItem calls for one ad position return the
      // same instance that getVideoFragment hands out.
      if (videoFragments.get(position) == null) {
        VideoFlowFragment fragment = VideoFlowFragment.newInstance(position, wallPaper.getAdUnitPosition(), wallPaper.getAdCacheKey());
        videoFragments.put(position, fragment);
        return fragment;
      }
      return videoFragments.get(position);
    }
    return PhotoPageFragment.newInstance(wallPapers.get(position), position);
  }

  /**
   * Returns null for positions that are not ads or whose page has not been created yet.
   */
  public VideoFlowFragment getVideoFragment(int position) {
    if (videoFragments != null) {
      return videoFragments.get(position);
    }
    return null;
  }

  @Override
  public int getCount() {
    return wallPapers == null ? 0 : wallPapers.size();
  }

  public WallPaperBean getWallPaper(int position) {
    return wallPapers.get(position);
  }

}
