package com.JalriMex.JalriMex;

import android.view.View;
import android.widget.AdapterView;

/**
 * The " RICE ENTRY " tab: FundsEntry's form and checks for the rice received. It needs no fund
 * type, and its quantity in kg goes to add_rice.
 */
public class RiceEntry extends FundsEntry {

    @Override
    void refresh() {
        // The overrides come after super.refresh, so that it cannot undo them.
        super.refresh();
        fundtype.setVisibility(View.GONE);
        amount.setHint("Rice received (kg)");
        fund_id = 3;
        classtype.setEnabled(true);
    }

    /**
     * The hidden fund type spinner still reports its preset selection; rice keeps its own type.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Only spinner2 is passed on, so the hidden fund type spinner cannot replace fund_id 3.
        if (adapterView.getId() == R.id.spinner2) {
            super.onItemSelected(adapterView, view, i, l);
        }
    }
}
