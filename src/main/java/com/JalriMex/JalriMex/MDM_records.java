/*
 * Lists the saved MDM entries with the last row returned first. onCreateView fills the screen only
 * when setUserVisibleHint has marked the fragment visible; otherwise it returns the inflated
 * layout empty. When it does fill the screen, it reads the school name from TeacherDB and reads
 * every row from MdmDb into MDMDataSetterGetter objects. It then binds that list to a
 * MdmRecordAdapter in a RecyclerView.
 */
package com.JalriMex.JalriMex;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MDM_records extends Fragment {

    /**
     * The list is a field and outlives each view, which is why onCreateView clears it before
     * refilling.
     */
    List<MDMDataSetterGetter> list=new ArrayList<>();


    RecyclerView.LayoutManager layoutManager;
    MdmDb mdmDb;

    RecyclerView recyclerView;
    TextView noRecord;

    TextView textSchoolName;
    TeacherDB teacherDB;

    /**
     * Holds 1 after the fragment was last told it is visible and 0 otherwise. It gates all loading
     * in onCreateView.
     */
    int isVisible=0;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.mdmrecords,container,false);
        teacherDB=new TeacherDB(getContext());

        if(isVisible==1){
            textSchoolName=view.findViewById(R.id.school_name_mdm_record);
        noRecord = view.findViewById(R.id.noRecord_mdm);
        // The school name is column 1 of the first row that getSchool_details returns.
        Cursor c=teacherDB.getSchool_details();
        c.moveToFirst();
        textSchoolName.setText(c.getString(1));
        c.close();


        recyclerView = view.findViewById(R.id.recycler_view_mdm_record);
        layoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);


        mdmDb = new MdmDb(getContext());

            Cursor cursor = mdmDb.getMDMData();
            // Clearing first keeps a second onCreateView from appending the same rows twice.
            if(list.size()>0)
                list.clear();

            // Walks from the last row back to the first, so items appear in the reverse of query
            // order. On an empty cursor moveToLast fails and the position stays before first, so
            // the loop body never runs.
            cursor.moveToLast();
            while (!cursor.isBeforeFirst()) {
                // Column indexes follow MdmDb's schema: 0 mdmid, 1 date, 2 to 6 the first class
                // set, 7 to 11 the second set, 12 remark, 13 image, 14 issynced and 15 menu_id.
                // They are reordered to fit the constructor.
                list.add(new MDMDataSetterGetter(cursor.getInt(15),cursor.getInt(0), cursor.getString(1), cursor.getString(12), cursor.getString(13), cursor.getInt(2), cursor.getFloat(3), cursor.getFloat(4), cursor.getFloat(5), cursor.getInt(6), cursor.getInt(7), cursor.getFloat(8), cursor.getFloat(9), cursor.getFloat(10), cursor.getInt(11),cursor.getInt(14)));
            cursor.moveToPrevious();
            }
            cursor.close();
            // With no rows the noRecord label stays visible above an empty list.
            if (list.size() > 0) {
            noRecord.setVisibility(View.GONE);
        }
        MdmRecordAdapter mdmAdapter = new MdmRecordAdapter(getContext(), list);
        recyclerView.setAdapter(mdmAdapter);
    }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only records the flag. Loading happens the next time onCreateView runs.
        if (isVisibleToUser) {
            isVisible = 1;
        } else {
            isVisible = 0;
        }
    }
}
