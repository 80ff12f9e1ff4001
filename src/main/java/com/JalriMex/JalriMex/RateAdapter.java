/*
 * Binds each Ratelist entry to a row that shows a title chosen by the entry's class type and its
 * three deduction values.
 */
package com.JalriMex.JalriMex;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class RateAdapter extends RecyclerView.Adapter<RateAdapter.MyViewHolder>{

    Context context;
    ArrayList<Ratelist> rateLists=new ArrayList<>();

    public RateAdapter(Context context, ArrayList<Ratelist> rateLists) {
        this.context = context;
        this.rateLists = rateLists;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.ratelistitem,parent,false);
        // On API levels above FROYO, replaces the calling thread's StrictMode policy with one that
        // permits every operation. This runs again each time a holder is created.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Class type "1" gives the kg-5 title and "2" gives the 6-8 title; any other value sets no
        // title in this bind.
        if(rateLists.get(position).getClass_type().equals("1"))
        {
            holder.title.setText("खर्च का  विवरण (kg-5) ");
        }
        else if(rateLists.get(position).getClass_type().equals("2"))
        {
            holder.title.setText("खर्च का  विवरण (6-8) ");

        }

          // The deduction strings are shown exactly as stored, in the order rice, fund, extra.
          holder.c1.setText(rateLists.get(position).getRice_deduction());
          holder.c2.setText(rateLists.get(position).getFund_deduction());
          holder.c3.setText(rateLists.get(position).getExtra_f_deduction());

    }

    @Override
    public int getItemCount() {
        return rateLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView c1,c2,c3,title;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            this.c1=itemView.findViewById(R.id.c1);
            this.c2=itemView.findViewById(R.id.c2);
            this.c3=itemView.findViewById(R.id.c3);
            this.title=itemView.findViewById(R.id.title);
        }
    }
}
