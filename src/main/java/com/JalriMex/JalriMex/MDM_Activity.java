/*
 * Builds the MDM screen, a tabbed pager of five fragments. onCreate styles the action bar with a
 * white title, a teal background and a white back arrow. It then calls setupViewPager to create
 * the fragments and the ViewPagerAdapter, and links a TabLayout to the pager. Each page selection
 * notifies the adapter, so the pager re-checks its pages whenever the user switches tabs.
 */
package com.JalriMex.JalriMex;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;

public class MDM_Activity extends AppCompatActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Created in setupViewPager. The page listener dereferences it, so setupViewPager must run
     * before a page can be selected.
     */
    ViewPagerAdapter adapter;

    /**
     * References to the five pages, kept in the same order as their tabs.
     */
    FundsEntry frag1;
    RiceEntry frag2;
    MDM_monitoring frag3;
    MDM_records frag4;
    MDM_account frag5;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdm_);

        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>MDM</font>"));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#248ea9")));
        getSupportActionBar().setElevation(0);
        Drawable drawable= ContextCompat.getDrawable(this,R.drawable.abc_ic_ab_back_material);
        // SRC_ATOP tints only the arrow's opaque pixels, giving a white arrow that matches the
        // title colour.
        drawable.setColorFilter( ContextCompat.getColor(this, R.color.white) , PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        viewPager = findViewById(R.id.viewpager);
        // A limit of 6 is above the five pages, so once a page is created the pager keeps it
        // rather than destroying it off-screen.
        viewPager.setOffscreenPageLimit(6);
        // The adapter must be set before setupWithViewPager, because the TabLayout builds its tabs
        // from the pager's adapter at that call.
        setupViewPager(viewPager);
        tabLayout=findViewById(R.id.tablayout);
        tabLayout.setupWithViewPager(viewPager);




        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Called on every tab change, so the pager re-evaluates its pages against the
                // adapter.
                MDM_Activity.this.adapter.notifyDataSetChanged();

            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });




    }

    @Override
    protected void onResume() {
        super.onResume();

        // Applies the same limit of six again on every resume.
        viewPager.setOffscreenPageLimit(6);
    }

    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        frag1=new FundsEntry();
        frag2=new RiceEntry();
        frag3=new MDM_monitoring();
        frag4=new MDM_records();
        frag5=new MDM_account();

        // The order of these calls fixes tab positions 0 to 4, and each string becomes the tab
        // label.
        adapter.addFragment(frag1, " FUNDS ENTRY ");
        adapter.addFragment(frag2, " RICE ENTRY ");
        adapter.addFragment(frag3, " MDM MONITORING ");
        adapter.addFragment(frag4, " MDM RECORDS ");
        adapter.addFragment(frag5, " MDM ACCOUNT ");
        viewPager.setAdapter(adapter);
    }
}
