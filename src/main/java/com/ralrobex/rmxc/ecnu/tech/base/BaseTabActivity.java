/*
 * Hosts a set of tab fragments in the R.id.content container and shows one at a time. onCreate
 * sets the layout and runs initFragments, which reads the subclass's tags, classes and optional
 * pre-built fragments and reuses any fragment restored under the same tag. It then runs
 * showDefaultFragment, which adds or shows the default tab. selectTab creates a tab's fragment by
 * reflection on first use, and switchFragment shows it and hides the other tab fragments in one
 * transaction. The fragment, tag and class arrays are indexed by tab position, so they must line
 * up.
 */
package com.ralrobex.rmxc.ecnu.tech.base;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.propaganda.ui.tab.TabAudiovisualFragment;
import com.ralrobex.rmxc.ecnu.propaganda.ui.tab.TabHomeFragment;
import com.ralrobex.rmxc.ecnu.propaganda.ui.tab.TabWebFragment;

import java.util.Arrays;
import java.util.List;

public abstract class BaseTabActivity extends BaseActivity {

    @BindView(R.id.content)
    LinearLayout fragmentContent;
    /**
     * The fragment now shown; switchFragment compares against it so that re-selecting the same tab
     * does nothing.
     */
    protected Fragment currentFragment;
    private int lastSelected = -1;
    private int currentPosition = 0;
    private int[] tabIds;
    protected Fragment[] fragments;
    private int defaultIndex;
    private int tabCount;
    private String[] tags;
    private Class<? extends BaseFragment>[] fragmentClasses;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_tab);
        initFragments();
        showDefaultFragment();
    }

    private void initFragments() {
        defaultIndex = getDefaultIndex();
        tabCount = getTabCount();
        tags = getFragmentTags();
        tabIds = getTabIds();
        fragmentClasses = getFragmentClasses();
        fragments = createFragments();
        if(fragments == null){
            // Without pre-built fragments, every slot starts null and is filled on first show
            // through newInstance.
            fragments = new Fragment[fragmentClasses.length];
        }
        for(int index=0;index<fragments.length;index++){
            // Reuses fragments that the FragmentManager restored under the same tag, so recreation
            // does not add duplicates. Slots with no tagged fragment keep what createFragments
            // supplied.
            Fragment restored = getSupportFragmentManager().findFragmentByTag(tags[index]);
            if (restored != null) {
                fragments[index] = restored;
            }
        }
    }

    public TabWebFragment getWebFragment() {
        // Returns the fragment at tab index 2 only when it is a TabWebFragment, otherwise null.
        if (fragments[2]instanceof TabWebFragment) {
            return (TabWebFragment) fragments[2];
        }
        return null;
    }

    /**
     * 显示默认界面
     */
    private void showDefaultFragment() {
        if (fragments[defaultIndex] == null) {
            try {
                // newInstance requires a public no-argument constructor on the fragment class.
                fragments[defaultIndex] = fragmentClasses[defaultIndex].newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // A restored fragment is already added, so it is only shown; commitAllowingStateLoss lets
        // that commit go through even after state has been saved.
        if(!fragments[defaultIndex].isAdded()){
            getSupportFragmentManager().beginTransaction().add(R.id.content,fragments[defaultIndex],tags[defaultIndex]).show(fragments[defaultIndex]).commit();
        }else{
            getSupportFragmentManager().beginTransaction().show(fragments[defaultIndex]).commitAllowingStateLoss();
        }
        currentFragment = fragments[defaultIndex];
    }

    protected boolean canSwitchTo(int pos){
        return true;
    }


    /**
     * 选择Tab
     * @param position 选择位置
     */
    public void selectTab(final int position) {
        if(fragments[position] == null){
            try {
                fragments[position] = fragmentClasses[position].newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }else if (lastSelected == position && fragments[position]instanceof TabHomeFragment) {

        }
        if(currentPosition == 1){
            try {
                TabAudiovisualFragment fragment = (TabAudiovisualFragment) fragments[1];
            }catch (Exception e){
                e.printStackTrace();
            }

        }else{
            try {
                TabAudiovisualFragment fragment = (TabAudiovisualFragment) fragments[1];
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        currentPosition = position;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switchFragment(transaction,fragments[position],tags[position]);
    }



    protected void onTabSelected(int position){

    }

    public void switchFragment(FragmentTransaction transaction,
                               Fragment targetFragment, String tag) {
        // Re-selecting the tab that is already visible does nothing.
        if (currentFragment == targetFragment) {
            return;
        }
        if (!targetFragment.isAdded()) {
            transaction.add(R.id.content, targetFragment, tag).show(targetFragment);
        } else {
            transaction.show(targetFragment);
        }
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment fr = fragmentList.get(i);
            // Hides only fragments whose class is one of the tab classes, so other fragments in
            // the manager are left as they are.
            if (fr != targetFragment && fr.isAdded() && Arrays.asList(getFragmentClasses()).contains(fr.getClass())) {
                transaction.hide(fr);
            }
        }
        // commit is asynchronous, but currentFragment is updated at once, so a quick second
        // selectTab already sees the new tab.
        transaction.commit();
        currentFragment = targetFragment;
    }


    protected abstract int getTabCount();

    protected abstract String[] getFragmentTags();

    protected abstract int getDefaultIndex();

    protected abstract Class[] getFragmentClasses();

    /**
     * Subclasses may return pre-built fragments; null means each is created on demand from
     * getFragmentClasses.
     */
    protected Fragment[] createFragments(){
        return null;
    }

    protected abstract int[] getTabIds();
}
