/*
 * Pager adapter that shows one prepared fragment per class, with the class name as the page title.
 * Titles and pages are looked up by the same index in two parallel lists, but the page count comes
 * only from fragmentList, so classInfos needs at least that many entries.
 */
package com.xh.module.checkhomework.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.xh.library.data.entity.ClassInfo;

import java.util.List;

public class ClassHomeWorkSituationAdapter extends FragmentPagerAdapter {

  private List<ClassInfo> classInfos;
  private List<Fragment> fragmentList;

  public ClassHomeWorkSituationAdapter(FragmentManager fm, List<ClassInfo> classInfos,
      List<Fragment> fragmentList) {
    super(fm);
    this.classInfos = classInfos;
    this.fragmentList = fragmentList;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return classInfos.get(position).getClazzName();
  }

  @Override
  public Fragment getItem(int position) {
    return fragmentList.get(position);
  }

  @Override
  public int getCount() {
    return fragmentList.size();
  }

}
