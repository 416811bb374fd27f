/*
 * Hosts a ViewPager whose pages come from ViewPagerAdapterSeries, linked to a fixed-width
 * TabLayout with an icon on each of the first three tabs. onCreate shows the host activity's
 * support action bar, so the host must be an AppCompatActivity.
 */
package tv.velnevan.teladedesenhos.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import tv.velnevan.teladedesenhos.R;
import tv.velnevan.teladedesenhos.ViewAdapter.ViewPagerAdapterSeries;

public class TabsFragmentSeries extends Fragment {
    //ABAS FRAGMENT
    private ViewPager viewPager;
    private TabLayout tabs;
    private AppBarLayout appBar;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();

    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs, container, false);
        View parent = (View) container.getParent();
        tabs = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.pager);
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        ViewPagerAdapterSeries adapter = new ViewPagerAdapterSeries(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabs.setSelectedTabIndicatorColor(Color.parseColor("#FF1100"));
        // setupWithViewPager rebuilds the tabs from the adapter's pages, so the icons must be set
        // after it; getTabAt(0) to getTabAt(2) need the adapter to give at least three pages.
        tabs.setupWithViewPager(viewPager);

        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        // MODE_FIXED gives every tab an equal share of the width, with no scrolling.
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        tabs.getTabAt(0).setIcon(R.drawable.ic_desenho);
        tabs.getTabAt(1).setIcon(R.drawable.ic_tabs_favorito);
        tabs.getTabAt(2).setIcon(R.drawable.ic_tabs_maisvistos);

        return view;
    }


}
