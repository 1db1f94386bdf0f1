package com.renberia.activity;

import com.renberia.baseapi.BaseFragmentActivity;
import com.renberia.baseapi.IBaseApiResponse;

public class LogSearchPlaceActivity extends BaseFragmentActivity implements IBaseApiResponse {

    @Override
    public void apiResponse(String result, int api_call_id) {
    }

    @Override
    public void apiResponseError(String result, int api_call_id) {
    }

    @Override
    public void requestTimeout(int request_ID) {
    }
}
