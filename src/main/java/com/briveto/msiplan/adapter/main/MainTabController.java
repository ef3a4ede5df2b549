/*
 * Drives a tabbed main screen: each child button of a RadioGroup selects the fragment at the same
 * position in the list, and all of them share one container. The constructor adds the first
 * fragment and registers this object as the group's listener. On each check change, the checked id
 * is turned into a child index, and the target fragment is added lazily under a fixed tag. The
 * others are hidden, currentIndex moves to the new tab, and an optional TabSelectListener is told
 * last. Animation direction and the tab to pause both depend on reading currentIndex before
 * showFragment overwrites it.
 */
package com.briveto.msiplan.adapter.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.briveto.msiplan.R;

import java.util.List;

/**
 * 主页面底部标签切换控制对象
 */

public class MainTabController implements RadioGroup.OnCheckedChangeListener {

    private FragmentActivity activity;
    private List<Fragment> fragments;// 一个tab页面对应一个Fragment
    private int containerId;// Fragment所属的容器ID
    private TabSelectListener listener;
    /**
     * Starts at 0, which matches the first fragment the constructor shows, so getCurrentFragment
     * works before any tab change.
     */
    private int currentIndex;// 当前显示的tab索引

    public MainTabController(FragmentActivity activity, List<Fragment> fragments, int containerId, RadioGroup rgs) {
        this.fragments = fragments;
        this.activity = activity;
        this.containerId = containerId;
        // 默认显示第一页
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A first fragment that is already attached is resumed directly instead of being added
        // twice; the transaction is still committed, and in that case it is empty. An empty
        // fragments list throws here.
        if(fragments.get(0).isAdded()) {
            fragments.get(0).onResume();
        } else {
            ft.add(containerId, fragments.get(0), "homepage");
        }
        ft.commit();

        rgs.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Scans children to turn checkedId into a position; that position also indexes fragments,
        // so the list must follow the buttons' child order.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == checkedId) {
                String tag = "";
                // Only positions 0 to 3 get a tag; any later child is added with an empty tag.
                switch (i){
                    case 0:
                        tag = "homepage";
                        break;
                    case 1:
                        tag = "afterSales";
                        break;
                    case 2:
                        tag = "store";
                        break;
                    case 3:
                        tag = "personal";
                        break;
                }
                Fragment fragment = fragments.get(i);
                // Built before showFragment runs, so the direction compares the new index with the
                // outgoing tab's index.
                FragmentTransaction ft = beginAnimatedTransaction(i);
                // Must run before showFragment, while currentIndex still points at the tab being
                // left.
                getCurrentFragment().onPause();// 暂停当前tab
                if (fragment.isAdded()) {
                    fragment.onResume();// 启动目标tab的onResume()
                } else {
                    ft.add(containerId, fragment, tag);
                }
                // Hides every other fragment and records i as the current tab before the add
                // transaction above is committed.
                showFragment(i);
                ft.commit();
                // 如果设置了切换tab额外功能功能接口
                if (listener != null) {
                    // Runs after the fragment transactions are committed; position is the child
                    // index, not the view id.
                    listener.onTabChanged(group, checkedId, i);
                }
            }
        }
    }
    /**
     * 切换tab
     */
    private void showFragment(int idx) {
        // Commits one transaction per fragment. The idx fragment is shown and the rest are hidden.
        // currentIndex changes only after the loop, so every transaction uses the same animation
        // direction.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction ft = beginAnimatedTransaction(idx);
            if (idx == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commit();
        }
        currentIndex = idx;
    }
    /**
     * 开启带切换动画的事务，动画方向取决于目标tab在当前tab的左边还是右边
     */
    private FragmentTransaction beginAnimatedTransaction(int index) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Example: currentIndex 1 and target 3 gives 3 > 1, so the left-slide pair is used. A
        // target of 0, or of the same index, falls to the right-slide pair.
        if (index > currentIndex) {
            ft.setCustomAnimations(R.anim.slide_left_in,
                    R.anim.slide_left_out);
        } else {
            ft.setCustomAnimations(R.anim.slide_right_in,
                    R.anim.slide_right_out);
        }
        return ft;
    }
    /**
     * 获取当前fragment
     */
    public Fragment getCurrentFragment() {
        return (Fragment) fragments.get(currentIndex);
    }
    /**
     * 设置切换tab额外功能功能接口
     */
    public void setOnTabSelectedListener(TabSelectListener listener){
        this.listener = listener;
    }

    /**
     * An interface with an empty default method, so callers override only what they need.
     */
    public interface TabSelectListener{
        /**
         * position is the index of the checked child within the RadioGroup.
         */
        default void onTabChanged(RadioGroup group, int checkedId, int postion){

        }
    }
}
