package com.renberia.fragment;

import android.content.Context;

import com.renberia.baseapi.BaseFragment;

public class NearbyPlace extends BaseFragment {

    public void apiResponse(Context ctx, String strResponse, int requestCode) {
    }

    public void apiErrorResponse(Context ctx, String strResponse, int requestCode) {
    }

    public void callApionSearch(Context ctx, String text) {
    }

    public void SetMap(Context ctx) {
    }
}
