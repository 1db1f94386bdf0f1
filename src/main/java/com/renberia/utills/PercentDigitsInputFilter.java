package com.renberia.utills;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PercentDigitsInputFilter implements InputFilter {

    Pattern mPattern;

    public PercentDigitsInputFilter(int digitsBeforeZero,int digitsAfterZero) {
        // Both counts must be at least 1, since 0 gives the invalid range {0,-1}. With (3,2) the
        // pattern is [0-9,%]{0,2}+((\.[0-9,\d*%]{0,1})?).
        mPattern=Pattern.compile("[0-9,%]{0," + (digitsBeforeZero-1) + "}+((\\.[0-9,\\d*%]{0," + (digitsAfterZero-1) + "})?)");
        AppLog.e("mPattern", ">>>>>>>"+mPattern);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    	// This checks the text as it was before the edit. Returning "" drops the new input; null
    	// keeps it.
    	Matcher matcher=mPattern.matcher(dest);
    	if(!matcher.matches())
    		return "";
    	return null;
        
	}

}
