/*
 * Lets callers pass a typed list of wallet transactions to CombinedTransactionAdapter through a
 * raw List cast. The cast compiles by dropping the element type, hence the suppressed warnings.
 */
package com.pelvedor.AdapterClasses;

import android.content.Context;

import com.pelvedor.Models.TransectionHistoryModel;

import java.util.List;

/**
 * Wallet transactions, one row each: the wallet rows of CombinedTransactionAdapter. The caller's
 * list is kept, so its later changes show after notifyDataSetChanged.
 */
public class TransectionHistoryAdapter extends CombinedTransactionAdapter {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public TransectionHistoryAdapter(Context context, List<TransectionHistoryModel> list) {
        super(context, (List) list);
    }
}
