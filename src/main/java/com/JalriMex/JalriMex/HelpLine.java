/*
 * Shows a full-screen table of help-line numbers read from the local database through TeacherDB.
 * onCreate copies every cursor row into two parallel lists, mob from column 0 and block from
 * column 1. It then builds a blue header row and one table row per list entry, with the block name
 * on the left and the number on the right. Entry i of each list belongs to the same row, and the
 * toolbar's back arrow closes the screen.
 */
package com.JalriMex.JalriMex;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class HelpLine extends AppCompatActivity {
    TeacherDB td;
    TableLayout tableLayout;
    List<String> block = new ArrayList<>();
    List<String> mob = new ArrayList<>();
    /**
     * Shared loop counter for the row-building loop in onCreate.
     */
    int i=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar before the layout is set, so the content fills the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_help_line);
        Toolbar toolBar = findViewById(R.id.toolbarSupport);
        setSupportActionBar(toolBar);
        // Relies on setSupportActionBar just above; without it getSupportActionBar would return
        // null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The up arrow only finishes this activity, returning to whatever screen started it.
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        td = new TeacherDB(HelpLine.this);
        Cursor c = td.getHelpLineNos();
        if(mob.size()>0){
            mob.clear();
        }
        if(block.size()>0){
            block.clear();
        }
        // Each cursor row adds one entry to both lists, so they always end with the same size.
        // With an empty cursor both stay empty and only the header row is drawn.
        while (c.moveToNext()){
            mob.add(c.getString(0));
            block.add(c.getString(1));
        }
        // The cursor is released once copied, while the database helper stays open until the end
        // of the method.
        c.close();

        tableLayout = findViewById(R.id.table_help_line);
        TableRow tr_head = new TableRow(HelpLine.this);
        tr_head.setBackgroundColor(Color.parseColor("#0000FF"));
        TextView label_block = new TextView(HelpLine.this);
        label_block.setText("Block Name");
        label_block.setTextColor(Color.parseColor("#FFFFFF"));
        label_block.setGravity(Gravity.LEFT);
        // setTextAlignment exists only from API 17; older devices rely on the left gravity set
        // just above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            label_block.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        }
        label_block.setPadding(20, 10, 20, 10);
        label_block.setTextSize(20);
        // FILL_PARENT on both axes lets the cell stretch within its row, and the 1-pixel right
        // margin leaves a thin gap between the two columns.
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                TableRow.LayoutParams.FILL_PARENT,
                TableRow.LayoutParams.FILL_PARENT
        );
        layoutParams.rightMargin = 1;
        label_block.setLayoutParams(layoutParams);
        tr_head.addView(label_block);


        TextView label_mob = new TextView(HelpLine.this);
        label_mob.setTextColor(Color.parseColor("#FFFFFF"));
        label_mob.setText("Mobile Number");
        label_mob.setGravity(Gravity.LEFT);
        label_mob.setPadding(20, 10, 20, 10);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            label_mob.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        }

        label_mob.setTextSize(20);
        TableRow.LayoutParams layoutParams2 = new TableRow.LayoutParams(
                TableRow.LayoutParams.FILL_PARENT,
                TableRow.LayoutParams.FILL_PARENT
        );
        layoutParams2.rightMargin = 1;
        label_mob.setLayoutParams(layoutParams2);
        tr_head.addView(label_mob);

        tableLayout.addView(tr_head);


        // One row per mobile entry. tv holds the two cells of the current row only, and new
        // TextViews are created on each pass, so earlier rows keep their own views.
        TableRow[] tableRows =new TableRow[mob.size()];
        TextView [] tv = new TextView[2];

        for( i =0 ;i<mob.size();i++){
            tableRows[i]=new TableRow(HelpLine.this);
            // Stripes the table: rows 0, 2 and 4 get light grey while rows 1 and 3 keep the
            // default background, so three entries show grey, plain, grey.
            if(i%2 == 0){
                tableRows[i].setBackgroundColor(Color.parseColor("#DEDEDE"));
            }
            tv[0]=new TextView(HelpLine.this);
            tv[1]=new TextView(HelpLine.this);
            tv[0].setTextColor(Color.parseColor("#000000"));
            tv[1].setTextColor(Color.parseColor("#000000"));
            // block.get(i) stays in range because block was filled in the same loop as mob and has
            // the same size.
            tv[0].setText(block.get(i));
            tv[0].setGravity(Gravity.LEFT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                tv[0].setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            }
            tv[0].setPadding(20, 10, 20, 10);
            tv[0].setTextSize(18);
            TableRow.LayoutParams layoutParams_td = new TableRow.LayoutParams(
                    TableRow.LayoutParams.FILL_PARENT,
                    TableRow.LayoutParams.FILL_PARENT
            );
            layoutParams_td.rightMargin = 1;
            tv[0].setLayoutParams(layoutParams_td);

            tableRows[i].addView(tv[0]);

            tv[1].setText(mob.get(i));
            tv[1].setGravity(Gravity.LEFT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                tv[1].setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            }
            tv[1].setPadding(20, 10, 20, 10);
            tv[1].setTextSize(18);
            // Only the number cell is selectable, so the user can copy the number.
            tv[1].setTextIsSelectable(true);
            TableRow.LayoutParams layoutParams_td2 = new TableRow.LayoutParams(
                    TableRow.LayoutParams.FILL_PARENT,
                    TableRow.LayoutParams.FILL_PARENT
            );
            layoutParams_td2.rightMargin = 1;
            tv[1].setLayoutParams(layoutParams_td2);

            tableRows[i].addView(tv[1]);


            tableLayout.addView(tableRows[i]);
        }


        // Closed only after all reading is finished; the cursor was already closed above.
        td.close();
    }



}
