package com.renberia.fragment;

import android.content.Context;

import com.renberia.baseapi.BaseFragment;

public class FollowingBeverage extends BaseFragment {

    public void apiResponse(Context ctx, String strResponse, int requestCode) {
    }

    public void apiErrorResponse(Context ctx, String strResponse, int requestCode) {
    }

    public static void FilterData(String text) {
    }
}
