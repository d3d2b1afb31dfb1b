package com.xh.module.mine.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.xh.library.data.entity.ClassInfo;
import com.xh.module.mine.ui.impl.ClassDetailsListFragment;

import java.util.List;

/**
 * One page of students per class when a group is created or edited; the tab titles are the class
 * names, in the same order as the pages.
 */
public class CreateGroupAdapter extends FragmentPagerAdapter {

    private List<ClassInfo> classInfos;
    /**
     * Typed as ClassDetailsListFragment, so only those pages can be held.
     */
    private List<ClassDetailsListFragment> fragments;

    public CreateGroupAdapter(FragmentManager fm, List<ClassInfo> classInfos, List<ClassDetailsListFragment> fragments) {
        super(fm);
        this.classInfos = classInfos;
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexed like fragments; classInfos must be at least as long, or this throws
        // IndexOutOfBoundsException.
        return classInfos.get(position).getClazzName();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone, not from classInfos.
        return fragments.size();
    }
}
