/*
 * Records a mid-day meal monitoring entry on one page of a ViewPager and saves it to a local
 * database for a later sync. When the view is built, it reads today's attendance counts and the
 * per-class rate rows, and shows rice in kg and funds in rupees for the two class ranges. The user
 * picks a class range in a dialog, a food menu in the spinner, the extra-nutrition box and a
 * camera photo. displaycount turns these into amounts held in fields, and the submit handler
 * passes those fields to mdb.insertdata. A class range must be confirmed before the menu spinner
 * is enabled, and submit needs a menu and a photo. After saving, the form is reset and the pager
 * moves to its fourth page.
 */
package com.JalriMex.JalriMex;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;

/**
 * Menu spinner selections arrive through onItemSelected; the View.OnClickListener method is empty
 * because every button uses its own anonymous listener.
 */
public class MDM_monitoring extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    CheckBox checkBox;
    EditText editspinner,remark;
    LinearLayout l1, l2,retakelayout,imagelayout;
    ScrollView yes,no;
    TextView countText1, countText2, t1, t2, t21, t22, t3, t23;
    Spinner foodmenu;
    EditText remarks;
    ImageButton imageButton;
    Button retake;
    AlertDialog.Builder builder1,builder2;
    CheckBox ch1, ch2;
    Cursor menu;
    Calendar nCuurentDate;
    int day, month, year;
    String date;
    ArrayAdapter adapter3;
    int class_id, menuu_id, presentiescount;
    /**
     * Request code that onRequestPermissionsResult matches before it opens the camera.
     */
    private static final int MY_CAMERA_PERMISSION_CODE=100;
    /**
     * menulist and menu_id_list run in parallel, with a placeholder at index 0 mapped to id 0, so
     * a spinner position is also an index into menu_id_list.
     */
    List<String> menulist = new ArrayList<>();
    List<Integer> menu_id_list = new ArrayList<>();
    List<String> class_list = new ArrayList<>();
    String menu_name = "foodmenu", class_name = "class", status;
    RateAdapter radapter;
    int submit_by = 0;
    /**
     * Request code that onActivityResult matches to accept a camera result.
     */
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Stays null until a photo is taken; submit refuses to save while it is null, and refresh sets
     * it back to null.
     */
    String myBase64Image = null;
    ArrayList<Ratelist> ratelist = new ArrayList<>();
    private MdmDb mdb;
    private TeacherDB td;
    /**
     * The rate lists and classid_list are filled in parallel, one entry per rate row. Index 0
     * feeds the KG-5 figures and index 1 the 6-8 figures, so at least two rows must exist.
     */
    List<Float> rice_d = new ArrayList<>();
    List<Float> fund_d = new ArrayList<>();
    List<Float> extra_f_d = new ArrayList<>();
    List<Integer> classid_list = new ArrayList<>();
    HM_submit_classesDB sdb;
    Cursor count;

    String submit_on = "";
    Cursor students;
    Button submit, submits;
    RadioGroup rg;
    /**
     * Amounts for a single class range, set by displaycount and read by submit when only one class
     * box is checked.
     */
    float chavalkarcha = 0, madyahnbhojan = 0, athirikth = 0;
    /**
     * Amounts for both class ranges; displaycount appends two entries per call and submit reads
     * positions 0 and 1.
     */
    List<Float> chavalkarchalist = new ArrayList<>();
    List<Float> madyahnbhojanlist = new ArrayList<>();
    List<Float> athirikthlist = new ArrayList<>();
    List<Integer> presentiescountlist = new ArrayList<>();
    Cursor rates;
    Button addamount;
    LinearLayout countlayout;
    HttpPost httpPost;
    String message;
    HttpResponse response;
    /**
     * isVisible is 1 only while setUserVisibleHint reports this page as shown. classChoice: 0 none,
     * 1 KG-5, 2 6-8, 3 both. menuChosen becomes 1 once a non-zero menu is chosen.
     */
    int stu_1 = 0, stu_2 = 0, menu_id = 0, isVisible = 0, classChoice = 0, menuChosen = 0;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mdm_monitoring, container, false);
        td = new TeacherDB(getContext());
        sdb = new HM_submit_classesDB(getContext());
        mdb = new MdmDb(getContext());
        checkBox = view.findViewById(R.id.ch);
        rg = view.findViewById(R.id.radio_group);
        editspinner = view.findViewById(R.id.editspinner);
        l1 = view.findViewById(R.id.class1);
        l2 = view.findViewById(R.id.class2);
        t1 = view.findViewById(R.id.c1);
        t2 = view.findViewById(R.id.c2);
        t3 = view.findViewById(R.id.c3);
        t21 = view.findViewById(R.id.c21);
        t22 = view.findViewById(R.id.c22);
        t23 = view.findViewById(R.id.c23);
        // Looked up in the host activity so the submit dialogs can switch pages.
        ViewPager pager = getActivity().findViewById(R.id.viewpager);
        // Not focusable, so a tap opens the class dialog instead of the keyboard.
        editspinner.setFocusable(false);
        builder2 = new AlertDialog.Builder(getContext());
        builder1 = new AlertDialog.Builder(getContext());
        countlayout = view.findViewById(R.id.countlayout);
        countText1 = view.findViewById(R.id.count1);
        countText2 = view.findViewById(R.id.count2);
        imageButton = view.findViewById(R.id.imagebuttonx);
        retakelayout=view.findViewById(R.id.retakelayout);
        imagelayout=view.findViewById(R.id.imagelayout);
        yes=view.findViewById(R.id.yes);
        no=view.findViewById(R.id.no);
        retake = view.findViewById(R.id.retake);
        foodmenu = view.findViewById(R.id.spinner2);
        // Stays disabled until the class dialog confirms at least one range.
        foodmenu.setEnabled(false);
        remark = view.findViewById(R.id.remark);
        remarks = view.findViewById(R.id.remarksss);
        submit = view.findViewById(R.id.submit);
        submits = view.findViewById(R.id.submit2);

        // Taken once, with minute precision, when the view is built; both insert calls in this
        // view stamp their record with this value.
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date now = new Date();
        submit_on = simpledateformat.format(now);

        // Both submit buttons are shown only when getAllData2 returns at least one row.
        students = sdb.getAllData2();
        students.moveToNext();
        if (students != null && students.getCount() > 0) {
            submit.setVisibility(View.VISIBLE);
            submits.setVisibility(View.VISIBLE);
        } else {
            submit.setVisibility(View.INVISIBLE);
            submits.setVisibility(View.INVISIBLE);
        }
        students.close();

        // Column 0 is read as the class id, column 1 as the fund rate, 2 as the rice rate and 3 as
        // the extra rate; a value that is not numeric makes Float.parseFloat throw
        // NumberFormatException.
        rates = td.getratelistData();
        classid_list.clear();
        rice_d.clear();
        fund_d.clear();
        extra_f_d.clear();
        Log.e("column", rates.getColumnName(1) + "   " + rates.getColumnName(2) + "   " + rates.getColumnName(3));
        while (rates.moveToNext()) {
            Log.e("testing", rates.getInt(1) + "  " + rates.getInt(2) + "   " + rates.getInt(3));
            rice_d.add(Float.parseFloat(rates.getString(2)));
            fund_d.add(Float.parseFloat(rates.getString(1)));
            extra_f_d.add(Float.parseFloat(rates.getString(3)));
            classid_list.add(rates.getInt(0));
        }
        rates.close();

        // Today's date in the same yyyy-MM-dd form as column 3 of the count rows. If several rows
        // match, the last one wins.
        date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Log.e("xyz", "onCreateView: "+date);
        count=sdb.getCount();
        while (count.moveToNext()){
            Log.e("test", count.getInt(1)+"  "+count.getString(2));
            if(date.equals(count.getString(3))) {
                stu_1=count.getInt(1);
                stu_2=count.getInt(2);
            }
        }
        count.close();
        // isVisible is 1 here only if the page was reported as shown before the view was built. OK
        // opens TeacherAttendance and finishes the host activity, so the page cannot be used
        // without both counts.
        if (isVisible==1 && (stu_1==0 || stu_2==0)) {
            new android.app.AlertDialog.Builder(view.getContext())
                    .setTitle("Mark Attendance first")
                    .setMessage("First mark the attendance, only then you can monitor the mid day meal.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            getContext().startActivity(new Intent(getContext(),TeacherAttendance.class).putExtra("at","s_Atten"));
                            getActivity().finish();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }

        countText1.setText(""+stu_1);
        countText2.setText(""+stu_2);
        // Rice rate times count divided by 1000 gives kg. For example, a rate of 100 with 40
        // students shows "4.0kg", and a fund rate of 5 shows "Rs.200.0".
        t1.setText(rice_d.get(0) * stu_1 / 1000 + "kg");
        t2.setText("Rs." + fund_d.get(0) * stu_1);
        t21.setText(rice_d.get(1) * stu_2 / 1000 + "kg");
        t22.setText("Rs." + fund_d.get(1) * stu_2);

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every toggle replaces the two entries, checked or unchecked, so submit reads the
                // current state at positions 0 and 1.
                athirikthlist.clear();
                if (checkBox.isChecked()) {
                    t3.setText("Rs." + extra_f_d.get(0) * stu_1);
                    t23.setText("Rs." + extra_f_d.get(1) * stu_2);
                    athirikthlist.add(extra_f_d.get(0) * stu_1);
                    athirikthlist.add(extra_f_d.get(1) * stu_2);
                } else {
                    t3.setText("0");
                    t23.setText("0");
                    athirikthlist.add(0f);
                    athirikthlist.add(0f);
                }
                // The single-class extra amount follows the box as well.
                if (menu_id != 0) {
                    displaycount(menu_id);
                }
            }
        });

        // Starts each new view with no class range chosen, so the dialog opens with both boxes
        // clear.
        classChoice = 0;
        // The dialog is rebuilt on every click and pre-checks its boxes from classChoice. This lets
        // it reopen showing the last confirmed choice.
        editspinner.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                builder2.setTitle("select class Range");
                builder2.setCancelable(false);
                LayoutInflater inflater2 = getActivity().getLayoutInflater();
                // A fresh layout is inflated on every open, so ch1 and ch2 point to the newest
                // dialog's boxes, which submit and displaycount read later.
                View view2 = inflater2.inflate(R.layout.dailogdisplay, null);
                builder2.setView(view2);
                ch1 = view2.findViewById(R.id.checkbox1);
                ch2 = view2.findViewById(R.id.checkbox2);

                if (classChoice == 3) {
                    ch1.setChecked(true);
                    ch2.setChecked(true);
                }
                if (classChoice == 2) {
                    ch2.setChecked(true);
                }
                if (classChoice == 1) {
                    ch1.setChecked(true);
                }
                if (classChoice == 0) {
                    ch1.setChecked(false);
                    ch2.setChecked(false);
                }

                builder2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The visibility check runs before classChoice is updated, so it tests the
                        // previous choice. On a first confirmation, the displaycount call below
                        // shows the layouts instead.
                        if (ch1.isChecked() && ch2.isChecked()) {
                            editspinner.setText("Both selected");
                            foodmenu.setEnabled(true);
                            if (classChoice != 0 && menuChosen == 1) {
                                l1.setVisibility(View.VISIBLE);
                                l2.setVisibility(View.VISIBLE);
                            }
                            classChoice = 3;
                        } else if (ch1.isChecked() && !ch2.isChecked()) {
                            editspinner.setText("KG-5 selected");
                            foodmenu.setEnabled(true);
                            if (classChoice != 0 && menuChosen == 1){
                                l1.setVisibility(View.VISIBLE);
                                l2.setVisibility(View.GONE);
                            }
                            classChoice = 1;
                        } else if (!ch1.isChecked() && ch2.isChecked()) {
                            editspinner.setText("6-8 selected");
                            foodmenu.setEnabled(true);
                            if (classChoice != 0 && menuChosen == 1){
                                l1.setVisibility(View.GONE);
                                l2.setVisibility(View.VISIBLE);
                            }
                            classChoice = 2;
                        } else {
                            editspinner.setText("Select class type");
                            classChoice = 0;
                            foodmenu.setEnabled(false);
                            countlayout.setVisibility(View.GONE);
                            l1.setVisibility(View.GONE);
                            l2.setVisibility(View.GONE);
                            foodmenu.setSelection(0, false);
                            menuChosen = 0;
                        }
                        // A new class choice recomputes the amounts of the menu already chosen.
                        if (menu_id != 0) {
                            displaycount(menu_id);
                        }
                        dialog.cancel();
                    }
                });

                builder2.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder2.create().show();
            }
        });

        // Shows one of the two scroll views: radio1 shows the yes view and radio2 the no view.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedid) {
                switch (checkedid){
                    case R.id.radio1:
                        yes.setVisibility(View.VISIBLE);
                        no.setVisibility(View.GONE);
                        break;
                    case R.id.radio2:
                        yes.setVisibility(View.GONE);
                        no.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera flow runs only on API 23 and above; the condition has no else branch
                // for older versions.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // When the permission is granted, onRequestPermissionsResult opens the
                        // camera, so the user does not need to tap again.
                        requestPermissions(new String[] {Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
                    }
                    else
                    {
                        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(cameraIntent, CAMERA_REQUEST);
                    }
                }
            }
        });

        // Same permission and camera flow as the image button; the new photo replaces
        // myBase64Image in onActivityResult.
        retake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[] {Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
                    }
                    else
                    {
                        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(cameraIntent, CAMERA_REQUEST);
                    }
                }
            }
        });

        // Column 1 of each menu row is its display name and column 0 its id, appended after the
        // placeholder.
        menu = td.getmenu();
        menulist.clear();
        menu_id_list.clear();
        menulist.add("Select food menu");
        menu_id_list.add(0);
        while (menu.moveToNext()) {
            menulist.add(menu.getString(1));
            menu_id_list.add(menu.getInt(0));
        }
        menu.close();
        adapter3 = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, menulist.toArray());
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        foodmenu.setAdapter(adapter3);
        // The selection is set to the placeholder at position 0 before the listener is attached.
        int selectedItemPosition = foodmenu.getSelectedItemPosition();
        foodmenu.setSelection(selectedItemPosition, false);
        foodmenu.setSelection(0, false);
        foodmenu.setOnItemSelectedListener(this);



        submits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A remark made only of spaces counts as empty, because of the trim.
                if(remarks.getText().toString().trim().equals("") || remarks.getText().toString() == null){
                    new AlertDialog.Builder(getContext())
                            .setTitle("Empty Remark")
                            .setMessage("Please fill remark to submit")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                }
                else {
                    // Saves a record with the fixed 3 in both class-id slots, zero amounts, no
                    // image, menu 0 and the typed remark.
                    mdb.insertdata(submit_on, 3, 0, 0, 0, 0, 3, 0, 0, 0, 0, remarks.getText().toString(), null, 0);
                    builder1.setTitle("Preliminary mdm marking is done");
                    builder1.setMessage("Please sync to complete the process");
                    builder1.setCancelable(false);
                    builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Switches the ViewPager to the page at index 3.
                            pager.setCurrentItem(3);
                        }
                    });
                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                    // Clears the remark only after a successful insert.
                    remarks.setText("");
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: menu first, then photo. ch1 and ch2, not classChoice, then
                // pick which insert runs; if neither box is checked, no insert runs but the
                // success dialog still shows.
                if(menu_id!=0) {
                    if(myBase64Image!=null) {
                        if (ch1.isChecked() && ch2.isChecked()) {
                            // Until the extra-nutrition box is touched, no extra amount is served.
                            if (athirikthlist.isEmpty()) {
                                athirikthlist.add(0f);
                                athirikthlist.add(0f);
                            }
                            // Class ids at index 0 and 1 are paired with list positions 0 and 1,
                            // which displaycount filled for KG-5 and 6-8.
                            mdb.insertdata(submit_on,classid_list.get(0),chavalkarchalist.get(0), madyahnbhojanlist.get(0), athirikthlist.get(0), presentiescountlist.get(0),
                                    classid_list.get(1),chavalkarchalist.get(1), madyahnbhojanlist.get(1), athirikthlist.get(1), presentiescountlist.get(1), remark.getText().toString(), myBase64Image,menu_id);
                            Toast.makeText(getContext(), "Saved Locally", Toast.LENGTH_SHORT).show();

                        } else if (ch1.isChecked() && !ch2.isChecked()) {
                            // Only KG-5: the 6-8 slots are sent as zeros and the single-class
                            // fields supply the amounts.
                            mdb.insertdata(submit_on,classid_list.get(0),chavalkarcha, madyahnbhojan, athirikth, presentiescount,
                                    0,0, 0, 0, 0, remark.getText().toString(), myBase64Image,menu_id);

                        } else if (!ch1.isChecked() && ch2.isChecked()) {
                            // Only 6-8: the KG-5 slots are zeros and classid_list index 1 is used.
                            mdb.insertdata(submit_on,0,0, 0, 0, 0,
                                    classid_list.get(1),chavalkarcha, madyahnbhojan, athirikth, presentiescount, remark.getText().toString(), myBase64Image,menu_id);

                        }
                        builder1.setTitle("Preliminary mdm marking is done");
                        builder1.setMessage("Please sync to complete the process");
                        builder1.setCancelable(false);
                        builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                pager.setCurrentItem(3);
                                dialog.cancel();
                                // Resets the form and clears the photo, so the next submit needs a
                                // new picture.
                                refresh();
                            }
                        });
                        AlertDialog alert11 = builder1.create();
                        alert11.show();
                    }
                    else{
                        builder1.setTitle("Please click an image");
                        builder1.setMessage("can't submit without image");
                        builder1.setCancelable(false);
                        builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                               dialog.cancel();
                            }
                        });
                        AlertDialog alert11 = builder1.create();
                        alert11.show();
                    }
                }
                else {
                    builder1.setTitle("Please select food menu");
                    builder1.setMessage("can't submit without food menu");
                    builder1.setCancelable(false);
                    builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                }
            }
        });
        return view;
    }

    private void refresh() {
        // setUserVisibleHint can call this before onCreateView has assigned the views, so the UI
        // reset runs only once all of them exist; the photo is cleared either way.
        if(checkBox!=null && remark!=null && l1!=null && l2!=null && editspinner!=null && adapter3!=null && foodmenu!=null && countlayout!=null) {
            checkBox.setChecked(false);
            remark.setText(" ");
            l1.setVisibility(View.GONE);
            l2.setVisibility(View.GONE);
            editspinner.setText("Select class type");
            // Builds a new adapter over menulist so the spinner starts again from the placeholder.
            adapter3 = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, menulist.toArray());
            adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            foodmenu.setAdapter(adapter3);
            int selectedItemPosition = foodmenu.getSelectedItemPosition();
            foodmenu.setSelection(selectedItemPosition, false);
            foodmenu.setSelection(0, false);
            foodmenu.setOnItemSelectedListener(this);
            countlayout.setVisibility(View.GONE);
        }

        myBase64Image = null;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refresh();
            isVisible = 1;
        } else {
            isVisible = 0;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAMERA_REQUEST) {
            // The camera returns a small bitmap under the "data" extra. The preview shows it as
            // taken, while the stored string comes from the resized copy.
            if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                // Small photos are scaled up too. For example, a 120x160 portrait photo has a
                // ratio of 0.75, which gives 375x500.
                Bitmap resizeImg = getResizedBitmap(photo, 500);
                // Looked up in the host activity, not in this fragment's view.
                ImageView imageView = getActivity().findViewById(R.id.imageview);
                imageView.setImageBitmap(photo);
                // Hides the capture button and shows the retake layout.
                imagelayout.setVisibility(View.GONE);
                retakelayout.setVisibility(View.VISIBLE);
                // JPEG at quality 100 keeps the most detail but gives the largest string to store.
                myBase64Image = encodeToBase64(resizeImg, Bitmap.CompressFormat.JPEG, 100);
            }
        }
    }

    // Fits the longer side to maxSize, keeping the aspect ratio
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        // A ratio above 1 means the image is landscape. For example, 640x480 has a ratio of 1.333,
        // which gives 500x375.
        float bitmapRatio = (float)width / (float) height;
        // A square image has a ratio of exactly 1 and takes the else branch, so it becomes maxSize
        // by maxSize.
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Compresses the bitmap into memory, then Base64-encodes the bytes; Base64.DEFAULT breaks the
     * output into lines.
     */
    public static String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        image.compress(compressFormat, quality, byteArrayOS);
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Reverses encodeToBase64.
     */
    public static Bitmap decodeBase64(String input) {
        // BitmapFactory returns null when the decoded bytes are not an image it can read.
        byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_CAMERA_PERMISSION_CODE) {
            // Only the first result is checked, since only the camera permission is requested.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), "camera permission granted", Toast.LENGTH_LONG).show();
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
            } else {
                Toast.makeText(getContext(), "camera permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.spinner2) {
            menu_name = parent.getItemAtPosition(position).toString();
            menu_id = menu_id_list.get(position);
            displaycount(menu_id);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Works in two steps: with a non-zero menu it first sets the layouts from classChoice, then it
     * computes amounts from the dialog checkboxes. The amount step is skipped until the class
     * dialog has been opened at least once.
     */
    private void displaycount(int menuu_id) {
       this.menuu_id=menuu_id;
        if(menuu_id!=0) {

            // Marks a menu as chosen, so a later class confirmation can show the class layouts at
            // once.
            menuChosen=1;
            if (this.classChoice == 1 ){
                countlayout.setVisibility(View.VISIBLE);
                l1.setVisibility(View.VISIBLE);
                l2.setVisibility(View.GONE);
            }
            else if(this.classChoice == 2 ){
                countlayout.setVisibility(View.VISIBLE);
                l1.setVisibility(View.GONE);
                l2.setVisibility(View.VISIBLE);
            }
            else if(this.classChoice == 3){
                countlayout.setVisibility(View.VISIBLE);
                l1.setVisibility(View.VISIBLE);
                l2.setVisibility(View.VISIBLE);
            }
            else {
                countlayout.setVisibility(View.GONE);
                l1.setVisibility(View.GONE);
                l2.setVisibility(View.GONE);
            }
        }

        if(this.ch1!=null && this.ch2!=null) {
            if (ch1.isChecked() && ch2.isChecked()) {
                l1.setVisibility(View.VISIBLE);
                l2.setVisibility(View.VISIBLE);
                // For example, a rice rate of 100 with stu_1 = 40 appends 4.0, and a fund rate of
                // 5 appends 200.0.
                chavalkarchalist.add(rice_d.get(0) * stu_1 / 1000);
                chavalkarchalist.add(rice_d.get(1) * stu_2 / 1000);
                madyahnbhojanlist.add(fund_d.get(0) * stu_1);
                madyahnbhojanlist.add(fund_d.get(1) * stu_2);
                presentiescountlist.add(stu_1);
                presentiescountlist.add(stu_2);

            } else if (ch1.isChecked() && !ch2.isChecked()) {
                l1.setVisibility(View.VISIBLE);
                l2.setVisibility(View.GONE);
                // The same formulas as the two-class case, but written to single fields that each
                // call overwrites.
                chavalkarcha = rice_d.get(0) * stu_1 / 1000;
                madyahnbhojan = fund_d.get(0) * stu_1;
                presentiescount = stu_1;
                // For a single class, the extra amount follows the checkbox state at the time of
                // menu selection or of the box's last toggle.
                if (checkBox.isChecked()) {

                    athirikth = extra_f_d.get(0) * stu_1;
                } else

                    athirikth = 0;
            } else if (!ch1.isChecked() && ch2.isChecked()) {
                l1.setVisibility(View.GONE);
                l2.setVisibility(View.VISIBLE);
                // Index 1 holds the 6-8 rates, paired with the second attendance count.
                chavalkarcha = rice_d.get(1) * stu_2 / 1000;
                madyahnbhojan = fund_d.get(1) * stu_2;
                presentiescount = stu_2;
                if (checkBox.isChecked()) {

                    athirikth = extra_f_d.get(1) * stu_2;
                } else

                    athirikth = 0;
            }
        }
    }

    @Override
    public void onStop() {
        // Closes the TeacherDB helper when the fragment stops; onCreateView creates a new one each
        // time the view is built.
        td.close();
        super.onStop();
    }
}
