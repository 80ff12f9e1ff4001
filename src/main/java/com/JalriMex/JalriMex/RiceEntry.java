package com.JalriMex.JalriMex;

import android.view.View;

/**
 * The " RICE ENTRY " tab: FundsEntry's form and checks for the rice received. It needs no fund
 * type, and its quantity in kg goes to add_rice.
 */
public class RiceEntry extends FundsEntry {

    @Override
    void refresh() {
        super.refresh();
        fundtype.setVisibility(View.GONE);
        amount.setHint("Rice received (kg)");
        fund_id = 3;
        classtype.setEnabled(true);
    }
}
