package com.JalriMex.JalriMex;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * The head master's leave screen: My Leaves and Leave Requests as tabs, hosted as MDM_Activity
 * hosts its tabs, so that the tab on screen fills itself.
 */
public class Leave extends AppCompatActivity {

    ViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reuses MDM_Activity's layout, so it needs the viewpager and tablayout ids.
        setContentView(R.layout.activity_mdm_);
        setTitle("Leave");
        ViewPager viewPager = findViewById(R.id.viewpager);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The pages are added before the adapter is attached. If the count changed later without
        // notifyDataSetChanged, ViewPager would throw.
        addPages();
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tablayout)).setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    void addPages() {
        // The order here is the tab order: 0 My Leaves, 1 Leave Requests.
        adapter.addFragment(new MyLeaves(), " MY LEAVES ");
        adapter.addFragment(new LeaveRequests(), " LEAVE REQUESTS ");
    }
}
